/*
 * Shows an agreement page in a web view, with a bottom button that records the user's acceptance.
 * The button stays inactive until the page has been scrolled near its end, which the scroll
 * listener reports by setting mTouchBottom. A tap then posts the version id and device id, and
 * success sets mIsAgree. updateReadTextview redraws the button from those two flags after each
 * change. Load errors hide the progress view and may show a retry view that reloads mUrl.
 */
package com.dorratro.doctor.activity.dswebview;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.hjq.shape.view.ShapeTextView;
import com.dorratro.doctor.R;
import com.dorratro.doctor.activity.BaseActivity;
import com.dorratro.doctor.activity.dswebview.js.AndroidBug5497Workaround;
import com.dorratro.doctor.entity.base.CommonReturn;
import com.dorratro.doctor.network.MySubscribe;
import com.dorratro.doctor.rx.RxActivityHelper;
import com.dorratro.doctor.utils.AppUtils;

import java.util.HashMap;
import java.util.Map;

public class SoftAgreementWebViewActivity extends BaseActivity {


    protected final static String H5_URL = "H5_URL";
    protected final static String H5_TITLE = "H5_TITLE";

    /**
     * Starts the activity with the page url, the title, whether the agreement is already accepted
     * and its version id; the extra keys must match those read in onCreate.
     */
    public static void jump(Context context, String url, String title, boolean isAgree, int versionId) {
        Intent intent = new Intent(context, SoftAgreementWebViewActivity.class);
        intent.putExtra(H5_URL, url);
        intent.putExtra(H5_TITLE, title);
        intent.putExtra("isAgree", isAgree);
        intent.putExtra("versionId", versionId);
        context.startActivity(intent);
    }

    protected int getLayout() {
        return R.layout.activity_softagree_web;
    }

    //region 成员
    /**
     * 网络失败页面
     */
    private LoadFailedView mLoadFailedView;
    /**
     * Webview
     */
    private ObservableWebView mWebView;
    /**
     * 链接
     */
    private String mUrl;
    /**
     * 标题
     */
    private String mTitle;

    /**
     * 进入时显示的视图
     */
    private FrameLayout mProgressDialog;

    /**
     * 是否已经同意
     */
    private boolean mIsAgree;

    /**
     * 是否已经滑到底部
     */
    private boolean mTouchBottom;

    /**
     * versionID
     */
    private int mVersionId;

    /**
     * 底部读完文本
     */
    private ShapeTextView mTvRead;

    //endregion

    //region 初始化
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUrl = getIntent().getStringExtra(H5_URL);
        mTitle = getIntent().getStringExtra(H5_TITLE);
        // Missing extras default to not agreed and version 0.
        mIsAgree = getIntent().getBooleanExtra("isAgree", false);
        mVersionId = getIntent().getIntExtra("versionId", 0);
        setContentView(getLayout());

