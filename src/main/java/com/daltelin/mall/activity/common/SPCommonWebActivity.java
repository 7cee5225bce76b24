/*
 * Shows a single web page. A WebView made in code fills the screen and loads the web_url extra,
 * under an action bar titled by web_title with a back arrow. Because init is never called, the
 * three empty hooks do not run.
 */
package com.daltelin.mall.activity.common;

import android.os.Bundle;
import android.webkit.WebView;

/**
 * A web page: titled with the web_title extra, loading the web_url extra.
 */
public class SPCommonWebActivity extends SPBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setCustomerTitle(true, true, getIntent().getStringExtra("web_title"));
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("web_url"));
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
