/*
 * Shows one web page in a WebView and links it to native screens of the app. onCreate reads the
 * page URL and the share, title and image extras from the launching Intent, sets up the toolbar
 * buttons, the WebView settings and two clients, and then loads the URL. The @JavascriptInterface
 * methods are exposed to page script under two names. Through them the page can open further
 * instances of this same activity, native screens, file pickers, downloads and an image viewer.
 * The mutable `url` field is shared by onCreate, the share buttons, isTrustedUrl and the EventBus
 * refresh handler. EventBus registration in onCreate is paired with unregistration at the end of
 * onDestroy, after the WebView has been torn down.
 */
package com.dorratro.doctor.activity;

import android.content.ClipData;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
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
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.ielse.imagewatcher.ImageWatcherHelper;
import com.google.gson.Gson;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.prinozo.libcommon.network.GlobalUrl;
import com.prinozo.libcommon.utils.FastCheckUtil;
import com.prinozo.libcommon.utils.SaveUtils;
import com.prinozo.util.JsonDocUtil;
import com.prinozo.util.ToastUtil;
import com.prinozo.util.permissions.PermissionInterceptor;
import com.zxing.utils.ImageWatcherUtil;
import com.dorratro.doctor.R;
import com.dorratro.doctor.application.Session;
import com.dorratro.doctor.entity.Imgsinfo;
import com.dorratro.doctor.entity.project.AppliedProjectShareUrlResponse;
import com.dorratro.doctor.entity.token.TokenLoginedReturn;
import com.dorratro.doctor.utils.AllProjectDataDetailSharePopWindow;
import com.dorratro.doctor.utils.FilePath;
import com.dorratro.doctor.utils.IMJumpHelper;
import com.dorratro.doctor.utils.JumpHelper;
import com.dorratro.doctor.utils.NetworkUtils;
import com.dorratro.doctor.utils.ProgressDialogNewUtil;
import com.dorratro.doctor.utils.ProgressDialogUtil;
import com.dorratro.doctor.utils.SPUtils;
import com.dorratro.doctor.utils.SharePreUtils;
import com.dorratro.doctor.utils.StatusBarUtil;
import com.dorratro.doctor.utils.StringsUtil;
import com.dorratro.doctor.utils.UrlCreator;
import com.dorratro.doctor.utils.Utils;
import com.dorratro.doctor.utils.tools.AndroidBug5497Workaround;
import com.dorratro.studio.ui.activity.ProfessionAuthActivity;
import com.dorratro.studio.ui.activity.ScanActivity;
import com.dorratro.studio.ui.activity.applyproject.ProjectJoinCheckingActivity;
import com.dorratro.studio.ui.activity.dynamic.ServicePackageHelper;
import com.dorratro.studio.ui.activity.reference.BindBankCardActivity;
import com.dorratro.studio.ui.activity.reference.MineSignActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 跳转至H5
 */


public class H5Activity extends BaseActivity {

    @BindView(R.id.ll_webview_layout)
    LinearLayout ll_webview_layout;
    @BindView(R.id.fl_web_video_container)
    FrameLayout fl_web_video_container;