        // The button must be found before updateReadTextview runs below, because that method draws
        // straight onto it.
        mTvRead = findViewById(R.id.tv_read);
        mTvRead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.lambdaOnClick(v);
                // Taps do nothing once the agreement is accepted, or before the page has reached
                // the bottom.
                if (mIsAgree) {
                    return;
                }
                if (!mTouchBottom) {
                    return;
                }
                Map<String, String> map = new HashMap<>();
                // The id is sent as a decimal string, so version 12 becomes "12".
                map.put("agreement_version_ids", mVersionId + "");
                map.put("device_id", AppUtils.getIMEIDeviceId(SoftAgreementWebViewActivity.this));
                fromNetwork.agreementRead(map)
                        .compose(new RxActivityHelper<CommonReturn>().ioMain(SoftAgreementWebViewActivity.this, false))
                        .subscribe(new MySubscribe<CommonReturn>(SoftAgreementWebViewActivity.this, false) {
                            @Override
                            protected void success(CommonReturn commonReturn) {
                                mIsAgree = true;
                                updateReadTextview();
                            }

                            // Errors are ignored, so the button keeps its current state and can be
                            // tapped again.
                            @Override
                            protected void onMyError(int code, String error) {
                            }

                            @Override
                            protected void onMyError(String error) {
                            }
                        });
            }
        });
        updateReadTextview();
        ((TextView) findViewById(R.id.textview_bar_title))
                .setText(this.mTitle);

        //返回
        findViewById(R.id.imageview_back).setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            //webView能返回上一页，点返回返回上一页
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                //如果已经是webview第一页，finish整个activity
                finish();
            }
        });

        //进度条
        this.mProgressDialog = findViewById(R.id.mProgressDialog);
        //webView
        AndroidBug5497Workaround.assistActivity(this);

        mWebView = findViewById(R.id.webView);

        // The flag is only ever set to true here, so repeated bottom events just redraw the same
        // state.
        mWebView.setOnScrollToBottomListener(new ObservableWebView.OnScrollToBottomListener() {
            @Override
            public void onScrolledToBottom() {
                mTouchBottom = true;
                updateReadTextview();
            }
        });
        Log.d("WebViewActivityLog", "start load:" + mUrl);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String request) {
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                Log.d("WebViewActivityLog", "finish load:" + mUrl);
                mProgressDialog.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(mProgressDialog, View.GONE);

            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
                // The default implementation passes main-frame errors on to the older overload
                // below, so those errors are logged twice; showing the failed view twice has no
                // further effect.
                super.onReceivedError(webView, request, error);
                Log.d("WebViewActivityLog", "error load:" + mUrl + "," + error.toString());
                mProgressDialog.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(mProgressDialog, View.GONE);
                // When offline, any failed request shows the retry view. When online, only a
                // failure of the main page does, so a broken image or script leaves the page
                // visible.
                if (!checkInternetConnection()) {
                    showFailedView();
                } else if (request.isForMainFrame()) {
                    showFailedView();
                }
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                Log.d("WebViewActivityLog", "http error load:" + mUrl + "," + errorResponse.getStatusCode() + "," + request.getUrl());
                mProgressDialog.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(mProgressDialog, View.GONE);
                // The same rule applies to HTTP error statuses: a 404 on a sub-resource only
                // counts when the device is offline.
                if (!checkInternetConnection()) {
                    showFailedView();
                } else if (request.isForMainFrame()) {
                    showFailedView();
                }
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);
                Log.d("WebViewActivityLog", "error load:" + mUrl + "," + i + ":" + s);
                mProgressDialog.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(mProgressDialog, View.GONE);

                // This older overload shows the retry view only when offline.
                if (!checkInternetConnection()) {
                    showFailedView();
                }
            }
        });
        Log.d("WebViewActivityLog", "Load url:" + mUrl);
        mWebView.loadUrl(mUrl);
        // The progress view stays until onPageFinished or an error callback hides it.
        mProgressDialog.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(mProgressDialog, View.VISIBLE);
        // This view is found after loadUrl, but load callbacks arrive later on the main thread,
        // after onCreate has assigned it.
        mLoadFailedView = findViewById(R.id.view_loadfailed);
        // Retry hides the failed view, reloads the same url and shows the progress view again.
        mLoadFailedView.setClickListener(() -> {
            mLoadFailedView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mLoadFailedView, View.GONE);
            mWebView.loadUrl(mUrl);
            mProgressDialog.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mProgressDialog, View.VISIBLE);
        });
        mLoadFailedView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(mLoadFailedView, View.GONE);

    }

    /**
     * Draws one of three states: agreed; read to the bottom but not yet agreed; not yet at the
     * bottom. The first two share one fill colour and the last uses another.
     */
    private void updateReadTextview() {
        if (mIsAgree) {
            mTvRead.getShapeDrawableBuilder().setSolidColor(Color.parseColor("#F7830D")).intoBackground();
            mTvRead.setText("已同意");
        } else {
            if (mTouchBottom) {
                mTvRead.getShapeDrawableBuilder().setSolidColor(Color.parseColor("#F7830D")).intoBackground();
                mTvRead.setText("我已逐页阅读并同意");
            } else {
                mTvRead.getShapeDrawableBuilder().setSolidColor(Color.parseColor("#FCCD9E")).intoBackground();
                mTvRead.setText("请逐页阅读，并滑动至底部");
            }
        }
    }

    private void showFailedView() {
        mLoadFailedView.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(mLoadFailedView, View.VISIBLE);
    }

    /**
     * 隐藏加载失败页面
     */
    private void hideFailedView() {
        mLoadFailedView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(mLoadFailedView, View.GONE);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the web view after the activity's own teardown.
        mWebView.destroy();
    }
    //endregion 初始化


    private boolean checkInternetConnection() {
        // True only when an active network exists and reports both available and connected; null
        // info counts as offline.
        ConnectivityManager connectivityManager =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null
                && connectivityManager.getActiveNetworkInfo().isAvailable()
                && connectivityManager.getActiveNetworkInfo().isConnected();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE: {
                Log.d("WebViewActivityVideo", "onConfigurationChanged:ORIENTATION_LANDSCAPE");
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            }
            case Configuration.ORIENTATION_PORTRAIT: {
                Log.d("WebViewActivityVideo", "onConfigurationChanged:ORIENTATION_PORTRAIT");
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
            }
        }
    }

}
