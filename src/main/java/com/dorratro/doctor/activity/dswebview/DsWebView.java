/*
 * A WebView built on DWebView that applies one fixed settings profile in both constructors, so
 * instances created in code and from layout XML behave alike. The single-argument loadUrl passes
 * straight to the parent.
 */
package com.dorratro.doctor.activity.dswebview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebSettings;

import java.util.Map;

public class DsWebView extends DWebView {

    public DsWebView(Context context) {
        super(context);
        initWebViewSettings();
    }

    public DsWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebViewSettings();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebViewSettings() {
        WebSettings webSetting = getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setAllowFileAccess(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        // setLayoutAlgorithm is called again below with NORMAL, and that later call is the one in
        // effect.
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSetting.setUseWideViewPort(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setGeolocationEnabled(true);
        // LOAD_NO_CACHE sends every load to the network instead of using cached copies.
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webSetting.setAllowUniversalAccessFromFileURLs(false);//不允许本地文件跨域访问
        webSetting.setSupportZoom(true);
        // A text zoom of 100 renders text at the page's own size, whatever the system font scale
        // is.
        webSetting.setTextZoom(100);
        webSetting.setBuiltInZoomControls(true);
        // setMixedContentMode exists only from API 21, which is why the version check is needed.
        if(Build.VERSION.SDK_INT >= 21) {
            webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    @Override
    public void loadUrl(String url) {
        super.loadUrl(url);
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {

    }

    private void loadUrlWithHttpDNS(String url) {

    }
}
