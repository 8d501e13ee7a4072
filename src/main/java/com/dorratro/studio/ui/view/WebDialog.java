/*
 * Full-screen dialog holding a single WebView, created in onCreate, that loads url once.
 */
package com.dorratro.studio.ui.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Full-screen dialog showing one page, for the web page's fullScreenAction; back closes it.
 */
public class WebDialog extends Dialog {

    private final String url;

    public WebDialog(Activity activity, String url) {
        super(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        this.url = url;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(getContext());
        // JavaScript and DOM storage are on for script-driven pages. The plain WebViewClient keeps
        // link navigation inside this view rather than handing it to an external browser.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        // The size is set after setContentView so the window fills the whole screen.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        webView.loadUrl(url);
    }
}