    /**
     * Created on the first onResume rather than in onCreate, so it stays null until then; onPause
     * and onDestroy check for null before forwarding to it.
     */
    private AndroidBug5497Workaround mAndroidBug5497Workaround;

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.icon_back_close)
    ImageView icon_back_close;
    @BindView(R.id.title)
    TextView titleTv;
    @BindView(R.id.right)
    ImageView right;
    @BindView(R.id.webview_js_web)
    WebView webView;
    @BindView(R.id.next)
    TextView next;
    @BindView(R.id.next2)
    TextView next2;
    /**
     * Title passed by the caller. While it is non-empty, onReceivedTitle will not overwrite the
     * toolbar with the page's own title.
     */
    private String title;
    /**
     * Page URL from the Intent. The share click handlers append to it in place, and its host is
     * the first entry isTrustedUrl compares against.
     */
    private String url;
    private String share_custom_icon;
    private String suggest_word;
    private String share_custom_title;
    private String original_img;
    /**
     * Created near the end of onCreate. The "original image" listener registered earlier only
     * dereferences it on a later click, by which time it is set.
     */
    public ImageWatcherHelper iwHelper;
    /**
     * Decides whether the close icon is visible and whether leaving the page posts the
     * "refresh.webview" event.
     */
    private boolean isBack;
    private boolean showChangeBtn;
    private String changeUrl;
    /**
     * True when the page was opened through openOtherPage. It makes the project share button fall
     * back to the custom share fields instead of the server share data.
     */
    private boolean isFromShare;
    /**
     * Set by the page through nextRefresh. Once true, leaving via back or the back button posts
     * "h5Activity.refresh.webview" so a waiting page can refresh.
     */
    private boolean h5ActivityIsBack = false;
    /**
     * Set to true when a fullscreen video view is shown, and back to false 800 ms after that view
     * is hidden.
     */
    private boolean mIsShowVideo = false;
    /**
     * Share data from the "projectShareUrlInfo" extra. breathMessage and openOtherPage pass it on,
     * so child pages keep the same share button.
     */
    private AppliedProjectShareUrlResponse appliedProjectShareUrlResponse = null;

    /**
     * Derived in onCreate from the width and height of an mp4 page. onShowCustomView uses it to
     * pick the fullscreen video orientation.
     */
    private boolean is_landscape = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_js_web);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // The rest of onCreate calls url.contains without a null check, so every caller must
        // supply a non-null "url" extra.
        url = getIntent().getStringExtra("url");
        share_custom_title = getIntent().getStringExtra("share_custom_title");
        share_custom_icon = getIntent().getStringExtra("share_custom_icon");
        suggest_word = getIntent().getStringExtra("suggest_word");
        isFromShare = getIntent().getBooleanExtra("isFromShare", false);
        // Remembers this list page in preferences; goBlackTwoPageAndRefresh later reads the same
        // key to reopen it.
        if (url.contains("docWorkRoom/myServeDocList")) {
            SPUtils.put(this, "twopagebackurl", url);
        }
        title = getIntent().getStringExtra("title");
        original_img = getIntent().getStringExtra("original_img");
        isBack = getIntent().getBooleanExtra("isBack", false);
        boolean showLandScape = getIntent().getBooleanExtra("showLandScape", false);
        appliedProjectShareUrlResponse = (AppliedProjectShareUrlResponse) getIntent().getSerializableExtra("projectShareUrlInfo");
        // Rotation is requested only when the screen is currently portrait, so a device already in
        // landscape keeps its configuration.
        if (showLandScape) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            }
        }
        // The dialog is closed by onPageFinished, by onReceivedError, or when onProgressChanged
        // reports 100.
        ProgressDialogUtil.showProgress(this, "正在加载，请稍候...");
        // Server project share data takes priority over share_custom_title. This check assumes
        // getData() is non-null whenever the response object exists.
        if (appliedProjectShareUrlResponse != null && !TextUtils.isEmpty(appliedProjectShareUrlResponse.getData().getShare_url())) {
            right.setImageResource(R.drawable.img_allproject_data_detail_share_black);
            right.setVisibility(View.VISIBLE);
            right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (appliedProjectShareUrlResponse == null) {
                        // 还没有拿到分享信息
                        return;
                    }
                    // Every button handler in this screen does its work only when
                    // FastCheckUtil.isFastClick() returns true.
                    if (FastCheckUtil.isFastClick()) {
                        if (isFromShare) {
                            Log.d("TAG", "onClick: " + url);
                            // The field itself is changed, so each click appends once more. For
                            // example "…/p?a=1" becomes "…/p?a=1&isShare=true" and, on a second
                            // click, "…&isShare=true&isShare=true". Without a "?" the first
                            // parameter is added with "?" instead.
                            if (url.contains("?")) {
                                url = url + "&isShare=true";
                            } else {
                                url = url + "?isShare=true";
                            }
                            Log.d("TAG", "onClick: " + url);
                            // This branch is only reached for pages opened with the custom share
                            // fields, and the button's visibility is re-synced with
                            // share_custom_title before sharing.
                            if (TextUtils.isEmpty(share_custom_title)) {
                                right.setVisibility(View.GONE);
                            } else {
                                right.setVisibility(View.VISIBLE);
                            }
                            new AllProjectDataDetailSharePopWindow(H5Activity.this).share(url, share_custom_title, share_custom_icon, suggest_word);
                        } else {
                            // A page not opened as a share target shares the server-provided URL,
                            // title, logo and content rather than its own URL.
                            new AllProjectDataDetailSharePopWindow(H5Activity.this).share(appliedProjectShareUrlResponse.getData().getShare_url(),
                                    appliedProjectShareUrlResponse.getData().getTitle(),
                                    appliedProjectShareUrlResponse.getData().getLogo(),
                                    appliedProjectShareUrlResponse.getData().getContent());
                        }
                    }
                }
            });
        } else {
            // Without project share data, the share button appears only when the opener supplied a
            // share title.
            if (!TextUtils.isEmpty(share_custom_title)) {
                right.setImageResource(R.drawable.img_allproject_data_detail_share_black);
                right.setVisibility(View.VISIBLE);
                right.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (FastCheckUtil.isFastClick()) {

                            Log.d("TAG", "onClick: " + url);
                            if (url.contains("?")) {
                                url = url + "&isShare=true";
                            } else {
                                url = url + "?isShare=true";
                            }
                            Log.d("TAG", "onClick: " + url);
                            if (TextUtils.isEmpty(share_custom_title)) {
                                right.setVisibility(View.GONE);
                            } else {
                                right.setVisibility(View.VISIBLE);
                            }
                            new AllProjectDataDetailSharePopWindow(H5Activity.this).share(url, share_custom_title, share_custom_icon, suggest_word);
                        }
                    }
                });
            } else {
                right.setVisibility(View.GONE);
            }
        }
        if (isBack) {
            icon_back_close.setVisibility(View.VISIBLE);
        } else {
            icon_back_close.setVisibility(View.GONE);
        }
        // The title is always reset, either to the passed title or to an empty string, so the
        // layout's default text never shows.
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
        }else {
            titleTv.setText("");
        }
        // An application page (source=project_apply_by_doc) gets a fixed title. Because `title`
        // becomes non-empty, later page titles will not replace it.
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            String source = uri.getQueryParameter("source");
            if (!TextUtils.isEmpty(source) && "project_apply_by_doc".equals(source)) {
                title = "报名";
                titleTv.setText("报名");
            }
        }
        // The "original image" button shows the single original_img URI in the image viewer at
        // index 0.
        if (!TextUtils.isEmpty(original_img)) {
            next.setVisibility(View.VISIBLE);
            next.setText("原图");
            next.setOnClickListener(v -> {
                if (FastCheckUtil.isFastClick()) {
                    List<Uri> urlList = new ArrayList<>();
                    urlList.add(Uri.parse(original_img));
                    runOnUiThread(() -> iwHelper.show(urlList, 0));
                }
            });
        } else {
            next.setVisibility(View.GONE);
            next.setText("");
        }
        //创建图片浏览
        int current_position = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? 1 : 0;
        iwHelper = ImageWatcherHelper.with(this, ImageWatcherUtil.INSTANCE.getGlideSimpleLoader())
                .setTranslucentStatus(current_position != 0 ? 0 : StatusBarUtil.getStatusBarHeight(this))
                .setErrorImageRes(R.mipmap.error_picture);//加载失败的默认图片
        // Unlike the back arrow, the close icon always finishes the page, even when the WebView
        // has history, and always posts "refresh.webview".
        icon_back_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.hideSoftKeyboard(H5Activity.this, back);
                JumpHelper.finish(H5Activity.this);
                EventBus.getDefault().post(true, "refresh.webview");
            }
        });
        // When offline, onCreate stops here. The WebView is neither configured nor loaded, and the
        // format/orientation handling at the end is skipped too.
        if (!NetworkUtils.isConnected(this)) {
            showToast("网络连接异常，请检查手机网络设置");
            return;
        }
        // A showcase page gets a share button that only calls the page's own showShareQRcode
        // script function.
        if(url.contains("from=showcase")){
            next2.setVisibility(View.VISIBLE);
            next2.setText("分享");
            next2.setOnClickListener(v -> {
                if (FastCheckUtil.isFastClick()) {
                    webView.loadUrl("javascript:showShareQRcode()");
                }
            });
        }else if (url.contains("showChangeBtn")) {
            Uri uri = Uri.parse(url);
            String showChangeBtnStr = uri.getQueryParameter("showChangeBtn");
            String changeUrlStr = uri.getQueryParameter("changeUrl");
            Log.e("TAG", "showChangeBtn  url=" + showChangeBtnStr + "changeUrlStr:::" + changeUrlStr);
            if ("true".equals(showChangeBtnStr)) {
                showChangeBtn = true;
                Map<String, String> params = new HashMap<>();
                changeUrl = UrlCreator.createUrlFromParams(GlobalUrl.SERVICE2_URL + changeUrlStr, params);
            } else {
                showChangeBtn = false;
                changeUrl = "";
            }
            if (showChangeBtn) {
                // One Intent is built here and reused by every click; each click overwrites its
                // "url" extra with the current changeUrl.
                Intent intent = new Intent(this, H5Activity.class);
                next2.setVisibility(View.VISIBLE);
                next2.setText("转交");
                next2.setOnClickListener(v -> {
                    if (FastCheckUtil.isFastClick()) {
                        intent.putExtra("url", changeUrl);
                        Log.d("TAG", "onClick: "+changeUrl);
                        JumpHelper.jump(this, intent, false);
                    }
                });
            } else {
                next2.setVisibility(View.GONE);
                next2.setText("");
            }
        } else {
            next2.setVisibility(View.GONE);
            next2.setText("");
        }

        WebSettings webSettings = webView.getSettings();
        webSettings.setSupportZoom(true);
        // Script must be on, because the page drives this screen through the interface methods
        // added below.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);

        // 设置Web视图
        webSettings.setDomStorageEnabled(true);
        // File access and the app cache are enabled here; setDomStorageEnabled is applied twice
        // with the same value.
        webSettings.setAllowFileAccess(true); // 设置可以访问文件
        webSettings.setAppCacheEnabled(true);
        // On API 21+ compatibility mode lets some insecure subresources load on secure pages;
        // older versions keep their own default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);//适应屏幕
        webView.setBackgroundColor(0); // 设置背景色
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // The same activity object is exposed under both names, so page script can call every
        // @JavascriptInterface method here as android.x(...) or zzapp.x(...).
        webView.addJavascriptInterface(this, "android");
        webView.addJavascriptInterface(this, "zzapp");
        webView.loadUrl(url);
        Log.d("TAG_WEBVIEW", url);
        // Only the exact text invite_reload=1 sets this flag. nextRefresh reads it to decide
        // whether to post the refresh event at once.
        if (url.contains("invite_reload=1")){
            immediatelyRefresh = true;
        }else {
            immediatelyRefresh = false;
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d("TAG_WEBVIEW", url);
                if (handleAiJumpUrl(url)) {
                    return true;
                }
                if (url.contains("www.coze.cn")) {
                    return true;
                } else  if (url.startsWith("weixin://")){ //自定义的url scheme
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }else if (isTrustedUrl(url)) {
                    // Trusted links are reloaded explicitly in this WebView, because returning
                    // true above cancels the WebView's own navigation.
                    webView.loadUrl(url);
                } else {
                    // 其他站点的页面用外部浏览器打开，不在带js接口的本页中加载
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        Log.e("TAG_WEBVIEW", "no handler for " + url);
                    }
                }

                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load, so pages with an invalid certificate are
                // never shown; the dialog is then closed by the error or progress callbacks.
                handler.cancel();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Dismisses the dialog on error so a failed load does not leave the loading dialog
                // up.
                ProgressDialogUtil.dismiss();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                ProgressDialogUtil.dismiss();
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // 更新标题
                if (TextUtils.isEmpty(H5Activity.this.title)) {
                    if (!TextUtils.isEmpty(title) && !title.startsWith("http")) {
                        titleTv.setText(title);
                    }
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // 更新进度
                if (newProgress == 100) {
                    ProgressDialogUtil.dismiss();
                }
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                if (is_landscape){
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                //将载有webview的布局隐藏
                ll_webview_layout.setVisibility(View.GONE);
                //显示视频全屏布局
                fl_web_video_container.setVisibility(View.VISIBLE);
                //将全屏布局添加view
                fl_web_video_container.addView(view);
                mIsShowVideo=true;
                super.onShowCustomView(view,callback);
            }

            @Override
            public void onHideCustomView() {
                // Restores portrait and the normal layout no matter which orientation the video
                // used, and empties the container so the next video starts clean.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                ll_webview_layout.setVisibility(View.VISIBLE);
                //隐藏视频全屏布局
                fl_web_video_container.setVisibility(View.GONE);
                //移除全屏布局中的view
                fl_web_video_container.removeAllViews();
                //更改是否全屏状态
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mIsShowVideo=false;
                    }
                },800);
                super.onHideCustomView();
            }

            // These overloads have no @Override because they are not part of the public
            // WebChromeClient API; older WebView versions called them by name. Each one stores the
            // single-URI callback that onActivityResult later answers.
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                uploadMessage = uploadMsg;
                openImageChooserActivity();
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsgs) {
                uploadMessage = uploadMsgs;
                openImageChooserActivity();
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                uploadMessage = uploadMsg;
                openImageChooserActivity();
            }

            @Override
            public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                uploadMessageAboveL = filePathCallback;
                openImageChooserActivity();
                return true;
            }
        });

        // The format query parameter controls rotation: "pdf" follows the sensor and any other
        // non-empty value locks portrait. Pages without the parameter keep any landscape chosen
        // earlier.
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            String source = uri.getQueryParameter("format");
            if (!TextUtils.isEmpty(source)) {
                if ("pdf".equals(source)) {
                    this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                } else {
                    this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                // For mp4 the size is read from the query of the nested urlPath parameter. For
                // example width 1920 and height 1080 give 1.78 > 1, so landscape; 720 and 1280
                // give 0.56, so portrait. Values that are not numbers make Float.parseFloat throw.
                if ("mp4".equals(source)) {
                    String urlPath = uri.getQueryParameter("urlPath");
                    Map<String, String> map = UrlCreator.getQueryParams(urlPath);
                    String height = map.get("height");
                    String width = map.get("width");
                    if (!TextUtils.isEmpty(height) && !TextUtils.isEmpty(width)) {
                        float height_f = Float.parseFloat(height);
                        float width_f = Float.parseFloat(width);
                        if (width_f / height_f > 1) {
                            is_landscape = true;
                        }else {
                            is_landscape = false;
                        }
                        Log.d("TAG", height_f + "");
                        Log.d("TAG", width_f + "");
                    }
                }
            }
        }
    }

    /**
     * 本页打开时的站点及本应用的H5站点可在本页中加载
     */
    private boolean isTrustedUrl(String target) {
        // Only the host is compared, ignoring case, scheme, port and path. A target with no host,
        // such as a scheme-only link, is never trusted.
        String host = Uri.parse(target).getHost();
        if (host == null) {
            return false;
        }
        // The host of the URL this page was opened with counts as trusted, along with the four app
        // base URLs; null bases are skipped.
        String[] bases = {url, GlobalUrl.SERVICE_URL, GlobalUrl.SERVICE2_URL, GlobalUrl.SAAS_SERVICE2_URL, GlobalUrl.HLT_H5_BASE_URL};
        for (String base : bases) {
            if (base != null && host.equalsIgnoreCase(Uri.parse(base).getHost())) {
                return true;
            }
        }
        return false;
    }

    /**
     * A single request code is shared by the legacy and the array-based chooser paths;
     * onActivityResult tells them apart by which callback is set.
     */
    private final static int FILE_CHOOSER_RESULT_CODE = 10000;
    /**
     * At most one of these two is set per chooser, depending on which WebView callback fired, and
     * each is cleared after its value is delivered.
     */
    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadMessageAboveL;

    /**
     * The chooser opens only when every requested permission is granted. On denial nothing runs
     * and the stored callback stays unanswered until the next chooser replaces it.
     */
    private void openImageChooserActivity() {
        XXPermissions.with(this)
                // 申请单个权限
                .permission(Permission.MANAGE_EXTERNAL_STORAGE)
                .interceptor(new PermissionInterceptor())
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                            i.addCategory(Intent.CATEGORY_OPENABLE);
                            i.setType("*/*");
                            startActivityForResult(Intent.createChooser(i, "Image Chooser"), FILE_CHOOSER_RESULT_CODE);
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {

                    }
                });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == FILE_CHOOSER_RESULT_CODE) {
            // Results with this code that arrive while no callback is pending are ignored.
            if (null == uploadMessage && null == uploadMessageAboveL) return;
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
            if (uploadMessageAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, intent);
            } else if (uploadMessage != null) {
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }
        }
    }

    /**
     * Multi-select results are collected from ClipData first, but a non-null data string then
     * replaces them with a single URI. For example three clip items and no data string deliver
     * three URIs; one item plus a data string delivers only that one.
     */
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        if (requestCode != FILE_CHOOSER_RESULT_CODE || uploadMessageAboveL == null)
            return;
        Uri[] results = null;
        if (resultCode == RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        // The callback is answered once and then cleared; null here means cancel or no selection.
        uploadMessageAboveL.onReceiveValue(results);
        uploadMessageAboveL = null;
    }

    @OnClick(R.id.back)
    public void onClick() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            Utils.hideSoftKeyboard(H5Activity.this, back);
            JumpHelper.finish(this);
            if (isBack) {
                EventBus.getDefault().post(true, "refresh.webview");
            }
            if (h5ActivityIsBack){
                EventBus.getDefault().post("", "h5Activity.refresh.webview");
            }
        }

    }

    /**
     * super.onBackPressed() is not called, so the activity only closes through JumpHelper.finish
     * once the WebView history is used up.
     */
    public void onBackPressed(){
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            Utils.hideSoftKeyboard(this, back);
            JumpHelper.finish(this);
            if (isBack) {
                EventBus.getDefault().post(true, "refresh.webview");
            }
            if (h5ActivityIsBack){
                EventBus.getDefault().post("", "h5Activity.refresh.webview");
            }
        }
    }
    @JavascriptInterface
    public void channelRefreshPop(String json) {
        Log.d("ddddd", "channelRefreshPop: " + json);
        EventBus.getDefault().post(json, "h5Activity.refresh.webview");
        finish();
    }
    /**
     * 压力检测
     */
    @JavascriptInterface
    public void pressureCheckMessage(String json) {
        Log.e("TAG", "pressureCheckMessage  url=" + json);
        Intent intent = new Intent(this, H5Activity.class);
        Map<String, String> params = new HashMap<>();
        String finalUrl = UrlCreator.createUrlFromParams(GlobalUrl.SERVICE2_URL + json, params);
        intent.putExtra("url", finalUrl);
        JumpHelper.jump(this, intent, false);
    }

    /**
     * 智能终端辅助检查报告(例如：人体成分仪)
     */
    @JavascriptInterface
    public void medicalAuxInfoMessage(String json) {
        Log.e("TAG", "medicalAuxInfoMessage  url=" + json);
        Intent intent = new Intent(this, H5Activity.class);
        Map<String, String> params = new HashMap<>();
        String finalUrl = UrlCreator.createUrlFromParams(GlobalUrl.SERVICE_URL + json, params);
        intent.putExtra("url", finalUrl);
        JumpHelper.jump(this, intent, false);
    }

    /**
     * 中医报告(舌纹健康)
     * 中医报告(体质检测)
     */
    @JavascriptInterface
    public void completeReportMessage(String json) {
        Log.e("TAG", "completeReportMessage  url=" + json);
        Intent intent = new Intent(this, H5Activity.class);
        Map<String, String> params = new HashMap<>();
        String finalUrl = UrlCreator.createUrlFromParams(GlobalUrl.SERVICE2_URL + json, params);
        intent.putExtra("url", finalUrl);
        JumpHelper.jump(this, intent, false);
    }


    /**
     * 打开大图
     * js方法
     */
    @JavascriptInterface
    public void showLargeImage(String json) {
        Log.e("showLargeImage", json);
        Imgsinfo imgsinfo = new Gson().fromJson(json, Imgsinfo.class);
        List<Uri> urlList = new ArrayList<>();
        for (int i = 0; i < imgsinfo.getImgs().size(); i++) {
            urlList.add(Uri.parse(imgsinfo.getImgs().get(i)));
            Log.e("showLargeImage", urlList.toString());
        }
        Log.e("showLargeImage", imgsinfo.getIndex() + "");
        runOnUiThread(() -> iwHelper.show(urlList, imgsinfo.getIndex()));
    }

    /**
     * 脉压检测(血圧脈波)
     */
    @JavascriptInterface
    public void pwvAbiTbiMessage(String json) {
        Log.e("TAG", "pwvAbiTbiMessage  url=" + json);
        Intent intent = new Intent(this, H5Activity.class);
        Map<String, String> params = new HashMap<>();
        String finalUrl = UrlCreator.createUrlFromParams(GlobalUrl.SERVICE2_URL + json, params);
        intent.putExtra("url", finalUrl);
        JumpHelper.jump(this, intent, false);
    }

    /**
     * 眼底检测
     */
    @JavascriptInterface
    public void fundusMessage(String json) {
        Log.e("TAG", "fundusMessage  url=" + json);
        Intent intent = new Intent(this, H5Activity.class);
        Map<String, String> params = new HashMap<>();
        String finalUrl = UrlCreator.createUrlFromParams(GlobalUrl.SERVICE2_URL + json, params);
        intent.putExtra("url", finalUrl);
        JumpHelper.jump(this, intent, false);
    }

    @JavascriptInterface
    public void transferDataTotal(int num) {
        Log.e("TAG", "transferDataTotal  num=" + num);
        runOnUiThread(() -> titleTv.setText("我的订单(" + num + ")"));
    }

    /**
     * 呼吸气动测试
     */
    @JavascriptInterface
    public void breathMessage(String json) {
        Log.e("TAG", "breathMessage  url=" + json);
        Intent intent = new Intent(this, H5Activity.class);
        Map<String, String> params = new HashMap<>();
        String finalUrl;
        if (json.startsWith("http")) {
            finalUrl = UrlCreator.createUrlFromParams(json, params);
        } else {
            String attribute = json;
            if (!TextUtils.isEmpty(attribute) && !attribute.startsWith("/")) {
                attribute = "/" + attribute;
            }
            finalUrl = UrlCreator.createUrlFromParams(GlobalUrl.SERVICE2_URL + attribute, params);
        }
        intent.putExtra("url", finalUrl);
        if (appliedProjectShareUrlResponse != null) {
            intent.putExtra("projectShareUrlInfo", appliedProjectShareUrlResponse);
        }
        JumpHelper.jump(this, intent, false);
    }

    @JavascriptInterface
    public void showLandScape(String json) {
        Log.e("TAG", "showLandScape  url=" + json);
        Intent intent = new Intent(this, H5Activity.class);
        Map<String, String> params = new HashMap<>();
        String finalUrl = UrlCreator.createUrlFromParams(GlobalUrl.SERVICE2_URL + json, params);
        intent.putExtra("showLandScape", true);
        intent.putExtra("url", finalUrl);
        JumpHelper.jump(this, intent, false);
    }


    /**
     * 脂类报告(例如：内脏脂肪测试)
     */
    @JavascriptInterface
    public void visceralFatMessage(String json) {
        Log.e("TAG", "visceralFatMessage  url=" + json);
        Intent intent = new Intent(this, H5Activity.class);
        Map<String, String> params = new HashMap<>();
        String finalUrl = UrlCreator.createUrlFromParams(GlobalUrl.SERVICE2_URL + json, params);
        intent.putExtra("url", finalUrl);
        JumpHelper.jump(this, intent, false);
    }

    /**
     * 血管年龄测试(例如：血管内皮功能检测仪)
     */
    @JavascriptInterface
    public void vecMessage(String json) {
        Log.e("TAG", "vecMessage  url=" + json);
        Intent intent = new Intent(this, H5Activity.class);
        Map<String, String> params = new HashMap<>();
        String finalUrl = UrlCreator.createUrlFromParams(GlobalUrl.SERVICE2_URL + json, params);
        intent.putExtra("url", finalUrl);
        JumpHelper.jump(this, intent, false);
    }

    /**
     * 病历详情
     */
    @JavascriptInterface
    public void patientReportDetailMessage(String json) {
        Log.e("TAG", "vecMessage  url=" + json);
        Intent intent = new Intent(this, H5Activity.class);
        Map<String, String> params = new HashMap<>();
        String finalUrl = UrlCreator.createUrlFromParams(GlobalUrl.SERVICE2_URL + json, params);
        intent.putExtra("url", finalUrl);
        JumpHelper.jump(this, intent, false);
    }

    /**
     * 跳转待办详情
     */
    @JavascriptInterface
    public void todetailMessage(String json) {
        Log.e("TAG", "todetailMessage  url=" + json);
        Intent intent = new Intent(this, H5Activity.class);
        Map<String, String> params = new HashMap<>();
        String finalUrl = UrlCreator.createUrlFromParams(GlobalUrl.SAAS_SERVICE2_URL + json, params);
        intent.putExtra("url", finalUrl);
        JumpHelper.jump(this, intent, false);
    }

    @JavascriptInterface
    public void todetailMessageSurveyReport(String json) {
        Log.e("TAG", "todetailMessageSurveyReport  url=" + json);
        Intent intent = new Intent(this, H5Activity.class);
        Map<String, String> params = new HashMap<>();
        String finalUrl = UrlCreator.createUrlFromParams(GlobalUrl.SAAS_SERVICE2_URL + json, params);
        intent.putExtra("url", finalUrl);
        JumpHelper.jump(this, intent, false);
    }

    /**
     * 查看PDF文件
     */
    @JavascriptInterface
    public void showFilePdf(String url) {
        Log.e("TAG", "pdf url=" + url);
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(this, PDFViewActivity.class);
            intent.putExtra("url", url);
            JumpHelper.jump(this, intent);
        }
    }


    /**
     * OCR识别结果数据推送互联网医院
     * js方法
     */
    @JavascriptInterface
    public void succeedSendData(Boolean isSucceed) {
        Log.e("TAG", "succeedSendData  isSucceed=" + isSucceed);
        EventBus.getDefault().post(true, "refresh.ocrRecordList");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 500);
    }

    @JavascriptInterface
    public void scanDrugJSClick() {
        ScanActivity.Companion.start(this, 1);
    }

    /**
     * 返回首页
     * js方法
     */
    @JavascriptInterface
    public void backGoHomePage() {
        Log.e("TAG", "backGoHomePage  url=");
        if (isBack) {
            EventBus.getDefault().post(true, "refresh.webview");
            finish();
        } else {
            finish();
        }

    }

    /**
     * 下载文件(通过浏览器打开)
     * js方法
     */
    @JavascriptInterface
    public void downloadSaasFile(String name, String fileUrl) {
        Log.d("TAG", "downloadSaasFile  fileUrl=" + fileUrl);
        Log.d("TAG", "downloadSaasFile name=" + name);
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(fileUrl)) {
            ToastUtil.INSTANCE.showCommonToast("数据异常");
            return;
        }
        jumpToBrowserFileDownloader(name, fileUrl);
    }

    /**
     * 下载文件
     * js方法
     */
    @JavascriptInterface
    public void downloadFile(String fileUrlType, String fileUrl) {
        Log.d("TAG", "downloadFile  fileUrl=" + fileUrl);
        Log.d("TAG", "openOtherPage  fileUrlType=" + fileUrlType);
        if (TextUtils.isEmpty(fileUrlType) || TextUtils.isEmpty(fileUrl)) {
            ToastUtil.INSTANCE.showCommonToast("数据异常");
            return;
        }
        jumpToBrowserFileDownloader(fileUrlType, fileUrl);
    }

    @JavascriptInterface
    public void jumpTo(String jumpType) {
        Log.d("TAG_WEBVIEW", "jumpTo=" + jumpType);
        handleAiServiceJump(jumpType);
    }

    /**
     * 打开新的H5页面
     *
     * @param type             是否可返回此页
     * @param url              跳转的url
     * @param share_custom_title  分享大标题
     * @param share_custom_icon  分享图标
     * @param suggest_word  分享正文
     *
     */
    @JavascriptInterface
    public void openOtherPage(int type, String url,String share_custom_title,String share_custom_icon,String suggest_word) {
        Log.e("TAG", "openOtherPage  type=" + type);
        Log.e("TAG", "openOtherPage  url=" + url);
        Log.e("TAG", "openOtherPage  share_custom_title=" + share_custom_title);
        Log.e("TAG", "openOtherPage  share_custom_icon=" + share_custom_icon);
        Log.e("TAG", "openOtherPage  suggest_word=" + suggest_word);
        Intent intent = new Intent(this, H5Activity.class);
        Map<String, String> params = new HashMap<>();
        String finalUrl;
        if (url.startsWith("http") || url.startsWith("www")) {
            finalUrl = UrlCreator.createUrlFromParams(url, params);
        } else {
            finalUrl = UrlCreator.createUrlFromParams(GlobalUrl.SERVICE2_URL + url, params);
        }
        intent.putExtra("url", finalUrl);
        intent.putExtra("isFromShare", true);
        intent.putExtra("share_custom_title", share_custom_title);
        intent.putExtra("share_custom_icon", share_custom_icon);
        intent.putExtra("suggest_word", suggest_word);
        intent.putExtra("isBack", type == 1 ? true : false);
        if (appliedProjectShareUrlResponse != null) {
            intent.putExtra("projectShareUrlInfo", appliedProjectShareUrlResponse);
        }
        JumpHelper.jump(this, intent, false);
    }

    /**
     * Returns true for every URL containing the jump marker, even when it has no jumpTo value or
     * fails to parse, so such links are never loaded in any WebView.
     */
    private boolean handleAiJumpUrl(String url) {
        if (TextUtils.isEmpty(url) || !url.contains("zz-med.com/common/aijump")) {
            return false;
        }
        try {
            Uri uri = Uri.parse(url);
            String jumpTo = uri.getQueryParameter("jumpTo");
            if (TextUtils.isEmpty(jumpTo)) {
                // Fallback for a query that getQueryParameter cannot read as one value: everything
                // after "jumpTo=" is taken as a whole and URL-decoded before use.
                String query = uri.getQuery();
                if (!TextUtils.isEmpty(query) && query.startsWith("jumpTo=")) {
                    jumpTo = query.substring("jumpTo=".length());
                    jumpTo = Uri.decode(jumpTo);
                }
            }
            if (!TextUtils.isEmpty(jumpTo)) {
                jumpTo(jumpTo);
            }
        } catch (Exception e) {
            Log.e("TAG_WEBVIEW", "handleAiJumpUrl error", e);
        }
        return true;
    }

    /**
     * Only {"action":2,"data":{"page":"imService"}} does something here: it opens the IM screen on
     * the UI thread. A missing action becomes -1, and other commands or malformed JSON are logged
     * or ignored.
     */
    private void handleAiServiceJump(String jumpType) {
        try {
            JSONObject root = new JSONObject(jumpType);
            int action = root.optInt("action", -1);
            JSONObject data = root.optJSONObject("data");
            String page = data == null ? null : data.optString("page");
            if (action == 2 && TextUtils.equals("imService", page)) {
                runOnUiThread(() -> IMJumpHelper.jump(this));
                return;
            }
        } catch (Exception e) {
            Log.e("TAG_WEBVIEW", "handleAiServiceJump error", e);
        }
    }

    /**
     * JSONObject.quote turns the barcode into a valid JavaScript string literal, so a code
     * containing quotes or backslashes cannot break the call: 12"3 is passed as "12\"3".
     */
    @Subscriber(tag = "QRScan.code")
    private void qRScanCode(String barCode) {
        webView.evaluateJavascript("getDrugListByBarCode(" + JSONObject.quote(barCode) + ")", null);
    }

    /**
     * 返回至保存的页面并刷新
     * js方法
     */
    @JavascriptInterface
    public void goBlackTwoPageAndRefresh() {
        String twopagebackurl = (String) SPUtils.get(this, "twopagebackurl", "");
        Log.d("TAG", "goBlackTwoPageAndRefresh: " + twopagebackurl);
        JumpHelper.finish(this);
        Intent intent = new Intent(this, H5Activity.class);
        Map<String, String> params = new HashMap<>();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("url", twopagebackurl);
        JumpHelper.jump(this, intent, false);
    }


    @JavascriptInterface
    public void saveImageToAlbum(String base64) {
        XXPermissions.with(this)
                // 申请单个权限
                .permission(Permission.MANAGE_EXTERNAL_STORAGE)
                .interceptor(new PermissionInterceptor())
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            Bitmap bitmap = SaveUtils.decodeBase64ToBitmap(base64);
                            SaveUtils.saveBitmapToAlbum(H5Activity.this, bitmap, "");
                            ToastUtil.INSTANCE.showCommonToast("图片已保存至系统相册");
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {

                    }
                });
    }
    @JavascriptInterface
    public void goServicePackageDetails(String contentId, String spuId) {
        ServicePackageHelper.INSTANCE.jumpToServicePackageDetailId(this, contentId, spuId, true, true);
    }


    /**
     * True only when this page's URL contained invite_reload=1; set in onCreate.
     */
    private boolean immediatelyRefresh = false;
    @JavascriptInterface
    public void nextRefresh() {
        Log.d("ddddd", "nextRefresh");
        h5ActivityIsBack = true;
        if (immediatelyRefresh){
            EventBus.getDefault().post("", "h5Activity.refresh.webview");
        }
    }
    @JavascriptInterface
    public void companyrevenueBreathMessage() {
        BindBankCardActivity.Companion.start(this, false,true);
    }
    @Subscriber(tag = "h5Activity.refresh.webview")
    private void H5ActivityRefresh(String bankName) {
        Log.d("TAG", "h5Activity.refresh.webview: ");
        if (TextUtils.isEmpty(url)){
            return;
        }
        if (!url.contains("invite_reload")){
            return;
        }
        Uri uri = Uri.parse(url);
        String invite_reload = uri.getQueryParameter("invite_reload");
        if(invite_reload==null||TextUtils.isEmpty(invite_reload)){
            return;
        }
        Log.d("ddddd", "H5ActivityRefresh invite_reload=" + invite_reload);
        if (invite_reload.equals("3")){
            webView.evaluateJavascript("getImmediatelyBankName(" + JSONObject.quote(bankName) + ")", null);
        }else {
            webView.reload();
            // The old dialog is dismissed before a new one is shown, so reloads do not stack
            // loading dialogs.
            ProgressDialogUtil.dismiss();
            ProgressDialogUtil.showProgress(this, "正在加载，请稍候...");
        }
    }


    @JavascriptInterface
    public void backRefreshGetPhone(String cell) {
        SharePreUtils.setUserName(this, cell);
        TokenLoginedReturn.DataBean.CurrentUserBean currentUser = Session.getInstance().getCurrentUser();
        currentUser.cell = cell;
        Session.getInstance().setCurrentUser(currentUser);
        Utils.hideSoftKeyboard(this, back);
        EventBus.getDefault().post(cell, "h5Activity.refresh.webview.mobile");
        finish();
    }
    @JavascriptInterface
    public void backRefreshPatientfile() {
        EventBus.getDefault().post("", "h5Activity.refresh.webview.patientfile");
        finish();
    }

    /**
     * 根据职业认证状态跳转对应页面
     */
    @JavascriptInterface
    public void toProfessionAuth(String data) {
        int career_status = JsonDocUtil.getInt(data, "career_status");
        switch (career_status) {
            case 0:
                // 未认证
                ProfessionAuthActivity.Companion.start(this, true);
                break;
            case 1:
                // 认证中
                ProjectJoinCheckingActivity.Companion.startFromHosp(this);
                break;
            case 2:
                // 认证失败
                String career_rejected_id = JsonDocUtil.getString(data, "career_id");
                ProfessionAuthActivity.Companion.startForAuthFailed(this, career_rejected_id);
                break;
            case 3:
                // 已认证
                ProfessionAuthActivity.Companion.start(this, false);
                break;
        }
    }

    /**
     * 去签到
     */
    @JavascriptInterface
    public void toSign() {
        JumpHelper.jump(this, MineSignActivity.class, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mAndroidBug5497Workaround != null) {
            mAndroidBug5497Workaround.onResume();
        } else {
            // Built on the first resume, once the content view from onCreate exists, and then
            // reused on later resumes.
            mAndroidBug5497Workaround = new AndroidBug5497Workaround(this);
            mAndroidBug5497Workaround.onResume();
        }
    }

    @Override
    protected void onPause() {
        // The workaround is paused before super.onPause so it stops reacting while the activity is
        // still in a defined state.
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
        if (webView != null) {
            // The WebView is blanked and its history cleared, then detached from its parent;
            // destroy() is called only after it has left the view hierarchy, as the WebView API
            // requires.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
        // Unregistered last, so events that arrive during teardown still reach this instance.
        EventBus.getDefault().unregister(this);
    }


    /**
     * Set by downLoadFile and read back in its completed callback to find the saved file.
     */
    private String fileDir;
    private String fileName;

    /**
     * After a fully granted storage permission it shows a progress dialog and starts the download;
     * on denial nothing is shown.
     */
    private void checkStoragePermissions(String fileUrlType, String fileUrl) {
        XXPermissions.with(this)
                // 申请单个权限
                .permission(Permission.MANAGE_EXTERNAL_STORAGE)
                .interceptor(new PermissionInterceptor())
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            ProgressDialogNewUtil.showProgress(H5Activity.this, "", true);
                            downLoadFile(fileUrlType, fileUrl);
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {

                    }
                });
    }

    private void downLoadFile(String fileUrlType, String fileUrl) {
        fileDir = FilePath.INSTANCE.getCommonSaveDownloadsPath(H5Activity.this);
        // The name is the current time in milliseconds plus the extension taken from fileUrlType.
        // At time 1000 with an extension of "png" the file is saved as "1000.png" in the download
        // folder.
        fileName = System.currentTimeMillis() + "." + StringsUtil.getFileExtensionName(fileUrlType);
        FileDownloader.getImpl().create(fileUrl).setPath(fileDir + "/" + fileName).setAutoRetryTimes(10).setListener(new FileDownloadListener() {
            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void completed(BaseDownloadTask task) {
                // On completion the dialog is closed; only image types are also copied into the
                // system album under the name taken from fileUrlType.
                ProgressDialogNewUtil.dismiss();
                if (StringsUtil.isImageFile(fileUrlType)) {
                    SaveUtils.saveImgFileToAlbum(H5Activity.this, fileDir + "/" + fileName, StringsUtil.getFileName(fileUrlType));
                    ToastUtil.INSTANCE.showCommonToast("图片已保存至系统相册");
                }
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
            }

            @Override
            protected void warn(BaseDownloadTask task) {
            }

            @Override
            protected void blockComplete(BaseDownloadTask task) {
            }

            @Override
            protected void retry(final BaseDownloadTask task, final Throwable ex, final int retryingTimes, final int soFarBytes) {
            }

            @Override
            protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
            }
        }).start();
    }

    private void jumpToBrowserFileDownloader(String name, String fileUrl) {
        // Opens the URL with ACTION_VIEW, so downloading or viewing is left to whichever app
        // handles that link.
        Uri downloadUri = Uri.parse(fileUrl);
        Intent intent = new Intent(Intent.ACTION_VIEW, downloadUri);
        startActivity(intent);
    }
}
