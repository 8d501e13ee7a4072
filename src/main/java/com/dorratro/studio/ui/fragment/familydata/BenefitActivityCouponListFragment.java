/*
 * Shows a web page in a WebView and connects it to native screens. newInstance stores the page
 * address in the arguments. initEventAndData reads it back, registers with EventBus, configures
 * the WebView, starts the load and shows a progress dialog that onProgressChanged dismisses at 100
 * percent. Page script calls back through the JavaScript object "android" to post an EventBus
 * event or to open a result or H5 screen. EventBus events tagged for this fragment reload the page
 * or call its handleClick function. onDestroy tears the WebView down and unregisters from
 * EventBus.
 */
package com.dorratro.studio.ui.fragment.familydata;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.ButterKnife;

import com.github.ielse.imagewatcher.ImageWatcherHelper;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.prinozo.libcommon.network.GlobalUrl;
import com.dorratro.doctor.R;
import com.dorratro.doctor.activity.H5Activity;
import com.dorratro.doctor.fragment.BaseNewFragment;
import com.dorratro.doctor.utils.JumpHelper;
import com.dorratro.doctor.utils.NetworkUtils;
import com.dorratro.doctor.utils.UrlCreator;
import com.dorratro.doctor.utils.dialog.ProgressDialogFragment;
import com.dorratro.studio.ui.view.dialog.VideoDialog;

