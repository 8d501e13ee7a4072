/*
 * Hosts one web page in a DsWebView and connects it to the app. The static factory methods put the
 * URL, title and layout flags into the Intent, and onCreate reads them before it picks the theme
 * and layout. The page calls the app through the "zzapp" bridge object and the "android"
 * interface. The app calls back through callHandler("zzapp.notify") with type 1 on every resume,
 * type 2 when the keyboard opens or closes, and type 3 when the current share image has been
 * downloaded. A static list of live instances lets other code close all of them or the newest one.
 * When the page has set a monthly report, the time spent on the page is submitted on destroy.
 */
package com.dorratro.doctor.activity.dswebview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.prinozo.libcommon.utils.FastCheckUtil;
import com.dorratro.doctor.R;
import com.dorratro.doctor.activity.BaseActivity;
import com.dorratro.doctor.activity.dswebview.js.AndroidBug5497Workaround;
import com.dorratro.doctor.activity.dswebview.js.DSBridgeWebGetNameSpaceApi;
import com.dorratro.doctor.activity.dswebview.js.DSWebviewJs;
import com.dorratro.doctor.activity.dswebview.js.JsSubmitMonthReport;
import com.dorratro.doctor.entity.base.CommonReturn;
import com.dorratro.doctor.network.HltNetworkUtil;
import com.dorratro.doctor.network.MySubscribe;
import com.dorratro.doctor.rx.RxActivityHelper;
import com.dorratro.doctor.utils.AllProjectDataDetailSharePopWindow;
import com.dorratro.doctor.utils.share.DownloadSharedImageEvent;
import com.dorratro.doctor.utils.share.ShareData;
import com.dorratro.doctor.utils.share.ShareImageDialog;
import com.dorratro.studio.ui.activity.live.LiveManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class DsWebViewActivity extends BaseActivity {
    /**
     * Intent extra keys that onCreate reads; a missing boolean extra counts as false.
     */
    protected static final String H5_URL = "H5_URL";
    protected static final String H5_TITLE = "H5_TITLE";
    public final static String H5_FULL_SCREEN = "H5_FULL_SCREEN";//全屏模式

    public final static String H5_TRANSPARENT = "H5_TRANSPARENT";

    private String mUrl, mTitle;
    private boolean mIsFullScreen;
    private boolean mIsTransparent;
    private DsWebView mWebView;
    private DSWebviewJs mDSWebviewJs;
    private FrameLayout mProgressDialog;
    private ShareInfo mShareInfo;
    private MemberServicePopup mMemberServicePopup;//邀请服务二维码弹窗

    private FrameLayout mFlVideo;
    /**
     * Start of the current 20-second tap window on the title, or -1 before the first tap; used
     * together with mJsDebugClickCount.
     */
    private long mLastClickTime = -1;
    private int mJsDebugClickCount;
    private LoadFailedView mLoadFailedView;
    private LiveManager mLiveManager;
    private HltNetworkUtil.FromNetwork hltFromNetwork;
    private JsSubmitMonthReport mJsSubmitMonthReport; // 保存从WEB端过来的报告Id、userId等信息，用于计算停留时间后调用接口提交
    /**
     * Time in milliseconds when setMonthlyReport was last called; onDestroy subtracts it to get
     * the seconds spent on the page.
     */
    private long mMonthReportTime;

    /**
     * Live instances in creation order: each adds itself at the end of onCreate and removes itself
     * in onDestroy. The list is static, so it holds every open page across activities until each
     * one is destroyed.
     */
    private static List<DsWebViewActivity> sAllWebViews = new ArrayList<>();
    /**
     * finish() does not destroy at once, so the later remove(this) in each onDestroy finds an
     * already cleared list and does nothing.
     */
    public static void dismissAll(){
        for (DsWebViewActivity webView: sAllWebViews) {
            webView.finish();
        }
        sAllWebViews.clear();
    }
    /**
     * Closes the most recently created instance that is still listed; an empty list is a no-op.
     * The entry is removed before finish(), so its own onDestroy removal has nothing left to
     * remove.
     */
    public static void dismissTop(){
        if(sAllWebViews.size() > 0)
        {
            DsWebViewActivity b = sAllWebViews.get(sAllWebViews.size() - 1);
            sAllWebViews.remove(sAllWebViews.size() - 1);
            b.finish();
        }
    }


    /**
     * Unlike start, this adds no FLAG_ACTIVITY_NEW_TASK, so the context should be an Activity.
     */
    public static void jump(Context context, String url, String title, boolean isFullScreen) {
        Intent intent = new Intent(context, DsWebViewActivity.class);
        intent.putExtra(DsWebViewActivity.H5_URL, url);
        intent.putExtra(DsWebViewActivity.H5_TITLE, title);
        intent.putExtra(DsWebViewActivity.H5_FULL_SCREEN, isFullScreen);
        context.startActivity(intent);
    }

    /**
     * Always non-full-screen, and the added NEW_TASK flag lets a non-Activity context launch it.
     */
    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, DsWebViewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(DsWebViewActivity.H5_URL, url);
        intent.putExtra(DsWebViewActivity.H5_TITLE, title);
        intent.putExtra(DsWebViewActivity.H5_FULL_SCREEN, false);
        context.startActivity(intent);
    }

    /**
     * Builds the same non-full-screen Intent as start without starting it or adding flags, so the
     * caller chooses how to launch it, for example for a result.
     */
    public static Intent jumpWithRightBtn(Context context, String url, String title){
        Intent intent = new Intent(context, DsWebViewActivity.class);
        intent.putExtra(DsWebViewActivity.H5_URL, url);
        intent.putExtra(DsWebViewActivity.H5_TITLE, title);
        intent.putExtra(DsWebViewActivity.H5_FULL_SCREEN, false);
        return intent;
    }

    public static Intent jumpWithFullScreen(Context context, String url, String title, boolean isFullScreen) {
        Intent intent = new Intent(context, DsWebViewActivity.class);
        intent.putExtra(DsWebViewActivity.H5_URL, url);
        intent.putExtra(DsWebViewActivity.H5_TITLE, title);
        intent.putExtra(DsWebViewActivity.H5_FULL_SCREEN, isFullScreen);
        return intent;
    }

    /**
     * jumpUrl is read later by breathMessage, which opens it in a new page before this one closes.
     */
    public static Intent jumpWithFullScreenAndTransparent(Context context, String url, String title, boolean isFullScreen, boolean isTransparent, String jumpUrl){
        Intent intent = new Intent(context, DsWebViewActivity.class);
        intent.putExtra(DsWebViewActivity.H5_URL, url);
        intent.putExtra(DsWebViewActivity.H5_TITLE, title);
        intent.putExtra(DsWebViewActivity.H5_FULL_SCREEN, isFullScreen);
        intent.putExtra(DsWebViewActivity.H5_TRANSPARENT, isTransparent);
        intent.putExtra("jumpUrl", jumpUrl);
        return intent;
    }

    /**
     * Last keyboard state sent to the page, so a notify is sent only when the state changes, not
     * on every layout pass.
     */
    private boolean isKeyboardShowing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate because a theme must be set before the window content is
        // created; a transparent page keeps whatever theme it was declared with.
        mIsTransparent = getIntent().getBooleanExtra(H5_TRANSPARENT, false);
        if(!mIsTransparent) {
            setTheme(R.style.AppTheme);
        }

        super.onCreate(savedInstanceState);
        // Balanced by the unregister in onDestroy; this delivers DownloadSharedImageEvent to
        // onMessageEvent.
        EventBus.getDefault().register(this);


        hltFromNetwork = HltNetworkUtil.getRetrofit().create(HltNetworkUtil.FromNetwork.class);

        mUrl = getIntent().getStringExtra(H5_URL);
        mTitle = getIntent().getStringExtra(H5_TITLE);
        // Must be set before setContentView, because getLayout chooses the layout from
        // mIsFullScreen.
        mIsFullScreen = getIntent().getBooleanExtra(H5_FULL_SCREEN, false);
        setContentView(getLayout());

        // findViewById returns null when the inflated layout has no such id, so each of the three
        // containers is checked before its background is cleared.
        if (mIsTransparent){
            // 设置页面透明
            View rootView = findViewById(R.id.rootview);
            if (rootView!=null){
                rootView.setBackgroundColor(Color.TRANSPARENT);
            }
            rootView = findViewById(R.id.webviewroot);
            if (rootView!=null){
                rootView.setBackgroundColor(Color.TRANSPARENT);
            }
            rootView = findViewById(R.id.fl_info_bottom);
            if (rootView!=null){
                rootView.setBackgroundColor(Color.TRANSPARENT);
            }
        }

        // The title bar, back button and debug tap are wired only in the non-full-screen layout.
        if(!mIsFullScreen) {
            mFlVideo = findViewById(R.id.fl_video);
            ((TextView) findViewById(R.id.textview_bar_title)).setText(mTitle);
            findViewById(R.id.imageview_back).setOnClickListener(v -> {
                // Back steps through the WebView history first and closes the page only when no
                // history is left.
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    finish();
                }
            });
            // Hidden URL display: six taps within 20 seconds of the window's first tap show mUrl.
            // Example: the first tap at t=0 opens the window with count 1, and the sixth tap
            // before t=20 s shows the dialog and resets the count to 0 but keeps the window. A tap
            // at t=25 s therefore opens a new window.
            findViewById(R.id.textview_bar_title).setOnClickListener(v -> {
                if (mLastClickTime == -1) {
                    mLastClickTime = System.currentTimeMillis();
                    mJsDebugClickCount = 0;
                } else if (System.currentTimeMillis() - mLastClickTime >= 20000) {
                    mLastClickTime = System.currentTimeMillis();
                    mJsDebugClickCount = 0;
                }
                mJsDebugClickCount++;
                if (mJsDebugClickCount >= 6) {
                    AlertDialog.Builder info = new AlertDialog.Builder(this);
                    info.setMessage(mUrl);
                    info.setCancelable(false);
                    info.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    info.show();
                    mJsDebugClickCount = 0;
                }
            });
        }
        // Loading indicator: shown after each loadUrl and hidden on finish, on any error, or when
        // a download starts.
        mProgressDialog = findViewById(R.id.fl_info_bottom);

        //防止输入时定位
        AndroidBug5497Workaround.assistActivity(this);
        mWebView =  findViewById(R.id.webView);
        //view背景透明
        if (mIsTransparent){
            mWebView.setBackgroundColor(Color.TRANSPARENT);
        }


        // Registered with a null namespace, next to mDSWebviewJs, which is registered under
        // "zzapp".
        mWebView.addJavascriptObject(new DSBridgeWebGetNameSpaceApi(), null);
        mDSWebviewJs = new DSWebviewJs(this, mWebView);
        mWebView.addJavascriptObject(mDSWebviewJs, "zzapp");
        // Exposed to the page's script as "android". WebView runs @JavascriptInterface methods on
        // its own background thread, so each method moves to the UI thread before it touches the
        // activity.
        mWebView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void onDateSelected(String startDate, String endDate) {
                runOnUiThread(() -> {
                    // 返回日期数据给上一个页面
                    Intent resultIntent = new Intent();
                    // Hands the picked range back to the caller as RESULT_OK; onDateClose finishes
                    // without setResult, so the caller receives RESULT_CANCELED.
                    resultIntent.putExtra("startDate", startDate);
                    resultIntent.putExtra("endDate", endDate);
                    setResult(RESULT_OK, resultIntent);
                    finish();
                });
            }
            @JavascriptInterface
            public void onDateClose() {
                runOnUiThread(() -> {
                    finish();
                });
            }

            @JavascriptInterface
            public void breathMessage(String message) {
                runOnUiThread(() -> {
                    // The message argument is not used: the page only signals completion, and the
                    // jumpUrl extra from jumpWithFullScreenAndTransparent decides whether a
                    // follow-up page opens.
                    String jumpUrl = getIntent().getStringExtra("jumpUrl");
                    if (!TextUtils.isEmpty(jumpUrl)){
                        DsWebViewActivity.jump(DsWebViewActivity.this, jumpUrl, "居家管理记录", false);
                    }
                    finish();
                });
            }

        }, "android");
        Log.d("WebViewActivityLog", "start load:" + mUrl);
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                try {
                    // These schemes are handed to the system. If no installed app accepts the
                    // Intent, startActivity throws, and returning false lets the WebView try the
                    // URL itself.
                    if (url.startsWith("weixin://") || url.startsWith("alipays://")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }
                } catch (Exception ex) {
                    return false;
                }
                return super.shouldOverrideUrlLoading(webView, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.d("WebViewActivityLog", "finish load:" + mUrl);
                mProgressDialog.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                Log.d("WebViewActivityLog", "error load:" + mUrl + "," + error.toString());
                mProgressDialog.setVisibility(View.GONE);
                if (!checkInternetConnection()) {
                    showFailedView();
                } else {
                    if (request.isForMainFrame()) {
                        showFailedView();
                    }
                }
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                Log.d("WebViewActivityLog", "http error load:" + mUrl + "," + errorResponse.getStatusCode() + "," + request.getUrl());
                mProgressDialog.setVisibility(View.GONE);
                if (!checkInternetConnection()) {
                    showFailedView();
                } else {
                    if (request.isForMainFrame()) {
                        showFailedView();
                    }
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                Log.d("WebViewActivityLog", "error load:" + mUrl + "," + errorCode + ":" + description);
                mProgressDialog.setVisibility(View.GONE);
                if (!checkInternetConnection()) {
                    showFailedView();
                }
            }

        });
        Log.d("WebViewActivityLog", "Load url:" + mUrl);
        // A download is handed to the system with ACTION_VIEW on its URL, and this page then
        // closes.
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType,
                                        long contentLength) {
                mProgressDialog.setVisibility(View.GONE);
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
                finish();
            }
        });
        // The indicator is shown after the load starts; onPageFinished or an error hides it again.
        mWebView.loadUrl(mUrl);
        mProgressDialog.setVisibility(View.VISIBLE);

        mLoadFailedView = findViewById(R.id.view_loadfailed);
        // Retry reloads the original mUrl, not the page that failed, so any in-page navigation is
        // lost.
        mLoadFailedView.setClickListener(() -> {
            mLoadFailedView.setVisibility(View.GONE);
            mWebView.loadUrl(mUrl);
            mProgressDialog.setVisibility(View.VISIBLE);
        });
        mLoadFailedView.setVisibility(View.GONE);


        // Lays content under a transparent status bar with dark icons; from Android P the content
        // also extends into the display cutout on short edges.
        if (mIsFullScreen) {
            // 设置状态栏透明
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            // 设置状态栏颜色
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            // 异形屏下属性设置
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                getWindow().setAttributes(lp);
            }
        }
        keyboardRegister();
        sAllWebViews.add(this);
    }

    /**
     * Depends on mIsFullScreen, so it must only be called after onCreate has read the extras.
     */
    protected int getLayout() {
        return (mIsFullScreen ? R.layout.activity_ds_web_full : R.layout.activity_ds_web);
    }

    /**
     * Guesses the keyboard state from the gap between the window's height and the bottom of the
     * visible frame, treating more than 15% as open. Example: root height 2000 and visible bottom
     * 1200 give 800 > 300, so open; a visible bottom of 1900 gives 100, so closed. Each change
     * sends {"type":2,"data":{"open":true|false}} once.
     */
    private void keyboardRegister() {
        final View rootView = findViewById(R.id.rootview);
        // 在这里可以进行键盘弹出和收起时的处理
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int screenHeight = rootView.getRootView().getHeight();
                int keypadHeight = screenHeight - r.bottom;
                if (keypadHeight > screenHeight * 0.15) {
                    // 键盘弹出
                    if(!isKeyboardShowing)
                    {
                        isKeyboardShowing = true;
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("type", 2);
                            JSONObject m = new JSONObject();
                            m.put("open", true);
                            jsonObject.put("data", m);
                            mWebView.callHandler("zzapp.notify", new Object[]{jsonObject.toString()});
                        } catch (JSONException e) {
                            throw new RuntimeException(e);
                        }
                    }
                } else {
                    if(isKeyboardShowing) {
                        isKeyboardShowing = false;
                        // 键盘收起
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("type", 2);
                            JSONObject m = new JSONObject();
                            m.put("open", false);
                            jsonObject.put("data", m);
                            mWebView.callHandler("zzapp.notify", new Object[]{jsonObject.toString()});
                        } catch (JSONException e) {
                            throw new RuntimeException(e);
                        }
                    }
                }
            }
        });
    }

    private void showFailedView() {
        mLoadFailedView.setVisibility(View.VISIBLE);
    }

    private void hideFailedView() {
        mLoadFailedView.setVisibility(View.GONE);
    }

    /**
     * Sends {"type":1} on every resume, including the first one right after onCreate, so the page
     * can refresh when the user returns.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", 1);
            mWebView.callHandler("zzapp.notify", new Object[]{jsonObject.toString()});
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if(mJsSubmitMonthReport != null && mJsSubmitMonthReport.hasData) {
            int staySeconds = (int) ((System.currentTimeMillis() - mMonthReportTime) / 1000);
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("eventCode", 4);
            jsonObject.addProperty("reportId", mJsSubmitMonthReport.reportId);
            jsonObject.addProperty("reportUserId", mJsSubmitMonthReport.reportUserId);
            jsonObject.addProperty("reportMonth",mJsSubmitMonthReport.reportMonth);
            jsonObject.addProperty("userRole",mJsSubmitMonthReport.userRole);
            jsonObject.addProperty("userId",mJsSubmitMonthReport.userId);
            jsonObject.addProperty("staySeconds", staySeconds);

            hltFromNetwork.submitMonthlyReport(jsonObject)
                    .compose(new RxActivityHelper<CommonReturn>().ioMain(this, false))
                    .subscribe(new MySubscribe<CommonReturn>(this, false) {
                        @Override
                        protected void onMyError(int i, String errorMsg) {

                        }

                        @Override
                        protected void success(CommonReturn commonReturn) {

                        }
                    });
        }
        // The WebView is destroyed only after the report is sent, and the page is then dropped
        // from sAllWebViews.
        mWebView.destroy();
        sAllWebViews.remove(this);
    }

    /**
     * True only when there is an active network that is both available and connected; a null
     * active network means offline.
     */
    private boolean checkInternetConnection() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null
                && connectivityManager.getActiveNetworkInfo().isAvailable()
                && connectivityManager.getActiveNetworkInfo().isConnected();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        switch (newConfig.orientation) {
            //竖屏
            case Configuration.ORIENTATION_PORTRAIT:
                Log.d("WebViewActivityVideo", "onConfigurationChanged:ORIENTATION_PORTRAIT");
                // 关闭全屏
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                // 强制非全屏
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
            //横屏
            case Configuration.ORIENTATION_LANDSCAPE:
                Log.d("WebViewActivityVideo", "onConfigurationChanged:ORIENTATION_LANDSCAPE");
                // 取消强制非全屏
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                // 设置全屏标志
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            default:
                break;
        }
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onMessageEvent(DownloadSharedImageEvent event) {
        if (mShareInfo!=null && mShareInfo.sharePicUrl != null && mShareInfo.sharePicUrl.equals(event.imageUrl)) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("type", 3);

                if(mWebView != null)
                {
                    mWebView.callHandler("zzapp.notify", new Object[]{jsonObject.toString()});
                }

            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Each call creates a new LiveManager and replaces any previous one.
     */
    public void startLive(String userName, String title, String shareUrl)
    {
        mLiveManager = new LiveManager(DsWebViewActivity.this);
        mLiveManager.startLive(userName, title, shareUrl);
    }

    /**
     * Share settings sent by the page. shareType 1 shares the image at sharePicUrl, and any other
     * value shares the url.
     */
    public static class ShareInfo {
        public String title;
        public String description;
        public String url;
        public String thumb;
        public boolean isShow;

        public int shareType; //1:分享图片，否则分享到web页面
        public String sharePicUrl;

        public int vipId; // 不为0的时候弹窗

    }

    /**
     * Stores the settings and shows or hides the share button; nothing happens if the layout has
     * no fl_share. A non-zero vipId starts the QR request right away so the popup can be ready by
     * the time of the tap. The click handler reads mShareInfo at tap time, so a later call changes
     * what a tap shares.
     */
    public void showShareBtn(ShareInfo shareInfo)
    {
        mShareInfo = shareInfo;
        FrameLayout flShare = findViewById(R.id.fl_share);
        if(flShare != null) {
            if(shareInfo.isShow)
            {
                flShare.setVisibility(View.VISIBLE);

                if(mShareInfo.vipId != 0) {
                    mMemberServicePopup = new MemberServicePopup();//实例化
                    mMemberServicePopup.requestQrcodeInfo(this, mShareInfo);
                }

                flShare.setOnClickListener(view -> {
                    // The tap goes on only when FastCheckUtil.isFastClick returns true.
                    if (!FastCheckUtil.isFastClick()) {
                        return;
                    }

                    // The membership popup takes priority over sharing whenever it can be shown.
                    if(mShareInfo.vipId != 0 && mMemberServicePopup != null && mMemberServicePopup.canShowPopup()) {
                        mMemberServicePopup.showPopup();
                        return;
                    }
                    if(mShareInfo.shareType == 1) {
                        // 点击分享按钮以后 ，弹出allinone弹窗
                        ShareData shareData = new ShareData();
                        shareData.title = mShareInfo.title;
                        shareData.description = mShareInfo.description;
                        shareData.url = mShareInfo.sharePicUrl;
                        shareData.thumb = mShareInfo.thumb;
                        shareData.type = 3; // 1：普通，2：小程序 ,3:直接分享图片
                        runOnUiThread(() -> {
                            new ShareImageDialog(shareData).showDialog(getSupportFragmentManager());
                        });
                    } else {
                        AllProjectDataDetailSharePopWindow allProjectDataDetailSharePopWindow = new AllProjectDataDetailSharePopWindow(this);
                        allProjectDataDetailSharePopWindow.showCopy();
                        allProjectDataDetailSharePopWindow.share(mShareInfo.url,
                                mShareInfo.title, mShareInfo.thumb, mShareInfo.description);
                    }
                });

            }
            else
            {
                flShare.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Each call replaces the report and restarts the timer, so only the time since the last call
     * is submitted; onDestroy submits only when hasData is set.
     */
    public void setMonthlyReport(JsSubmitMonthReport jsSubmitMonthReport)
    {
        mJsSubmitMonthReport = jsSubmitMonthReport;
        mMonthReportTime = System.currentTimeMillis();
    }
}
