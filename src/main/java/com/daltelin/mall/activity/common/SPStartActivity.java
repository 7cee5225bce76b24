/*
 * Builds the launch screen in code: a vertical column of two buttons, one opening the voucher
 * centre and one opening the page of store 1. Unless the isAgree preference is true, an agreement
 * dialog appears over this screen, and declining it closes the screen. The init hooks stay empty
 * and are never run, since init is not called.
 */
package com.daltelin.mall.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.daltelin.mall.R;
import com.daltelin.mall.activity.person.SPVouchersCenterActivity;
import com.daltelin.mall.activity.shop.SPStoreDetailActivity;
import com.daltelin.mall.utils.SharedPreferencesUtil;
import com.daltelin.mall.widget.AgreementDialog;

/**
 * The launcher: asks for consent on a start where it was not given, then leads to the voucher
 * centre and to a store page.
 */
public class SPStartActivity extends SPBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setCustomerTitle(false, true, getString(R.string.app_name));
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(button(getString(R.string.shopping_vouchers_center), new Intent(this, SPVouchersCenterActivity.class)));
        // The id goes in as an int extra, so it has to be read back with getIntExtra; a string
        // read would find no value.
        layout.addView(button("鲜果小铺", new Intent(this, SPStoreDetailActivity.class).putExtra("storeId", 1)));
        setContentView(layout);
        // The default is false, so on a start with no stored value the dialog shows.
        if (!SharedPreferencesUtil.getBoolean(this, "isAgree", false)) {
            AgreementDialog dialog = new AgreementDialog(this);
            // Only the decline case is handled here, by finishing this screen.
            dialog.setAgreeDialogLister(new AgreementDialog.AgreeDialogLister() {
                @Override
                public void unAgree() {
                    finish();
                }
            });
            dialog.show();
        }
    }

    /**
     * Makes a button that starts the given intent on each tap. The intent is built once in
     * onCreate and reused for every tap.
     */
    private Button button(String text, final Intent intent) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(intent);
            }
        });
        return button;
    }

    @Override
    public void initSubViews() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void initEvent() {
    }
}
