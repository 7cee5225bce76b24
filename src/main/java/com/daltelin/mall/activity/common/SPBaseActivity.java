package com.daltelin.mall.activity.common;

import android.app.ActionBar;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;
import android.view.Window;
import android.widget.Toast;

import com.daltelin.mall.activity.person.SPLoginActivity;

/**
 * Base of every screen: the action bar title set by setCustomerTitle, the init order, toasts,
 * the loading indicator and the way to the login page.
 */
public abstract class SPBaseActivity extends FragmentActivity {

    private boolean showTitle;
    private boolean showBack;
    private String titleText;
    private ProgressDialog loadingDialog;

    /**
     * Must be called before onCreate. A screen that does not call it shows no action bar.
     */
    public void setCustomerTitle(boolean back, boolean title, String text) {
        showBack = back;
        showTitle = title;
        titleText = text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (!showTitle) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getActionBar();
        if (showTitle && actionBar != null) {
            actionBar.setTitle(titleText);
            actionBar.setDisplayHomeAsUpEnabled(showBack);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void init() {
        initSubViews();
        initData();
        initEvent();
    }

    public abstract void initSubViews();

    public abstract void initData();

    public abstract void initEvent();

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showSuccessToast(String msg) {
        showToast(msg);
    }

    public void showFailedToast(String msg) {
        showToast(msg);
    }

    public void showToastUnLogin() {
        showToast("请先登录");
    }

    public void showLoadingSmallToast() {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setMessage("加载中...");
        }
        loadingDialog.show();
    }

    public void hideLoadingSmallToast() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Opens the login page for a result; it answers requestCode's screen with 828 and
     * Return_Refresh when the user logged in.
     */
    public void toLoginPageNew(String from, boolean refresh, int requestCode) {
        Intent intent = new Intent(this, SPLoginActivity.class);
        intent.putExtra("from", from);
        intent.putExtra("Return_Refresh", refresh);
        startActivityForResult(intent, requestCode);
    }
}
