/*
 * Log-in screen. After the layout is set, init finds the mobile and password fields and hooks up
 * the login button. A tap sends both texts with a loading dialog showing. On success the returned
 * user is stored in the application before the screen closes with its result. On failure the
 * dialog is hidden and the server message is shown as a toast.
 */
package com.daltelin.mall.activity.person;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.daltelin.mall.R;
import com.daltelin.mall.activity.common.SPBaseActivity;
import com.daltelin.mall.global.SPMobileApplication;
import com.daltelin.mall.http.base.SPFailuredListener;
import com.daltelin.mall.http.base.SPSuccessListener;
import com.daltelin.mall.http.person.SPPersonRequest;
import com.daltelin.mall.model.person.SPUser;

/**
 * Logs in with mobile and password; answers its caller with result code 828 and the
 * Return_Refresh extra it was opened with.
 */
public class SPLoginActivity extends SPBaseActivity {

    public static final int RESULT_LOGIN = 828;

    private EditText mobileEt;
    private EditText passwordEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setCustomerTitle(true, true, "登录");
        super.onCreate(savedInstanceState);
        // setContentView has to come before init, since initSubViews looks up views in this layout
        // and would get null without it.
        setContentView(R.layout.activity_splogin);
        super.init();
    }

    @Override
    public void initSubViews() {
        mobileEt = (EditText) findViewById(R.id.mobile_et);
        passwordEt = (EditText) findViewById(R.id.password_et);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initEvent() {
        findViewById(R.id.login_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    private void login() {
        showLoadingSmallToast();
        // The texts go as typed, untrimmed and unchecked, so an empty field still sends a request.
        SPPersonRequest.login(mobileEt.getText().toString(), passwordEt.getText().toString(), new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object response) {
                hideLoadingSmallToast();
                // The response is cast to SPUser; any other type throws ClassCastException here,
                // after the dialog is already hidden.
                SPMobileApplication.getInstance().setLoginUser((SPUser) response);
                Intent data = new Intent();
                // This reads false when the caller passed no Return_Refresh extra.
                data.putExtra("Return_Refresh", getIntent().getBooleanExtra("Return_Refresh", false));
                // setResult has to come before finish for the caller to receive the result in
                // onActivityResult.
                setResult(RESULT_LOGIN, data);
                finish();
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String msg, int errorCode) {
                // The dialog is hidden on both paths, so it is never left showing once the request
                // ends.
                hideLoadingSmallToast();
                showFailedToast(msg);
            }
        });
    }
}
