/*
 * Shows a page from the url intent extra in a WebView with back navigation. onCreate binds the
 * views and stops early with a toast when offline. Otherwise it configures the WebView, loads the
 * url, and installs a client that shows a progress dialog for links and dismisses it when a page
 * finishes. Back, from the toolbar or the system, walks WebView history first and closes the
 * activity only when there is none. An ImageWatcherHelper is also built and exposed as iwHelper.
 */
package com.dorratro.doctor.activity;

import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.github.ielse.imagewatcher.ImageWatcherHelper;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.zxing.utils.ImageWatcherUtil;
import com.dorratro.doctor.R;
import com.dorratro.doctor.utils.JumpHelper;
import com.dorratro.doctor.utils.NetworkUtils;
import com.dorratro.doctor.utils.ProgressDialogUtil;
import com.dorratro.doctor.utils.StatusBarUtil;
import com.dorratro.doctor.utils.Utils;

public class HomeBannerDetailActivity extends BaseActivity{

    ImageView back;

    WebView webView;

    private String url;

    public ImageWatcherHelper iwHelper;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_js_web);

        ButterKnife.bind(this);

        url = getIntent().getStringExtra("url");

        // Returning here skips WebView setup and iwHelper creation, so the page stays blank and
        // iwHelper stays null.
        if (!NetworkUtils.isConnected(this)){
            showToast("网络连接异常，请检查手机网络设置");
            return;
        }

        WebSettings webSetting = webView.getSettings();
        webSetting.setSupportZoom(true);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setDomStorageEnabled(true);
        // Scripts and file URLs get no access to local files, even though JavaScript is on.
        webSetting.setAllowFileAccess(false);
        webSetting.setAllowFileAccessFromFileURLs(false);
        webSetting.setAllowUniversalAccessFromFileURLs(false);
        webSetting.setAppCacheEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an https page load some http content; the setting exists
            // only from Lollipop on.
            webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // Zero is a fully transparent colour, so whatever is behind the WebView shows until the
        // page paints.
        webView.setBackgroundColor(0);
        webView.setLayerType(WebView.LAYER_TYPE_HARDWARE, null);

        webView.loadUrl(url);
        // Reports the same url to the VdsAgent SDK.
        VdsAgent.loadUrl((View) webView, url);

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Each link is loaded in this same WebView; returning true tells WebView the load
                // is handled here. The dialog shown here is closed by onPageFinished.
                ProgressDialogUtil.showProgress(HomeBannerDetailActivity.this,"正在加载，请稍候...");
                webView.loadUrl(url);
                VdsAgent.loadUrl((View) webView, url);
                return true;
            }

            // 处理SSL 证书问题
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling stops the load, so a page with any certificate error never displays.
                handler.cancel();// 拒绝无效证书
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                ProgressDialogUtil.dismiss();
            }
        });

        //沉浸式状态栏适配
        boolean translucentStatusBarEnable = Build.VERSION.SDK_INT >=
                Build.VERSION_CODES.LOLLIPOP;
        // Below Lollipop the status bar height is passed as the translucent-status offset; from
        // Lollipop on, 0 is passed.
        iwHelper = ImageWatcherHelper.with(this,
                ImageWatcherUtil.INSTANCE.getGlideSimpleLoader())
                .setTranslucentStatus(!translucentStatusBarEnable ? StatusBarUtil.getStatusBarHeight(this) : 0)
                .setErrorImageRes(R.mipmap.error_picture);
    }

    /**
     * Works the same as onBackPressed: each press goes back one history entry. Only at the first
     * page does it hide the keyboard and finish.
     */
    public void onClick() {
        if (webView.canGoBack()) {
            webView.goBack();
        }else{
            Utils.hideSoftKeyboard(this,back);
            JumpHelper.finish(this);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        }else{
            Utils.hideSoftKeyboard(this,back);
            JumpHelper.finish(this);
        }
    }
}
