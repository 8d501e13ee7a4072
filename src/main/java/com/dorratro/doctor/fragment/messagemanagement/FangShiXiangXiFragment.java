/*
 * Shows a web page in a WebView, taking its address from the fragment's "url" argument.
 * onCreateView inflates and caches the root view only once. Later calls only rebind the views to
 * that cached root. On the first call it reads the URL, binds the views, registers with EventBus
 * and then runs initData, which sets up the WebView and loads the page. Links that are tapped open
 * inside the same WebView, and an SSL error cancels that load.
 */
package com.dorratro.doctor.fragment.messagemanagement;

import android.content.Context;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.ButterKnife;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorratro.doctor.R;
import com.dorratro.doctor.fragment.BaseFragment;

import org.simple.eventbus.EventBus;

public class FangShiXiangXiFragment extends BaseFragment {
    private View mRootView;
    private Context mContext;
    WebView webView;
    private String url;
    public FangShiXiangXiFragment() {
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // A cached root means setup already ran, so only the view binding is redone and the page
        // is not reloaded.
        if (mRootView != null) {
            ButterKnife.bind(this, mRootView);
        } else {
            mRootView = inflater.inflate(R.layout.fragment_web, container, false);
            mContext = getActivity();
            // getArguments() is used without a null check, so the fragment must be created with an
            // arguments bundle that holds "url".
            url = getArguments().getString("url");
            // Binding must come before initData, which reads webView.
            ButterKnife.bind(this, mRootView);
            EventBus.getDefault().register(this);
            initView();
            initData();
            initListerner();
        }
        return mRootView;
    }
    private void initView() {
    }
    private void initData() {
        WebSettings settings = webView.getSettings();
        settings.setSupportZoom(true);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setBuiltInZoomControls(false);
        //使用宽视口
        settings.setUseWideViewPort(true);
        //网页适应在手机屏幕上
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // A color of 0 is fully transparent, so the fragment's background shows through.
        webView.setBackgroundColor(0);
        webView.loadUrl(url);
        // Also reports the same load to VdsAgent after the WebView starts it.
        VdsAgent.loadUrl((View) webView, url);
        webView.setWebViewClient(new WebViewClient() {
            /**
             * 重写shouldOverrideUrlLoading方法，使点击链接后不使用其他的浏览器打开。
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //如果不需要其他对点击链接事件的处理返回true，否则返回false
                view.loadUrl(url);
                VdsAgent.loadUrl((View) view, url);
                // Returning true tells the WebView that the navigation was handled here, since the
                // URL has already been loaded above.
                return true;
            }
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // cancel() stops the page from loading instead of going on despite the certificate
                // error.
                handler.cancel();
            }
        });
    }
    private void initListerner() {
    }
}
