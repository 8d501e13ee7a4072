/*
 * Shows a web page inside the app. onCreate reads a url and an optional title from the launching
 * intent and fills the title bar. Only when the device is online does it configure the WebView,
 * load the url and install clients that keep navigation inside the view, refuse pages with
 * certificate errors and fill in the page's own title. Back navigation, from the bar button wired
 * by the view binder or from the system back key, walks the WebView history first and closes the
 * screen only when no earlier page remains.
 */
package com.dorratro.doctor.activity;

import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorratro.doctor.R;
import com.dorratro.doctor.utils.JumpHelper;
import com.dorratro.doctor.utils.NetworkUtils;
import com.dorratro.doctor.utils.Utils;

public class FuWuTiaoKuanActivity extends BaseActivity {
    WebView webView;
    ImageView back;
    TextView titleTv;
    private String url;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ButterKnife.bind(this);

        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
        } else {
            // The title is cleared explicitly, so an empty or missing title shows a blank bar
            // until onReceivedTitle can supply one.
            titleTv.setText("");
        }

        // When offline, nothing is loaded and no clients are set, so canGoBack stays false and the
        // first back press closes the screen.
        if (!NetworkUtils.isConnected(this)) {
            showToast("网络连接异常，请检查手机网络设置");
        } else {
            WebSettings webSettings = webView.getSettings();
            // 设置是否支持ZOOM
            webSettings.setSupportZoom(true);
            webSettings.setJavaScriptEnabled(true);
            // 设置允许JS弹窗
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            // 支持内置缩放控件
            webSettings.setBuiltInZoomControls(true);
            webSettings.setUseWideViewPort(true); //将图片调整到适合WebView的大小  
            webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
            webSettings.setDomStorageEnabled(true);
            //设置适应屏幕，两者合用
            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            // 0 is a fully transparent ARGB colour, so whatever is behind the view shows through
            // until the page paints.
            webView.setBackgroundColor(0);
            webView.loadUrl(url);
            VdsAgent.loadUrl(webView, url);
            final String TAG = "TAG_WEBVIEW";
            Log.d(TAG, "" + url);
            // 在当前WebView内打开链接
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Loading the new url here and returning true keeps the navigation in this
                    // view and adds it to the history that onClick and onBackPressed walk back
                    // through.
                    view.loadUrl(url);
                    VdsAgent.loadUrl(view, url);
                    return true;
                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    // Cancelling stops the load of any page whose certificate check fails, so that
                    // page is not shown.
                    handler.cancel();
                }
            });

            WebChromeClient chromeClient = new WebChromeClient() {
                @Override
                public void onReceivedTitle(WebView view, String t) {
                    super.onReceivedTitle(view, t);
                    // The page's title is used only when the intent gave no title, so a title
                    // supplied by the caller is never overwritten.
                    if (TextUtils.isEmpty(title) && !TextUtils.isEmpty(t)) {
                        titleTv.setText(t);
                    }
                }

                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    VdsAgent.onProgressChangedStart(view, newProgress);
                    super.onProgressChanged(view, newProgress);
                    VdsAgent.onProgressChangedEnd(view, newProgress);
                }
            };
            webView.setWebChromeClient(chromeClient);
            VdsAgent.setWebChromeClient(webView, chromeClient);
        }
    }

    public void onClick() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            Utils.hideSoftKeyboard(this, back);
            JumpHelper.finish(this);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            Utils.hideSoftKeyboard(this, back);
            JumpHelper.finish(this);
        }
    }
}
