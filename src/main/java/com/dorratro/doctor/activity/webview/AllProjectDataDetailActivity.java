/*
 * Shows a project page in a WebView, covering it with a placeholder image and progress dialog
 * until loading reaches 100 percent or fails. The activity itself is exposed to page script under
 * the name android. Intent extras url, title, original_img and showLandScape configure the screen.
 * The project_id query parameter of url drives two network requests: one enables the share button,
 * the other recolors the status bar. Script callbacks mostly open H5Activity on a GlobalUrl base
 * plus a path. Tagged EventBus events feed scan results into the page or reload it, and onDestroy
 * tears the WebView down before unregistering from EventBus.
 */
package com.dorratro.doctor.activity.webview;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.ButterKnife;

import com.github.ielse.imagewatcher.ImageWatcherHelper;
import com.google.gson.Gson;
import com.prinozo.libcommon.network.GlobalUrl;
import com.prinozo.libcommon.utils.FastCheckUtil;
import com.zxing.utils.ImageWatcherUtil;
import com.dorratro.doctor.R;
import com.dorratro.doctor.activity.BaseActivity;
import com.dorratro.doctor.activity.H5Activity;
import com.dorratro.doctor.activity.PDFViewActivity;
import com.dorratro.doctor.activity.dswebview.DsWebViewActivity;
import com.dorratro.doctor.entity.Imgsinfo;
import com.dorratro.doctor.entity.MessageJumpEvent;
import com.dorratro.doctor.entity.project.AppliedProjectBasicConfig;
import com.dorratro.doctor.entity.project.AppliedProjectShareUrlResponse;
import com.dorratro.doctor.network.MySubscribe;
import com.dorratro.doctor.rx.RxActivityHelper;
import com.dorratro.doctor.utils.AllProjectDataDetailSharePopWindow;
import com.dorratro.doctor.utils.GlideUtils;
import com.dorratro.doctor.utils.JumpHelper;
import com.dorratro.doctor.utils.NetworkUtils;
import com.dorratro.doctor.utils.ProgressDialogUtil;
import com.dorratro.doctor.utils.StatusBarUtil;
import com.dorratro.doctor.utils.UrlCreator;
import com.dorratro.doctor.utils.Utils;
import com.dorratro.doctor.utils.tools.AndroidBug5497Workaround;
import com.dorratro.studio.ui.activity.ProfessionAuthActivity;
import com.dorratro.studio.ui.activity.ScanActivity;
import com.dorratro.studio.ui.activity.StudioMainActivity;
import com.dorratro.studio.ui.activity.applyproject.AllProjectDataActivity;
import com.dorratro.studio.ui.activity.doctorprocess.DoctorAllAuthorizedActivity;
import com.dorratro.studio.ui.activity.reference.CounselActivity;
import com.dorratro.studio.ui.activity.reference.MineCertificationActivity;
import com.dorratro.studio.ui.activity.servicepack.MyServicePackActivity;
import com.dorratro.studio.ui.activity.servicepack.ProfessionalAuthIHospitalActivity;
import com.dorratro.studio.ui.activity.servicepack.ServicePackActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * H5页面
 */

public class AllProjectDataDetailActivity extends BaseActivity {

    RelativeLayout rl_root;
    FrameLayout fl_web_video_container;
    ImageView img_all_project_detail_vector_image_loading;
    NestedScrollView scrollView_all_project_detail_vector_image_loading;
    ImageView back;
    TextView titleTv;
    WebView webView;
    TextView next;
    LinearLayout ll_title_bar;
    ImageView img_allproject_data_detail_share;
    /**
     * Created on the first onResume and reused on later ones, then paused in onPause and destroyed
     * in onDestroy.
     */
    private AndroidBug5497Workaround mAndroidBug5497Workaround;
    /**
     * True while a fullscreen view supplied by the page is shown; it returns to false 800 ms after
     * that view is hidden.
     */
    private boolean mIsShowVideo = false;
    /**
     * 图片展示的库
     */
    public ImageWatcherHelper iwHelper;//点击放大

