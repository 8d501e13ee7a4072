/*
 * Hosts a WebView that loads the url argument, shows a progress dialog until the page finishes,
 * and swaps in a retry layout when the main frame fails to load. A JavaScript bridge named android
 * exposes fullScreenAction. It builds a URL under GlobalUrl.SERVICE2_URL with the token, workroom
 * id and id argument, and opens it in a WebDialog only if the URL keeps that base's scheme, host,
 * user info and port. The fragment should be created through newInstance so that both arguments
 * exist; the remaining lifecycle overrides pass events to VdsAgent.
 */
package com.dorratro.studio.ui.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.utils.ThreadUtils;
import com.prinozo.libcommon.network.GlobalUrl;
import com.dorratro.doctor.R;
import com.dorratro.doctor.utils.SharePreUtils;
import com.dorratro.doctor.utils.UrlCreator;
import com.dorratro.studio.ui.view.WebDialog;

import java.util.HashMap;
import java.util.Map;

public class WebFragment extends Fragment{
    WebView webView;
    public ProgressDialog progressDialog;
    LinearLayout ll;

    /**
     * Becomes false after a main-frame load error and true again on the retry click; showNoData
     * reads it to pick the WebView or the retry layout.
     */
    private boolean isConnectNet=true;
    View mView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across calls and detached from its old parent first, because
        // Android does not allow adding a view that still has a parent.
        if (mView != null) {
            ViewGroup viewGroup=(ViewGroup)mView.getParent();
            if(viewGroup!=null) {
                viewGroup.removeView(mView);
            }
            return mView;
        }
        mView = inflater.inflate(R.layout.fragment_web, null);

        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        webView = mView.findViewById(R.id.webview_web);
        ll = mView.findViewById(R.id.ll);
        // The dialog is shown before any load starts and is dismissed in onPageFinished or on
        // error.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.show();
        VdsAgent.showDialog((Dialog) progressDialog);
        initEventAndData();
        ll.setOnClickListener(view1 -> {
            VdsAgent.lambdaOnClick(view1);
            // The retry click acts only after an error and reloads the WebView's current URL. The
            // flag is reset first, so onPageFinished then calls showNoData to show the WebView
            // again.
            if (!isConnectNet) {
                isConnectNet = true;
                String url = webView.getUrl();
                webView.loadUrl(url);
                VdsAgent.loadUrl((View) webView, url);
            }
        });
    }

    private void initEventAndData() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setSupportZoom(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // 开启 DOM storage API 功能
        webSettings.setDomStorageEnabled(true);

        webSettings.setDomStorageEnabled(true);         //DOM Storage

        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        // Makes this fragment's @JavascriptInterface methods callable from page scripts as
        // window.android.
        webView.addJavascriptInterface(this, "android");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        webView.setBackgroundColor(0); // 设置背景色
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        // Without arguments, no URL is loaded.
        if (getArguments() != null) {
            String webUrl = getArguments().getString("url");
            webView.loadUrl(webUrl);
            VdsAgent.loadUrl((View) webView, webUrl);
            Log.d("TAG_WEBVIEW", webUrl);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (progressDialog!=null&&progressDialog.isShowing()&&getActivity()!=null&&!getActivity().isDestroyed()&&!getActivity().isFinishing()){
                    progressDialog.dismiss();
                }
                // After a successful load that follows an error, the hidden WebView is shown again
                // and the retry layout hidden.
                if (webView != null && isConnectNet ){
                    if (webView.getVisibility()==View.GONE){

                        showNoData();
                    }
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Only main-frame failures switch to the retry layout; a failing image or script
                // is ignored.
                if (request.isForMainFrame()) {
                    onReceivedErrors(error.getErrorCode());
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // The older callback has no request to inspect, so every error it reports is
                // treated as a page failure.
                onReceivedErrors(errorCode);
            }
        });

    }


    @JavascriptInterface
    public void fullScreenAction(final String paramContent) {
        Map<String, String> stringMap=new HashMap<>();
        stringMap.put("authorization", SharePreUtils.getToken(getActivity()));
        stringMap.put("workroom_id", SharePreUtils.getWorkroomId(getActivity()));
        String ids=getArguments().getString("id");
        stringMap.put("user_id",ids);
        final String url=UrlCreator.createUrlFromParams(GlobalUrl.SERVICE2_URL+paramContent,stringMap);
        // Appending paramContent can change how the URL parses, so the finished URL is parsed
        // again and compared with the base before it is opened; on a mismatch nothing happens.
        if (!isServiceUrl(url)) {
            return;
        }
        ThreadUtils.runOnUiThread(() -> {
            WebDialog webDialog=new WebDialog(getActivity(),url);
            webDialog.show();
        });

    }
    private static boolean isServiceUrl(String url) {
        // A URL that is null or contains any backslash is refused before parsing.
        if (url == null || url.indexOf('\\') >= 0) {
            return false;
        }
        Uri base = Uri.parse(GlobalUrl.SERVICE2_URL);
        Uri target = Uri.parse(url);
        // A base without a host fails every check. Host comparison ignores case, and a port of -1
        // (none given) matches only a URL that also gives no port.
        return base.getHost() != null
                && base.getHost().equalsIgnoreCase(target.getHost())
                && TextUtils.equals(base.getScheme(), target.getScheme())
                && TextUtils.equals(base.getEncodedUserInfo(), target.getEncodedUserInfo())
                && base.getPort() == target.getPort();
    }

    /**
     * 当加载资源出现错误时回调的方法
     */
    private void onReceivedErrors(int errorCode) {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
        // The flag is set before showNoData because that method reads it to choose the retry
        // layout.
        isConnectNet = false;
        showNoData();
    }

    private void showNoData() {
        if (webView == null || ll == null) {
            return;
        }
        if (isConnectNet) {
            webView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility((View) webView, View.VISIBLE);
            ll.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility((View) ll, View.GONE);
        } else {
            webView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility((View) webView, View.GONE);
            ll.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility((View) ll, View.VISIBLE);
        }
    }

    /**
     * Both values are read back from the arguments later: url in initEventAndData and id in
     * fullScreenAction.
     */
    public static Fragment newInstance(String url,String id){
        Fragment fragment=new WebFragment();
        Bundle bundle=new Bundle();
        bundle.putString("url",url);
        bundle.putString("id",id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        VdsAgent.onFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }

}
