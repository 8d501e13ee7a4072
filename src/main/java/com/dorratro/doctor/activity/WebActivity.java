/*
 * Sets up a back arrow, an optional share button and the web view, and loads the url last so that
 * both clients are already in place. Each load and the chrome client are also handed to VdsAgent
 * next to the WebView calls. Back steps through the page history before closing the screen, and
 * the web view is destroyed along with the activity.
 */
package com.dorratro.doctor.activity;

import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorratro.doctor.R;
import com.dorratro.doctor.utils.AllProjectDataDetailSharePopWindow;
import com.dorratro.doctor.utils.JumpHelper;

/**
 * Plain web page: loads the "url" extra, shows the "title" extra (or else the page's own title) and,
 * when the "share" extra is true, a share button that offers the page through the share popup.
 */
public class WebActivity extends BaseActivity {
    protected WebView webView;
    private TextView titleTv;
    private String url;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_share);
        webView = findViewById(R.id.webView);
        titleTv = findViewById(R.id.title);
        ImageView back = findViewById(R.id.back);
        ImageView right = findViewById(R.id.right);

        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        // A null or empty title shows blank here, which leaves onReceivedTitle to fill in the
        // page's own title later.
        titleTv.setText(TextUtils.isEmpty(title) ? "" : title.trim());

        back.setOnClickListener(v -> onBackPressed());
        if (getIntent().getBooleanExtra("share", false)) {
            right.setImageResource(R.drawable.img_allproject_data_detail_share_black);
            right.setVisibility(View.VISIBLE);
            // The share uses the title as shown at the moment of the tap, which may by then be the
            // page's title, and the url the screen was opened with rather than the current page.
            right.setOnClickListener(v -> new AllProjectDataDetailSharePopWindow(this)
                    .share(url, titleTv.getText().toString(), "", ""));
        }

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String u) {
                // Only web links stay in this page; other schemes are not opened.
                if (u.startsWith("http")) {
                    view.loadUrl(u);
                    VdsAgent.loadUrl(view, u);
                }
                // Returning true in every case means the WebView never follows a link on its own;
                // http links load only through the explicit loadUrl above.
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling stops the load of any page whose certificate check fails.
                handler.cancel();
            }
        });
        WebChromeClient chromeClient = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String t) {
                super.onReceivedTitle(view, t);
                // A title made only of spaces counts as empty, so the page's title replaces it.
                if (TextUtils.isEmpty(title) || TextUtils.isEmpty(title.trim())) {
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
        webView.destroy();
        super.onDestroy();
    }
}