    /**
     * Optional extra; when non-empty, the next button becomes an action that opens this single
     * image in the viewer.
     */
    private String original_img;
    /**
     * url is loaded at start and on each refresh event, and its host is one of those isTrustedUrl
     * accepts. A non-empty title takes priority over titles reported by the page.
     */
    private String url, title;//网页加载的地址


    /**
     * Stays null until appliedProjectShareUrl succeeds with non-null data. The share button and
     * openOtherPage both check it before reading it.
     */
    private AppliedProjectShareUrlResponse appliedProjectShareUrlResponse = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_statusbar_h5_webview);
        StatusBarUtil.setColor(AllProjectDataDetailActivity.this, Color.parseColor("#ffffff"), 0);
        // Butter Knife must bind before any view field is used below. Registering here lets the
        // @Subscriber methods receive tagged events until onDestroy.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        original_img = getIntent().getStringExtra("original_img");

        // Landscape is requested only when the activity is currently in portrait, so a start
        // already in landscape triggers no orientation request.
        boolean showLandScape = getIntent().getBooleanExtra("showLandScape", false);
        if (showLandScape && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            //强制横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }

        // The placeholder image, progress dialog and its scroll container stay up until
        // onProgressChanged reports 100 or onReceivedError fires.
        GlideUtils.loadOverrideImage(this, img_all_project_detail_vector_image_loading, R.drawable.ic_all_project_detail_vector_image);
        ProgressDialogUtil.showProgress(this, "正在加载，请稍候...");
        scrollView_all_project_detail_vector_image_loading.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
        } else {
            titleTv.setText("");
        }

        // With an original image, the next view turns into an action that opens it; otherwise it
        // is hidden and emptied.
        if (!TextUtils.isEmpty(original_img)) {
            next.setVisibility(View.VISIBLE);
            next.setText("原图");
            next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isFastClick gates repeated taps. iwHelper is assigned further down in
                    // onCreate, which finishes before any tap can arrive.
                    if (FastCheckUtil.isFastClick()) {
                        List<Uri> datas = new ArrayList<>();
                        datas.add(Uri.parse(original_img));

                        runOnUiThread(() ->iwHelper.show(datas, 0));
                    }
                }
            });

        } else {
            next.setVisibility(View.GONE);
            next.setText("");
        }

        // uiOptions is 0 below Lollipop and 1 from Lollipop on. Only older systems therefore pass
        // the status bar height to the viewer; on API 21 the offset is 0.
        int uiOptions = Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP ? 0 : 1;
        iwHelper = ImageWatcherHelper.with(this, ImageWatcherUtil.INSTANCE.getGlideSimpleLoader())
                .setTranslucentStatus(uiOptions == 0 ? StatusBarUtil.getStatusBarHeight(this) : 0)
                .setErrorImageRes(R.mipmap.error_picture);

        // Without a connection nothing below runs: the page is not loaded, the share button gets
        // no listener and neither project request is made.
        if (!NetworkUtils.isConnected(this)) {
            showToast("网络连接异常，请检查手机网络设置");
            return;
        }

        WebSettings webSettings = webView.getSettings();
        //允许自动播放
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        //设置可以支持缩放
        webSettings.setSupportZoom(true);
        //设置是否开启JavaScript执行，默认为false
        webSettings.setJavaScriptEnabled(true);
        //设置WebView是否支持JS打开新窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置是否使用内置的缩放机制，默认为false，
        webSettings.setBuiltInZoomControls(true);
        //设置是否使用其广泛视图模式，true使用，false不使用，默认为false
        webSettings.setUseWideViewPort(true);
        //设置是否使用概述模式加载页面，true使用，false不使用。
        webSettings.setLoadWithOverviewMode(true);
        //开启DOM存储
        webSettings.setDomStorageEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        this.webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        this.webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // 设置WebView背景颜色为透明
        webView.setBackgroundColor(Color.TRANSPARENT);
        //设置初始缩放比例
        webView.setInitialScale(1);
        //开启硬件加速
        this.webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // Makes every @JavascriptInterface method of this activity callable from page script
        // through the object named android. Those calls arrive off the UI thread.
        this.webView.addJavascriptInterface(this, "android");
        webView.loadUrl(url);
        Log.d("TAG_WEBVIEW", url);
        this.webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d("TAG_WEBVIEW", url);
                if (!isTrustedUrl(url)) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        Log.e("TAG_WEBVIEW", "no handler for " + url);
                    }
                    return true;
                }
                webView.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the request, so the page or resource fails rather
                // than loading.
                handler.cancel();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // On a load error the overlay and progress dialog are removed the same way as at
                // 100 percent, leaving whatever the WebView shows.
                super.onReceivedError(view, request, error);
                ProgressDialogUtil.dismiss();
                scrollView_all_project_detail_vector_image_loading.setVisibility(View.GONE);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                // The back-forward list is cleared whenever a resource loads and when a page
                // finishes. This limits the history that onClick and onBackPressed consult through
                // canGoBack.
                view.clearHistory();
                super.onLoadResource(view, url);

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                view.clearHistory();
                super.onPageFinished(view, url);
            }
        });

        this.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The page's title is used only when no title extra was given, and an empty page
                // title is ignored. For example, with no extra and a page title of Report, the bar
                // shows Report.
                if (TextUtils.isEmpty(AllProjectDataDetailActivity.this.title)) {
                    if (!TextUtils.isEmpty(title)) {
                        titleTv.setText(title);
                    }
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Only a progress value of exactly 100 hides the overlay; intermediate values
                // change nothing.
                if (newProgress == 100) {
                    ProgressDialogUtil.dismiss();
                    scrollView_all_project_detail_vector_image_loading.setVisibility(View.GONE);
                }

            }

            // For fullscreen video the activity turns landscape, goes fullscreen, hides the normal
            // layout and hosts the page's view in the video container. onHideCustomView undoes
            // each of these steps and forces portrait.
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                //横屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                //全屏显示
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                rl_root.setVisibility(View.GONE);
                fl_web_video_container.setVisibility(View.VISIBLE);
                fl_web_video_container.addView(view);
                mIsShowVideo = true;
                super.onShowCustomView(view, callback);
            }

            @Override
            public void onHideCustomView() {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                rl_root.setVisibility(View.VISIBLE);
                fl_web_video_container.setVisibility(View.GONE);
                // Removing the hosted view here leaves the container empty for the next fullscreen
                // request.
                fl_web_video_container.removeAllViews();
                // The flag stays true for 800 ms after the fullscreen view closes, then a posted
                // Runnable clears it on this thread's looper.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mIsShowVideo = false;
                    }
                }, 800);
                super.onHideCustomView();
            }
        });

        //分享按钮点击事件
        img_allproject_data_detail_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing until the share request has stored a response. The popup
                // receives the share link, title, logo and content from that response.
                if (appliedProjectShareUrlResponse != null){
                    if (FastCheckUtil.isFastClick()) {
                        new AllProjectDataDetailSharePopWindow(AllProjectDataDetailActivity.this).share(appliedProjectShareUrlResponse.getData().getShare_url(),
                                appliedProjectShareUrlResponse.getData().getTitle(),
                                appliedProjectShareUrlResponse.getData().getLogo(),
                                appliedProjectShareUrlResponse.getData().getContent());
                    }
                }


            }
        });

        // project_id is null when url has no such query parameter, and it is passed to both
        // requests unchanged either way.
        if (!TextUtils.isEmpty(url)) {
            //获取 分享链接详情
            Uri uri = Uri.parse(url);
            String project_id = uri.getQueryParameter("project_id");
            appliedProjectShareUrl(project_id);

            appliedProjectBasicConfig(project_id);
        }

    }

    /**
     * Compares hosts only, ignoring case, against the launch url and three GlobalUrl bases. A
     * target like tel:123 has no host, so it returns false and is sent to the system. A target on
     * the same host as url but with any path returns true.
     */
    private boolean isTrustedUrl(String target) {
        String host = Uri.parse(target).getHost();
        if (host == null) {
            return false;
        }
        // String.valueOf turns a null constant into the text null; that parses with no host, so it
        // never matches.
        String[] bases = {url, String.valueOf(GlobalUrl.SERVICE_URL), String.valueOf(GlobalUrl.SERVICE2_URL), String.valueOf(GlobalUrl.SAAS_SERVICE2_URL)};
        for (String base : bases) {
            if (base != null && host.equalsIgnoreCase(Uri.parse(base).getHost())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Bound to the back button. It steps back in WebView history when possible; otherwise it hides
     * the keyboard and finishes through JumpHelper, exactly as onBackPressed does.
     */
    public void onClick() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            Utils.hideSoftKeyboard(this, back);
            JumpHelper.finish(AllProjectDataDetailActivity.this);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            Utils.hideSoftKeyboard(this, back);
            JumpHelper.finish(AllProjectDataDetailActivity.this);
        }
    }

    //打开另一个H5
    @JavascriptInterface
    public void pressureCheckMessage(String url) {
        // Called by page script. The given path is appended to SERVICE2_URL and passed to
        // UrlCreator with an empty parameter map before H5Activity opens it.
        Log.e("TAG", "pressureCheckMessage  url=" + url);
        Intent intent = new Intent(AllProjectDataDetailActivity.this, H5Activity.class);
        Map<String, String> loadFilter = new HashMap<>();
        intent.putExtra("url", UrlCreator.createUrlFromParams(GlobalUrl.SERVICE2_URL + url, loadFilter));
        JumpHelper.jump(AllProjectDataDetailActivity.this, intent, false);
    }

    //打开另一个H5
    @JavascriptInterface
    public void medicalAuxInfoMessage(String url) {
        Log.e("TAG", "medicalAuxInfoMessage  url=" + url);
        Intent intent = new Intent(AllProjectDataDetailActivity.this, H5Activity.class);
        Map<String, String> loadFilter = new HashMap<>();
        // This callback prefixes SERVICE_URL, while the neighbouring ones use SERVICE2_URL.
        intent.putExtra("url", UrlCreator.createUrlFromParams(GlobalUrl.SERVICE_URL + url, loadFilter));
        JumpHelper.jump(AllProjectDataDetailActivity.this, intent, false);
    }

    //打开另一个H5
    @JavascriptInterface
    public void completeReportMessage(String url) {
        Log.e("TAG", "completeReportMessage  url=" + url);
        Intent intent = new Intent(AllProjectDataDetailActivity.this, H5Activity.class);
        Map<String, String> loadFilter = new HashMap<>();
        intent.putExtra("url", UrlCreator.createUrlFromParams(GlobalUrl.SERVICE2_URL + url, loadFilter));
        JumpHelper.jump(AllProjectDataDetailActivity.this, intent, false);
    }

    //查看大图
    @JavascriptInterface
    public void showLargeImage(String jsonStr) {
        Log.e("showLargeImage", jsonStr);
        // Gson parses jsonStr into Imgsinfo, and each image string becomes a Uri in order. The
        // viewer opens at getIndex: with three images and index 1, the second image is shown
        // first. The viewer is started on the UI thread because this runs on the script thread.
        Imgsinfo imgsinfo = new Gson().fromJson(jsonStr, Imgsinfo.class);

        List<Uri> datas = new ArrayList<>();
        for (int i = 0; i < imgsinfo.getImgs().size(); i++) {
            datas.add(Uri.parse(imgsinfo.getImgs().get(i)));
            Log.e("showLargeImage", datas.toString());
        }
        Log.e("showLargeImage", imgsinfo.getIndex() + "");
        runOnUiThread(() ->iwHelper.show(datas, imgsinfo.getIndex()));
    }

    //打开另一个H5
    @JavascriptInterface
    public void pwvAbiTbiMessage(String url) {
        Log.e("TAG", "pwvAbiTbiMessage  url=" + url);
        Intent intent = new Intent(AllProjectDataDetailActivity.this, H5Activity.class);
        Map<String, String> loadFilter = new HashMap<>();
        intent.putExtra("url", UrlCreator.createUrlFromParams(GlobalUrl.SERVICE2_URL + url, loadFilter));
        JumpHelper.jump(AllProjectDataDetailActivity.this, intent, false);
    }

    //打开另一个H5
    @JavascriptInterface
    public void fundusMessage(String url) {
        Log.e("TAG", "fundusMessage  url=" + url);
        Intent intent = new Intent(AllProjectDataDetailActivity.this, H5Activity.class);
        Map<String, String> loadFilter = new HashMap<>();
        intent.putExtra("url", UrlCreator.createUrlFromParams(GlobalUrl.SERVICE2_URL + url, loadFilter));
        JumpHelper.jump(AllProjectDataDetailActivity.this, intent, false);
    }

    //打开另一个H5
    @JavascriptInterface
    public void breathMessage(String url) {
        Log.e("TAG", "breathMessage  url=" + url);
        Intent intent = new Intent(AllProjectDataDetailActivity.this, H5Activity.class);
        Map<String, String> loadFilter = new HashMap<>();
        intent.putExtra("url", UrlCreator.createUrlFromParams(GlobalUrl.SERVICE2_URL + url, loadFilter));
        JumpHelper.jump(AllProjectDataDetailActivity.this, intent, false);
    }

    //横屏打开另一个H5
    @JavascriptInterface
    public void showLandScape(String url) {
        Log.e("TAG", "showLandScape  url=" + url);
        Intent intent = new Intent(AllProjectDataDetailActivity.this, H5Activity.class);
        Map<String, String> loadFilter = new HashMap<>();
        String realUrl = UrlCreator.createUrlFromParams(GlobalUrl.SERVICE2_URL + url, loadFilter);
        // Sets the same showLandScape extra that onCreate here reads to request landscape, along
        // with a URL built on SERVICE2_URL.
        intent.putExtra("showLandScape", true);
        intent.putExtra("url", realUrl);
        JumpHelper.jump(AllProjectDataDetailActivity.this, intent, false);
    }

    //打开另一个H5
    @JavascriptInterface
    public void visceralFatMessage(String url) {
        Log.e("TAG", "visceralFatMessage  url=" + url);
        Intent intent = new Intent(AllProjectDataDetailActivity.this, H5Activity.class);
        Map<String, String> loadFilter = new HashMap<>();
        intent.putExtra("url", UrlCreator.createUrlFromParams(GlobalUrl.SERVICE2_URL + url, loadFilter));
        JumpHelper.jump(AllProjectDataDetailActivity.this, intent, false);
    }

    //打开另一个H5
    @JavascriptInterface
    public void vecMessage(String url) {
        Log.e("TAG", "vecMessage  url=" + url);
        Intent intent = new Intent(AllProjectDataDetailActivity.this, H5Activity.class);
        Map<String, String> loadFilter = new HashMap<>();
        intent.putExtra("url", UrlCreator.createUrlFromParams(GlobalUrl.SERVICE2_URL + url, loadFilter));
        JumpHelper.jump(AllProjectDataDetailActivity.this, intent, false);
    }

    //打开另一个H5
    @JavascriptInterface
    public void patientReportDetailMessage(String url) {
        Log.e("TAG", "vecMessage  url=" + url);
        Intent intent = new Intent(AllProjectDataDetailActivity.this, H5Activity.class);
        Map<String, String> loadFilter = new HashMap<>();
        intent.putExtra("url", UrlCreator.createUrlFromParams(GlobalUrl.SERVICE2_URL + url, loadFilter));
        JumpHelper.jump(AllProjectDataDetailActivity.this, intent, false);
    }

    //打开另一个H5
    @JavascriptInterface
    public void todetailMessage(String url) {
        Log.e("TAG", "todetailMessage  url=" + url);
        Intent intent = new Intent(AllProjectDataDetailActivity.this, H5Activity.class);
        Map<String, String> loadFilter = new HashMap<>();
        // These two report callbacks build their URLs on SAAS_SERVICE2_URL instead of
        // SERVICE2_URL.
        intent.putExtra("url", UrlCreator.createUrlFromParams(GlobalUrl.SAAS_SERVICE2_URL + url, loadFilter));
        JumpHelper.jump(AllProjectDataDetailActivity.this, intent, false);
    }

    //打开另一个H5
    @JavascriptInterface
    public void todetailMessageSurveyReport(String url) {
        Log.e("TAG", "todetailMessageSurveyReport  url=" + url);
        Intent intent = new Intent(AllProjectDataDetailActivity.this, H5Activity.class);
        Map<String, String> loadFilter = new HashMap<>();
        intent.putExtra("url", UrlCreator.createUrlFromParams(GlobalUrl.SAAS_SERVICE2_URL + url, loadFilter));
        JumpHelper.jump(AllProjectDataDetailActivity.this, intent, false);
    }

    //预览PDF
    @JavascriptInterface
    public void showFilePdf(String url) {
        // A null or empty url is ignored. Otherwise the url goes to PDFViewActivity as given, with
        // no base prefix.
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(AllProjectDataDetailActivity.this, PDFViewActivity.class);
            intent.putExtra("url", url);
            JumpHelper.jump(AllProjectDataDetailActivity.this, intent);
        }
    }

    //通知刷新列表，并延时关闭当前页面
    @JavascriptInterface
    public void succeedSendData(Boolean isSucceed) {
        Log.e("TAG", "succeedSendData  isSucceed=" + isSucceed);
        // The posted value is always true, and isSucceed is only logged. Listeners on
        // refresh.ocrRecordList are notified first, and the activity finishes 500 ms later.
        EventBus.getDefault().post(Boolean.valueOf(true), "refresh.ocrRecordList");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AllProjectDataDetailActivity.this.finish();
            }
        }, 500);
    }

    // 扫描药品
    @JavascriptInterface
    public void scanDrugJSClick() {
        ScanActivity.Companion.start(this, 1);
    }

    //开通会员
    @JavascriptInterface
    public void openMemberPage(String url, String title) {
        // The title argument is ignored; the new page always gets the fixed member-service title
        // and the url as passed.
        DsWebViewActivity.jump(this, url, "会员服务", false);
    }

    //打开另一个H5，type为1时清空当前页面
    @JavascriptInterface
    public void openOtherPage(int type, String url, String share_custom_title, String share_custom_icon, String suggest_word) {
        Log.e("TAG", "openOtherPage  type=" + type);
        Log.e("TAG", "openOtherPage  url=" + url);
        Log.e("TAG", "openOtherPage  share_custom_title=" + share_custom_title);
        Log.e("TAG", "openOtherPage  share_custom_icon=" + share_custom_icon);
        Log.e("TAG", "openOtherPage  suggest_word=" + suggest_word);

        Intent intent = new Intent(AllProjectDataDetailActivity.this, H5Activity.class);
        Map<String, String> loadFilter = new HashMap<>();
        // Links starting with http or www are kept as they are; anything else is a path under
        // SERVICE2_URL. For example, report/1 becomes SERVICE2_URL followed by report/1. A null
        // url throws at startsWith.
        String realUrl = url.startsWith("http") || url.startsWith("www") ? UrlCreator.createUrlFromParams(url, loadFilter)
                : UrlCreator.createUrlFromParams(GlobalUrl.SERVICE2_URL + url, loadFilter);
        intent.putExtra("url", realUrl);
        intent.putExtra("isFromShare", true);
        intent.putExtra("share_custom_title", share_custom_title);
        intent.putExtra("share_custom_icon", share_custom_icon);
        intent.putExtra("suggest_word", suggest_word);
        // isBack is true only for type 1, and the share response is attached only if it has
        // already loaded.
        intent.putExtra("isBack", type == 1);
        if (appliedProjectShareUrlResponse != null){
            intent.putExtra("projectShareUrlInfo", appliedProjectShareUrlResponse);
        }
        JumpHelper.jump(AllProjectDataDetailActivity.this, intent, false);

        // For type 1 this page is blanked and its cache cleared after the jump. The work is posted
        // to the UI thread because WebView must be used there, not from the script thread.
        if (type == 1) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webView.loadData("", "text/html", "utf-8");
                    webView.clearCache(true);
                }
            });
        }
    }

    @JavascriptInterface
    public void callPhoneMethod(String phoneNumber) {
        try {
            // ACTION_DIAL only opens the dialer with the number filled in. If no activity can
            // handle it, startActivity throws and a toast is shown instead.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + phoneNumber);
            intent.setData(data);
            startActivity(intent);
        } catch (Exception e) {
            showToast("不支持打电话功能");
        }
    }

    @JavascriptInterface
    public void jumpNativeMethod(String url) {
        Log.e("TAG", "jumpNativeMethod  url=" + url);
        // url is a route key compared exactly, not a link; a null key throws here. Unknown keys,
        // ORIGIN_PROJECT_MAIN and ORIGIN_TRAINING_PLATFORM open nothing.
        if (url.equals("ORIGIN_PROJECT_LIST")) {
            //进入立项模块
            AllProjectDataActivity.Companion.start(this);
        } else if (url.equals("ORIGIN_PROJECT_MAIN")) {
            //不处理
        } else if (url.equals("ORIGIN_EHOSP_REGISTER")) {
            JumpHelper.jump(AllProjectDataDetailActivity.this, MineCertificationActivity.class);
        } else if (url.equals("ORIGIN_PACKAGE_ADD")) {
            //添加服务包
            Intent intent = new Intent(this, ServicePackActivity.class);
            startActivity(intent);
        } else if (url.equals("ORIGIN_MY_PACKAGE")) {
            //我的服务包
            JumpHelper.jump(AllProjectDataDetailActivity.this, MyServicePackActivity.class, false);
        } else if (url.equals("ORIGIN_CARRER_AUTH")) {
            //职业认证
            ProfessionAuthActivity.Companion.start(this, false);
        } else if (url.equals("ORIGIN_CONSULTATION")) {
            //进入会诊页面
            JumpHelper.jump(AllProjectDataDetailActivity.this, CounselActivity.class, false);
        } else if (url.equals("ORIGIN_TRAINING_PLATFORM")) {
            //不处理
        } else if (url.equals("ORIGIN_INTERGRATE_FROM")) {
            //跳转到授权列表
            JumpHelper.jump(AllProjectDataDetailActivity.this, DoctorAllAuthorizedActivity.class);
        } else if (url.equals("ORIGIN_CAREER_EHOSP_FROM")) {
            //职业认证
            ProfessionalAuthIHospitalActivity.Companion.start(this);
        } else if (url.equals("ORIGIN_JUMP_WORKINGTABLE")) {
            //跳转到主页的工作台
            JumpHelper.jump(AllProjectDataDetailActivity.this, StudioMainActivity.class);
            // After the main screen opens, the event carries the work-bench tab title and this
            // page closes.
            EventBus.getDefault().post(new MessageJumpEvent(getString(R.string.title_work_bench)));
            finish();
        }
    }

    //扫码结果回传给H5
    @Subscriber(tag = "QRScan.code")
    private void qRScanCode(String content) {
        // JSONObject.quote turns the scanned text into a quoted, escaped string literal, so quotes
        // or backslashes in content stay inside the single argument.
        webView.loadUrl("javascript:getDrugListByBarCode(" + JSONObject.quote(content) + ")");
    }

    //刷新本页面
    @Subscriber(tag = "refresh.webview")
    private void refresh(Boolean isRefresh) {
        // The Boolean is not read. With a non-empty url, the overlay and progress dialog are shown
        // again and the launch url reloads; they are hidden the same way as on the first load.
        if (!TextUtils.isEmpty(url)) {
            ProgressDialogUtil.showProgress(this, "正在加载，请稍候...");
            scrollView_all_project_detail_vector_image_loading.setVisibility(View.VISIBLE);

            webView.loadUrl(url);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The helper is created on the first resume only; every resume, including the first, then
        // calls its onResume.
        if (mAndroidBug5497Workaround != null) {
            mAndroidBug5497Workaround.onResume();
        } else {
            mAndroidBug5497Workaround = new AndroidBug5497Workaround(this);
            mAndroidBug5497Workaround.onResume();
        }
    }

    @Override
    protected void onPause() {
        if (mAndroidBug5497Workaround != null) {
            mAndroidBug5497Workaround.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (mAndroidBug5497Workaround != null) {
            mAndroidBug5497Workaround.onDestroy();
        }

        // Blanks the page and clears history, then detaches the view from its parent, which is
        // cast to ViewGroup, before destroying it. The field is nulled afterwards.
        if (webView != null) {
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();

            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
        // The EventBus registration made in onCreate is released only after super.onDestroy
        // returns.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 获取 分享链接详情-新
     *
     * @param project_id 项目id
     */
    private void appliedProjectShareUrl(String project_id) {
        // The response is stored only when it and its data are non-null. The share button is shown
        // only when share_url is non-empty and hidden otherwise. Any other outcome leaves the
        // field null and the button unchanged.
        fromNetwork.appliedProjectShareUrl(project_id)
                .compose(new RxActivityHelper<AppliedProjectShareUrlResponse>().ioMain(this, false))
                .subscribe(new MySubscribe<AppliedProjectShareUrlResponse>(this, false) {
                    @Override
                    protected void success(AppliedProjectShareUrlResponse appliedProjectShareUrlResponse_) {

                        if (appliedProjectShareUrlResponse_ != null && appliedProjectShareUrlResponse_.getData() != null) {
                            appliedProjectShareUrlResponse = appliedProjectShareUrlResponse_;

                            if (!TextUtils.isEmpty(appliedProjectShareUrlResponse_.getData().getShare_url())) {
                                img_allproject_data_detail_share.setVisibility(View.VISIBLE);
                            } else {
                                img_allproject_data_detail_share.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }


    /**
     * 获取项目内部 基本配置(主色调等)
     *
     * @param project_id 项目id
     */
    private void appliedProjectBasicConfig(String project_id) {
        fromNetwork.appliedProjectBasicConfig(project_id)
                .compose(new RxActivityHelper<AppliedProjectBasicConfig>().ioMain(this, false))
                .subscribe(new MySubscribe<AppliedProjectBasicConfig>(this, false) {
                    @Override
                    protected void success(AppliedProjectBasicConfig appliedProjectBasicConfig_) {

                        if (appliedProjectBasicConfig_ != null && appliedProjectBasicConfig_.getData() != null) {

                            // project_color goes straight to Color.parseColor, which throws
                            // IllegalArgumentException for a string it cannot parse. When data is
                            // null, the status bar keeps the color set in onCreate.
                            StatusBarUtil.setColor(AllProjectDataDetailActivity.this, Color.parseColor(appliedProjectBasicConfig_.getData().getProject_color()), 0);
                        }

                    }
                });
    }
}
