/*
 * Loads the url extra into the page's WebView with JavaScript and DOM storage enabled, under the
 * title extra. A missing title shows blank, and a missing url leaves the WebView empty. The
 * WebView is passed to the title bar together with the activity.
 */
package com.galvenia.charging.mvp.ui.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galvenia.charging.R;
import com.galvenia.charging.mvp.base.VBBaseActivity;
import com.galvenia.charging.mvp.ui.view.TitleBar;
import com.jess.arms.mvp.IPresenter;

/**
 * 网页：标题取 extra "title"，加载 extra "url"（协议页、服务端活动页）
 */
public class WebActivity extends VBBaseActivity {

    @Override
    protected int initView(Bundle savedInstanceState) {
        return R.layout.activity_web;
    }

    @Override
    protected IPresenter initPresenter() {
        return null;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        TitleBar titleBar = findViewById(R.id.titleBar);
        WebView webView = findViewById(R.id.webView);
        String title = getIntent().getStringExtra("title");
        String url = getIntent().getStringExtra("url");
        titleBar.setTitle(title == null ? "" : title);
        // 返回键先在网页内后退
        titleBar.setBackAble(this, webView);
        WebSettings settings = webView.getSettings();
        // DOM storage must be on for pages that use localStorage or sessionStorage to run in this
        // WebView.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // 链接在本页打开，不跳到浏览器
        webView.setWebViewClient(new WebViewClient());
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
