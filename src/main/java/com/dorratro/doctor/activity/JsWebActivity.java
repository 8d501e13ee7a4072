package com.dorratro.doctor.activity;

import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorratro.doctor.R;
import com.dorratro.doctor.utils.JumpHelper;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Web page with JavaScript and DOM storage on (the app's interactive pages: visit reports, the
 * doctor's home page, project pages). Loads the "url" extra under the "title" extra, or under the
 * page's own title when none is given; a "JsWebActivity.refresh" event reloads the page.
 */
public class JsWebActivity extends BaseActivity {
    private WebView webView;
    private TextView titleTv;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_js_web);
        EventBus.getDefault().register(this);
        webView = findViewById(R.id.webview_js_web);
        titleTv = findViewById(R.id.title);
        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(v -> onBackPressed());

        String url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        titleTv.setText(TextUtils.isEmpty(title) ? "" : title);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String u) {
                if (u.startsWith("http")) {
                    view.loadUrl(u);
                    VdsAgent.loadUrl(view, u);
                }
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }
        });
        WebChromeClient chromeClient = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String t) {
                super.onReceivedTitle(view, t);
                if (TextUtils.isEmpty(title)) {
                    titleTv.setText(t);
                }
            }
        };
        webView.setWebChromeClient(chromeClient);
        VdsAgent.setWebChromeClient(webView, chromeClient);
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
            VdsAgent.loadUrl(webView, url);
        }
    }

    /**
     * Posted after a change the page shows (e.g. the consultation settings), so it loads again.
     */
    @Subscriber(tag = "JsWebActivity.refresh")
    private void refresh(boolean changed) {
        webView.reload();
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            JumpHelper.finish(this);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        webView.destroy();
        super.onDestroy();
    }
}
