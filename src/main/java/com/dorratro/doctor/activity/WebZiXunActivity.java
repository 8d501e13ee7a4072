/*
 * Displays a news page in a WebView using the intent extras url, title, description and
 * nodescription, and can share that page. The title picks the header: three notice titles are
 * shown as they are with the share icon hidden, and any other title gets the fixed header 医讯 and a
 * visible share icon. A WebViewClient uses isRedirect and isPageOk to decide whether a link
 * clicked on a finished page is loaded explicitly. The share icon opens a bottom popup and dims
 * the window to 0.5, and dismissing the popup restores 1.0. The two WEIXIN entries share the
 * address, title and a summary through UMengShareUtil.
 */
package com.dorratro.doctor.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.dorratro.doctor.R;
import com.dorratro.doctor.utils.JumpHelper;
import com.dorratro.doctor.utils.UMengShareUtil;
import com.dorratro.doctor.utils.Utils;

public class WebZiXunActivity extends BaseActivity {

    ImageView back;
    TextView titleTv;
    ImageView right;
    WebView webView;
    private WebSettings webSettings;
    private String url, title, description;
    private boolean nodescription;//如果为true代表服务器没有描述

    /**
     * isRedirect is set when a page starts and cleared when a URL load is intercepted; isPageOk
     * copies it when the page finishes.
     */
    boolean isRedirect = false;
    boolean isPageOk = false;
    private PopupWindow mPopupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_zixun);
        ButterKnife.bind(this);
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        // A null or empty title becomes an empty string, so the equals checks below cannot throw.
        if (TextUtils.isEmpty(title)) {
            title = "";
        }
        description = getIntent().getStringExtra("description");
        // Normalised the same way, so shareWeiXin only has to test for emptiness.
        if (TextUtils.isEmpty(description)) {
            description = "";
        }
        nodescription = getIntent().getBooleanExtra("nodescription", false);
        // A title of 系统通知 keeps that text as the header and hides sharing; a title such as an
        // article name shows 医讯 with the share icon.
        if (title.equals("系统通知") || title.equals("运营通知") || title.equals("市场通知")) {
            titleTv.setText(title);
            right.setVisibility(View.GONE);
        } else {
            titleTv.setText("医讯");
            right.setImageResource(R.mipmap.ic_fenxiang);
            right.setVisibility(View.VISIBLE);
        }

        webSettings = webView.getSettings();
        //支持缩放
        webSettings.setSupportZoom(true);
        // 开启JavaScript支持
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 设置内置的缩放控件。若为false，则该WebView不可缩放
        webSettings.setBuiltInZoomControls(false);
        /*设置自适应屏幕，两者合用*/
        webSettings.setUseWideViewPort(true); //将图片调整到适合webView的大小
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        /* 启用DOM存储 */
        webSettings.setDomStorageEnabled(true);
        webSettings.setDomStorageEnabled(true);
        /*设置是否允许访问WebView内部的文件 ，可以不设*/
        webSettings.setAllowFileAccess(true);
        /*启用应用缓存*/
        webSettings.setAppCacheEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            /*解决部分APP的混合内容加载，假定WebView要加载的页面`https`，
            该页面下还有一些图片，视频地址处于http，这时我们需要针对。*/
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webView.setBackgroundColor(0);

        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webView.loadUrl(url);
        VdsAgent.loadUrl((View) webView, url);
        // The full address is logged.
        Log.d("TAG_WEBVIEW", url);

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling the handler aborts loading a page whose certificate reports an error.
                handler.cancel();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // A start marks the load as possibly complete and resets isPageOk until
                // onPageFinished runs.
                isRedirect = true;
                isPageOk = false;
                Log.e("测试","====onPageStarted====");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // isPageOk becomes true only if no URL load was intercepted between this page's
                // start and finish.
                isPageOk = isRedirect;
                Log.e("测试","====onPageFinished====");
            }

            //是否在当前webview内加载
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e("测试","====shouldOverrideUrlLoading====");
                // Trace: page A starts with isRedirect true, then finishes with isPageOk true. A
                // later tap on a link arrives here with isPageOk true, so the link is loaded
                // explicitly and true is returned. If isPageOk is still false, false lets the
                // WebView continue on its own.
                isRedirect = false;
                //如果页面加载完成后再加载另外一个页面
                if (isPageOk) {
                    webView.loadUrl(url);
                    VdsAgent.loadUrl((View) webView, url);
                    return true;
                }
                //返回false由当前webview继续加载
                return false;
            }


        });

    }

    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int id = v.getId();
        // The keyboard is hidden before the screen closes.
        if (id == R.id.back) {
            Utils.hideSoftKeyboard(WebZiXunActivity.this, back);
            JumpHelper.finish(this);
        } else if (id == R.id.right) {
            showPopupWindowBotom(right);
            // The window is dimmed after the popup is shown; the dismiss listener resets it to
            // 1.0.
            backgroundAlpha(0.5f);
        }
    }

    private void showPopupWindowBotom(View view) {
        // Returns early while a popup is already showing, so repeated taps do not stack popups or
        // dim the window twice.
        if (mPopupWindow != null && mPopupWindow.isShowing()) return;
        LinearLayout contentView = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_bottom_popuwindow, null);

        // Full screen width, with height wrapping the inflated share options.
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setFocusable(true);
        // A non-null background is set so the focusable popup can be dismissed by touches outside
        // it.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setAnimationStyle(R.style.Popupwindow);
        int[] location = new int[2];
        // location[1] is the anchor's top on screen. An anchor at 120 px gives a y offset of -120
        // for the bottom-left placement.
        view.getLocationOnScreen(location);
        mPopupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.LEFT, 0, -location[1]);
        VdsAgent.showAtLocation(mPopupWindow, view, Gravity.BOTTOM | Gravity.LEFT, 0, -location[1]);
        // Runs on every dismissal, whether a share option closed the popup or the user touched
        // outside it, so the window always returns to full alpha.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
            }
        });
        // Listeners are attached after the popup exists, so mPopupWindow refers to this popup when
        // an option is tapped.
        initShareListener(contentView);
    }

    private void initShareListener(View contentView) {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Here this is the listener, not the activity.
                VdsAgent.onClick(this, v);
                // Both WEIXIN options share and then close the popup; ll_weibo and ll_view_share
                // only close it.
                switch (v.getId()) {
                    case R.id.ll_weixin:
                        shareWeiXin(SHARE_MEDIA.WEIXIN);
                        mPopupWindow.dismiss();
                        break;
                    case R.id.ll_weixin_friend:
                        shareWeiXin(SHARE_MEDIA.WEIXIN_CIRCLE);
                        mPopupWindow.dismiss();
                        break;
                    case R.id.ll_weibo:
                        mPopupWindow.dismiss();
                        break;
                    case R.id.ll_view_share:
                        mPopupWindow.dismiss();
                        break;
                }
            }
        };

        //绑定小图标的监听事件
        contentView.findViewById(R.id.ll_weixin).setOnClickListener(listener);
        contentView.findViewById(R.id.ll_weixin_friend).setOnClickListener(listener);
        contentView.findViewById(R.id.ll_weibo).setOnClickListener(listener);
        contentView.findViewById(R.id.ll_copy).setOnClickListener(listener);
        contentView.findViewById(R.id.ll_view_share).setOnClickListener(listener);

    }


    private void shareWeiXin(SHARE_MEDIA platform) {
        String summary = "";
        // description is never null here; an empty one falls back to 暂无内容简介.
        if (!TextUtils.isEmpty(description)) {
            summary = description;
        } else {
            summary = "暂无内容简介";
        }
        // Shares the page address, title and summary, with the launcher icon as the thumbnail, to
        // the chosen platform.
        UMengShareUtil.INSTANCE.shareUrl(this, url, title, summary, new UMImage(this, R.mipmap.ic_launchers), platform);
    }


    @Override
    public void backgroundAlpha(float alpha) {
        WindowManager.LayoutParams params = getWindow().getAttributes();// 获取当前窗口属性；
        params.alpha = alpha;// 给属性对象设置状态值；
        getWindow().setAttributes(params);// 将属性设置给窗体；
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);// 设置窗口状态标志,仅需要设置你想修改的地方即可；
    }
}