import java.util.HashMap;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class BenefitActivityCouponListFragment extends BaseNewFragment {
    WebView webView;                       //h5容器

    VideoDialog fullScreenDialog;
    ProgressDialogFragment progressDialogFragment;

    private boolean mIsShowVideo = false;
    private String url = "";
    public ImageWatcherHelper iwHelper;

    /**
     * The address is kept only in the arguments bundle under "url", so it stays with the
     * fragment's arguments, and initEventAndData reads it back from there.
     */
    public static BenefitActivityCouponListFragment newInstance(String str) {
        Bundle bundle = new Bundle();
        bundle.putString("url", str);
        BenefitActivityCouponListFragment fragment = new BenefitActivityCouponListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_benefit_activity_coupon_list;
    }

    @Override
    protected void onListen() {

    }

    @Override
    protected void initEventAndData() {
        ButterKnife.bind(getActivity());
        // Registration happens before the network check. Even when that check returns early, the
        // refresh and submit subscribers stay active until onDestroy unregisters.
        EventBus.getDefault().register(this);
        url = getArguments().getString("url");
        // With no connection the method stops after the toast. The WebView is left unconfigured,
        // nothing is loaded and no progress dialog is shown.
        if (NetworkUtils.isConnected(this.getActivity()) == false) {
            showToast("网络连接异常，请检查手机网络设置");
            return;
        }
        WebSettings settings = this.webView.getSettings();
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setSupportZoom(true);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(false);
        settings.setAppCacheEnabled(true);
        // setMixedContentMode exists only from API 21 on. Compatibility mode lets a secure page
        // load some insecure subresources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webView.setBackgroundColor(0);
        webView.setInitialScale(1);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // Exposes this fragment to page script as window.android. On API 17 and later, only the
        // methods marked @JavascriptInterface below can be called from script.
        this.webView.addJavascriptInterface(this, "android");
        // This local is an alias of the field. The chrome client is later attached through this
        // same reference.
        WebView webView = this.webView;
        String str = this.url;
        webView.loadUrl(str);
        // Each VdsAgent call repeats the WebView or dialog call just before it, with the same
        // arguments.
        VdsAgent.loadUrl(webView, str);
        Log.d("TAG_WEBVIEW", this.url);
        this.webView.setWebViewClient(new WebViewClient() {

            // Links on the page's own host or on the SERVICE2_URL host load in this WebView. Other
            // http or https links go to an external ACTION_VIEW activity. Links with any other
            // scheme are dropped, because every path returns true.
            public boolean shouldOverrideUrlLoading(WebView webView, String str) {
                Log.d("TAG_WEBVIEW", str);
                if (!isTrustedHost(str)) {
                    String scheme = Uri.parse(str).getScheme();
                    if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                        try {
                            webView.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(str)));
                        } catch (Exception e) {
                            Log.d("TAG_WEBVIEW", "no activity for " + str);
                        }
                    }
                    return true;
                }
                WebView webView2 = BenefitActivityCouponListFragment.this.webView;
                webView2.loadUrl(str);
                VdsAgent.loadUrl(webView2, str);
                return true;
            }

            @Override // android.webkit.WebViewClient
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Any certificate error cancels the load; it never proceeds.
                sslErrorHandler.cancel();
            }

            @Override // android.webkit.WebViewClient
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);
            }

            @Override // android.webkit.WebViewClient
            public void onPageFinished(WebView webView, String str) {
                super.onPageFinished(webView, str);
            }
        });
        WebChromeClient webChromeClient = new WebChromeClient() {

            @Override // android.webkit.WebChromeClient
            public void onReceivedTitle(WebView webView, String str) {
                super.onReceivedTitle(webView, str);
            }

            @Override // android.webkit.WebChromeClient
            public void onProgressChanged(WebView webView, int i) {
                VdsAgent.onProgressChangedStart(webView, i);
                super.onProgressChanged(webView, i);
                // Progress 100 means the page has finished loading. The null check covers the case
                // where no dialog was created below.
                if (i == 100 && BenefitActivityCouponListFragment.this.progressDialogFragment != null) {
                    BenefitActivityCouponListFragment.this.progressDialogFragment.dismissProgressDialog();
                }
                VdsAgent.onProgressChangedEnd(webView, i);
            }
        };
        webView.setWebChromeClient(webChromeClient);
        VdsAgent.setWebChromeClient(webView, webChromeClient);
        // The dialog is created at most once per fragment, and only while the fragment is attached
        // to an activity. The getDialog() null test keeps show from running on an instance that
        // already has a dialog.
        if (this.isAdded() && getActivity() != null && progressDialogFragment == null) {
            progressDialogFragment = ProgressDialogFragment.newInstance("正在加载，请稍候...", true, true);

            if (progressDialogFragment != null && this.getParentFragmentManager() != null && progressDialogFragment.getDialog() == null) {
                progressDialogFragment.show(getParentFragmentManager(), "progressDialogFragment");
                VdsAgent.showDialogFragment(progressDialogFragment, getParentFragmentManager(), "progressDialogFragment");
                Log.d("ddddd", "H5Fragment ProgressDialogFragment displayed.");
            } else {
                Log.d("ddddd", "ProgressDialogFragment or its FragmentManager is null.");
            }
        }
    }
    /**
     * Hosts are compared ignoring case. A link with no host never counts as trusted.
     */
    private boolean isTrustedHost(String link) {
        String host = Uri.parse(link).getHost();
        if (host == null) return false;
        return host.equalsIgnoreCase(Uri.parse(url).getHost())
                || host.equalsIgnoreCase(Uri.parse(GlobalUrl.SERVICE2_URL).getHost());
    }

    //打开跳转js
    @JavascriptInterface
    public void openModal(int id) {
        // Posts the page-supplied id as the event payload under this tag. Nothing is returned to
        // the page.
        EventBus.getDefault().post(id, "PatientFileActivity.openBenefitActivityCouponSubmit");
    }

    //跳转结果页
    @JavascriptInterface
    public void jumpToequityVerification( String url) {
        // An empty or null address is ignored.
        if(TextUtils.isEmpty(url)) return;
        Intent intent = new Intent(getActivity(), BenefitActivityCouponResultActivity.class);
        Map<String, Object> params = new HashMap<>();
        // Addresses starting with http or www are used as given. Anything else is treated as a
        // path under SERVICE2_URL, so "coupon/result" becomes SERVICE2_URL + "coupon/result". The
        // params map passed along is empty.
        intent.putExtra("url",url.startsWith("http") || url.startsWith("www") ?  UrlCreator.createUrlFromParams(url, params) : UrlCreator.createUrlFromParams(GlobalUrl.SERVICE2_URL+url, params));
        JumpHelper.jump(getActivity(), intent);
    }




    /**
     * Reloads the current page when an event with this tag is posted. The Boolean payload is not
     * read.
     */
    @Subscriber(tag = "BenefitActivityCouponListFragment.refresh.webview")
    private void refresh(Boolean status) {
        if (webView != null){
            webView.reload();
        }
    }

    @Subscriber(tag = "BenefitActivityCouponListFragment.submit")
    private void benefitActivityCouponListFragmentSubmit(int tag) {
        if (webView != null){
            // Calls the page's handleClick function with the event's int passed as a quoted
            // string; for example, tag 3 runs handleClick('3').
            String str = "javascript:handleClick('" + tag + "')";
            webView.loadUrl(str);
            VdsAgent.loadUrl(webView, str);
        }
    }







    //打开其它页面js
    @JavascriptInterface
    public void breathMessage(String url, String share_custom_title, String share_custom_icon, String suggest_word) {
        Log.e("TAG", "breathMessage  url=" + url);
        Log.e("TAG", "openOtherPage  share_custom_title=" + share_custom_title);
        Log.e("TAG", "openOtherPage  share_custom_icon=" + share_custom_icon);
        Log.e("TAG", "openOtherPage  suggest_word=" + suggest_word);
        Intent intent = new Intent(BenefitActivityCouponListFragment.this.getActivity(), H5Activity.class);
        Map<String, Object> params = new HashMap<>();
        // Any address containing "http" anywhere is used as given; all others are prefixed with
        // SERVICE2_URL. The three share values pass through unchanged as extras for H5Activity.
        intent.putExtra("url", url.contains("http") ? UrlCreator.createUrlFromParams(url, params) : UrlCreator.createUrlFromParams(GlobalUrl.SERVICE2_URL+url, params));
        intent.putExtra("share_custom_title", share_custom_title);
        intent.putExtra("share_custom_icon", share_custom_icon);
        intent.putExtra("suggest_word", suggest_word);
        JumpHelper.jump(getActivity(), intent, false);
    }

    @Override
    public void onDestroy() {
//        释放Webview
        if (webView != null) {
            // Loading an empty document first stops the current page before the WebView is
            // cleared, detached from its parent and destroyed. A destroyed WebView must not be
            // used again, so the field is nulled, and the refresh and submit subscribers check for
            // null.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            VdsAgent.loadDataWithBaseURL(webView, null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
