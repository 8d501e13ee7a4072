/*
 * Hosts a WebView that opens the service home page with the user's token and lets the page's
 * JavaScript call back into native code. initEventAndData configures the WebView, registers with
 * EventBus and attaches clients that keep same-host links inside the WebView, close the loading
 * dialog at full progress and move full-screen video into a landscape dialog. Methods marked
 * @JavascriptInterface are reached from page script through the android object and open native
 * screens, an image viewer or further H5 pages. onDestroy releases the WebView and unregisters
 * from EventBus, pairing with the registration in initEventAndData.
 */
package com.dorratro.studio.ui.activity.webview;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.ielse.imagewatcher.ImageWatcherHelper;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.prinozo.libcommon.network.GlobalUrl;
import com.prinozo.libcommon.utils.SaveUtils;
import com.zxing.utils.ImageWatcherUtil;
import com.dorratro.doctor.R;
import com.dorratro.doctor.activity.H5Activity;
import com.dorratro.doctor.activity.PDFViewActivity;
import com.dorratro.doctor.activity.webview.AllProjectDataDetailActivity;
import com.dorratro.doctor.entity.Imgsinfo;
import com.dorratro.doctor.entity.MessageJumpEvent;
import com.dorratro.doctor.fragment.BaseNewFragment;
import com.dorratro.doctor.utils.JumpHelper;
import com.dorratro.doctor.utils.NetworkUtils;
import com.dorratro.doctor.utils.SharePreUtils;
import com.dorratro.doctor.utils.StatusBarUtil;
import com.dorratro.doctor.utils.UrlCreator;
import com.dorratro.doctor.utils.dialog.ProgressDialogFragment;
import com.dorratro.studio.ui.activity.ProfessionAuthActivity;
import com.dorratro.studio.ui.activity.StudioMainActivity;
import com.dorratro.studio.ui.activity.VideoPlayActivity;
import com.dorratro.studio.ui.activity.applyproject.AllProjectDataActivity;
import com.dorratro.studio.ui.activity.doctorprocess.DoctorAllAuthorizedActivity;
import com.dorratro.studio.ui.activity.reference.CounselActivity;
import com.dorratro.studio.ui.activity.reference.MineCertificationActivity;
import com.dorratro.studio.ui.activity.servicepack.MyServicePackActivity;
import com.dorratro.studio.ui.activity.servicepack.ProfessionalAuthIHospitalActivity;
import com.dorratro.studio.ui.activity.servicepack.ServicePackActivity;
import com.dorratro.studio.ui.view.dialog.VideoDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Pull-to-refresh reloads the page through onRefresh, which onListen registers as the layout's
 * listener.
 */
@SuppressLint("SetJavaScriptEnabled")
public class H5Fragment extends BaseNewFragment implements OnRefreshListener {
    /**
     * Bound by the generated ViewBinder and set to null in onDestroy, which is why the EventBus
     * handler and onRefresh check it for null.
     */
    @BindView(R.id.webview_js_web)
    WebView webView;

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * Assigned only by the last statement of initEventAndData and used by showLargeImage to
     * display images full size.
     */
    public ImageWatcherHelper iwHelper;

    private boolean mIsShowVideo = false;
    /**
     * Holds the address last built and loaded by initEventAndData.
     */
    private String url = "";
    private boolean mIsShowLoading = false;

    /**
     * Stores the page address and the loading-dialog choice as arguments under the keys url and
     * isShowLoading, which initEventAndData and onViewCreated read back.
     */
    public static H5Fragment newInstance(String url, boolean isShowLoading) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putBoolean("isShowLoading", isShowLoading);
        H5Fragment h5Fragment = new H5Fragment();
        h5Fragment.setArguments(bundle);
        return h5Fragment;
    }

    @Override
    protected void initEventAndData() {
        ButterKnife.bind(getActivity());
        // Registration happens before the network check, so it holds even when no page is loaded,
        // and onDestroy always undoes it.
        EventBus.getDefault().register(this);
        url = getArguments().getString("url");
        // With no connection the method shows a network error toast and stops, leaving the WebView
        // unconfigured and iwHelper unset.
        if (!NetworkUtils.isConnected(getActivity())) {
            showToast("网络连接异常，请检查手机网络设置");
            return;
        }

        WebSettings webSetting = webView.getSettings();
        // Lets page video start without a tap and turns on JavaScript, which the android interface
        // methods below depend on.
        webSetting.setMediaPlaybackRequiresUserGesture(false);
        webSetting.setSupportZoom(true);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setAllowFileAccess(true);
        webSetting.setAppCacheEnabled(true);
        webSetting.setDisplayZoomControls(false);

        // setMixedContentMode exists only from API 21; compatibility mode follows what modern
        // browsers allow when a secure page references insecure content.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webView.setBackgroundColor(0); // 透明背景
        // Initial scale 1 together with wide viewport and overview mode shows the page zoomed out
        // to its full width.
        webView.setInitialScale(1);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // Exposes every @JavascriptInterface method of this fragment to page script as
        // window.android, for example android.showFilePdf(path).
        webView.addJavascriptInterface(this, "android");

        // The token and app version are handed to UrlCreator with the appHome address; the result
        // replaces the url argument read above, so the page always starts at appHome on
        // SERVICE2_URL.
        Map<String, Object> params = new HashMap<>();
        params.put("authorization", SharePreUtils.getToken(getActivity()));
        params.put("appversion", "4.45.1");

        url = UrlCreator.createUrlFromParams(GlobalUrl.SERVICE2_URL + "/docWorkRoom/appHome", params);

        webView.loadUrl(url);
        Log.d("TAG_WEBVIEW", url);
        webView.setWebViewClient(new WebViewClient() {
            // Returns true on both paths, so the WebView never navigates by itself: a link whose
            // host matches the service host, ignoring case, is loaded here explicitly, and every
            // other link is sent out as an ACTION_VIEW intent.
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                Log.d("TAG_WEBVIEW", url);
                Uri target = Uri.parse(url);
                String trustedHost = Uri.parse(GlobalUrl.SERVICE2_URL).getHost();
                // A link with no host, such as a javascript: link, gives null from getHost, which
                // never matches, so it goes to the external branch.
                if (trustedHost != null && trustedHost.equalsIgnoreCase(target.getHost())) {
                    H5Fragment.this.webView.loadUrl(url);
//点击后继续在当前browser中响应，而不是新开Activity去响应
                    return true;
                }
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, target));
                } catch (Exception e) {
                    Log.e("TAG_WEBVIEW", "open external url failed", e);
                }
                return true;
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Only progress 100 dismisses the loading dialog; intermediate values leave it
                // showing.
                if (newProgress == 100) {
                    if (progressDialogFragment != null) {
                        progressDialogFragment.dismissProgressDialog();
                    }
                }
            }

            // Called when page video goes full screen; besides landscape and the fullscreen flag,
            // the video view is moved into a full-screen dialog by enterFullScreenMode.
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                //设置强制横屏
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

                enterFullScreenMode(view); // 进入全屏显示
            }

            // Reverses onShowCustomView: portrait, fullscreen flag cleared, then the video dialog
            // dismissed.
            @Override
            public void onHideCustomView() {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

                exitFullScreenMode(); // 退出全屏显示
            }
        });
        // Below API 21 the measured status bar height is passed as the viewer's translucent
        // offset; from API 21 on the offset is 0, so API 19 gets the bar height and API 28 gets 0.
        int statusBarOffset = Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP ? StatusBarUtil.getStatusBarHeight(getActivity()) : 0;
        iwHelper = ImageWatcherHelper.with(getActivity(), ImageWatcherUtil.INSTANCE.getGlideSimpleLoader()).
                setTranslucentStatus(statusBarOffset)
                .setErrorImageRes(R.mipmap.error_picture);
        // 配置大图浏览工具
    }

    @Override
    public void onViewCreated(@androidx.annotation.NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A missing isShowLoading argument defaults to true, so the dialog shows unless
        // newInstance was given false.
        mIsShowLoading = getArguments().getBoolean("isShowLoading",true);
        if (mIsShowLoading) {
            showProgressDialog();
        }
    }

    /**
     * Created once by showProgressDialog and reused; the Chrome client dismisses it when loading
     * reaches 100.
     */
    ProgressDialogFragment progressDialogFragment;

    private void showProgressDialog() {
        // The dialog is created only while the fragment is attached to an activity, and never a
        // second time.
        if (isAdded() && getActivity() != null && progressDialogFragment == null) {
            progressDialogFragment = ProgressDialogFragment.newInstance("正在加载，请稍候...", true, true);
        }
        // Adding is skipped when the dialog is already added, so repeated calls never stack
        // dialogs; commitAllowingStateLoss lets the commit go through even after the host's state
        // was saved.
        if (progressDialogFragment != null &&
                getParentFragmentManager() != null &&
                !progressDialogFragment.isAdded()) {
            getParentFragmentManager().beginTransaction()
                    .add(progressDialogFragment, "progressDialogFragment")
                    .commitAllowingStateLoss();
            Log.d("ddddd", "H5Fragment ProgressDialogFragment displayed.");
        } else {
            Log.d("ddddd", "ProgressDialogFragment or its FragmentManager is null, or it is already added.");
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_h5_webview;
    }

    @Override
    protected void onListen() {
        // Only pull-down refresh is enabled, with load-more switched off; the refresh gesture
        // reaches onRefresh on this fragment.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setEnableAutoLoadMore(false);
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setOnRefreshListener(this);
    }

    /**
     * Takes a JSON string from page script and opens the image viewer on the listed images.
     */
    @JavascriptInterface
    public void showLargeImage(String data) {
        // 直接显示图像，无需额外保存到相册
        Log.e("showLargeImage", data);
        // The JSON must map to Imgsinfo with a list of image addresses and a start index; for imgs
        // [a, b, c] and index 1 the viewer opens on position 1 of that list.
        Imgsinfo imgsinfo = new Gson().fromJson(data, Imgsinfo.class);
        List<Uri> urlList = new ArrayList<>();
        for (int i = 0; i < imgsinfo.getImgs().size(); i++) {
            urlList.add(Uri.parse(imgsinfo.getImgs().get(i)));
            Log.e("showLargeImage", urlList.toString());
        }
        Log.e("showLargeImage", "" + imgsinfo.getIndex());
        // Interface calls arrive on a WebView background thread, not the main thread, so showing
        // the viewer is posted to the UI thread.
        getActivity().runOnUiThread(() -> iwHelper.show(urlList, imgsinfo.getIndex()));

    }

    // 添加一个方法来保存Bitmap到相册
    @JavascriptInterface
    public void saveImageToAlbum(String base64) {
        Log.d("ddddd", "" + base64);
        // The Base64 text is decoded by SaveUtils and the Bitmap is saved through the host
        // activity.
        Bitmap bit = SaveUtils.decodeBase64ToBitmap(base64);
        SaveUtils.saveBitmapToAlbum(getActivity(), bit, "123");
    }

    /**
     * Opens the given video address in VideoPlayActivity with an empty second argument.
     */
    @JavascriptInterface
    public void videoFullScreenPlayback(String url) {
        Log.e("TAG", "videoFullScreenPlayback  url=" + url);
        FragmentActivity activity = getActivity();
        if (activity != null) {
            VideoPlayActivity.start(activity, url, "");
        } else {
            // 如果activity是null，可能需要在这里处理这种情况
            // 例如，通过日志记录，或者显示错误消息
            Log.e("TAG", "Activity is null");
        }
    }

    @JavascriptInterface
    public void breathMessage(String url, String shareCustomTitle, String shareCustomIcon, String suggestWord) {
        Log.e("TAG", "breathMessage  url=" + url);
        Log.e("TAG", "openOtherPage  share_custom_title=" + shareCustomTitle);
        Log.e("TAG", "openOtherPage  share_custom_icon=" + shareCustomIcon);
        Log.e("TAG", "openOtherPage  suggest_word=" + suggestWord);
        // The share title, icon and suggest word are forwarded as extras to H5Activity together
        // with the rebuilt address.
        Intent intent = new Intent(getActivity(), H5Activity.class);
        Map<String, Object> params = new HashMap<>();
        // Any url containing http anywhere is treated as absolute; otherwise it is taken as a path
        // and appended to SERVICE2_URL, so /page/a becomes SERVICE2_URL/page/a. The params map
        // stays empty in both cases.
        if (url.contains("http")) { // URL直接包含动态参数(http开头或分享出来的)
            url = UrlCreator.createUrlFromParams(url, params);
        } else { //URL不包含动态参数(相对路径)
            url = UrlCreator.createUrlFromParams(GlobalUrl.SERVICE2_URL + url, params);
        }
        intent.putExtra("url", url);
        intent.putExtra("share_custom_title", shareCustomTitle);
        intent.putExtra("share_custom_icon", shareCustomIcon);
        intent.putExtra("suggest_word", suggestWord);
        JumpHelper.jump(getActivity(), intent, false);
    }

    @JavascriptInterface
    public void jumpNativeMethod(String url) {
        Log.e("TAG", "jumpNativeMethod  url=" + url);
        // Dispatches on fixed page codes; a code not listed here does nothing, and the equals
        // calls require a non-null url.
        if (url.equals("ORIGIN_PROJECT_LIST")) {
            AllProjectDataActivity.Companion.start(requireContext());
        } else if (url.equals("ORIGIN_PROJECT_MAIN")) {

        } else if (url.equals("ORIGIN_EHOSP_REGISTER")) {//执业医师注册
            JumpHelper.jump(requireActivity(), MineCertificationActivity.class);
        } else if (url.equals("ORIGIN_PACKAGE_ADD")) {
            startActivity(new Intent(requireContext(), ServicePackActivity.class));
        } else if (url.equals("ORIGIN_MY_PACKAGE")) {
            JumpHelper.jump(requireContext(), MyServicePackActivity.class, false);
        } else if (url.equals("ORIGIN_CARRER_AUTH")) {
            ProfessionAuthActivity.Companion.start(requireActivity(), false);
        } else if (url.equals("ORIGIN_CONSULTATION")) {
            JumpHelper.jump(requireContext(), CounselActivity.class, false);
        } else if (url.equals("ORIGIN_TRAINING_PLATFORM")) {

        } else if (url.equals("ORIGIN_INTERGRATE_FROM")) {
            JumpHelper.jump(requireContext(), DoctorAllAuthorizedActivity.class);
        } else if (url.equals("ORIGIN_CAREER_EHOSP_FROM")) {
            ProfessionalAuthIHospitalActivity.Companion.start(requireActivity());
        } else if (url.equals("ORIGIN_JUMP_WORKINGTABLE")) {
            //跳转监工台
            JumpHelper.jump(requireContext(), StudioMainActivity.class);
            // After the studio main screen is opened, a MessageJumpEvent carrying the work-bench
            // title is posted to its subscribers and the host activity is finished, so back does
            // not return to this page.
            EventBus.getDefault().post(new MessageJumpEvent(getString(R.string.title_work_bench)));
            getActivity().finish();
        }
    }

    @JavascriptInterface
    public void openProjectMain(String url) {
        Log.e("TAG", "openProjectMain  url=" + url);
        // The URL is passed on unchanged, unlike breathMessage and openOtherPage, which rebuild it
        // with UrlCreator.
        Intent intent = new Intent(getActivity(), AllProjectDataDetailActivity.class);
        intent.putExtra("url", url);
        JumpHelper.jump(getActivity(), intent, false);
    }

    @JavascriptInterface
    public void openOtherPage(int type, String url, String shareCustomTitle, String shareCustomIcon, String suggestWord) {
        Log.e("TAG", "openOtherPage  type=" + type);
        Log.e("TAG", "openOtherPage  url=" + url);
        Log.e("TAG", "openOtherPage  share_custom_title=" + shareCustomTitle);
        Log.e("TAG", "openOtherPage  share_custom_icon=" + shareCustomIcon);
        Log.e("TAG", "openOtherPage  suggest_word=" + suggestWord);
        Intent intent = new Intent(getActivity(), H5Activity.class);
        Map<String, Object> params = new HashMap<>();
        // Here a url counts as absolute only if it starts with http or www; anything else gets
        // SERVICE2_URL in front. isBack is true only for type 1, so type 0 or 2 open with isBack
        // false, and isFromShare is always true.
        if (!url.startsWith("http") && !url.startsWith("www")) {
            url = UrlCreator.createUrlFromParams(GlobalUrl.SERVICE2_URL + url, params);
        } else {
            url = UrlCreator.createUrlFromParams(url, params);
        }
        intent.putExtra("url", url);
        intent.putExtra("isFromShare", true);
        intent.putExtra("share_custom_title", shareCustomTitle);
        intent.putExtra("share_custom_icon", shareCustomIcon);
        intent.putExtra("suggest_word", suggestWord);
        intent.putExtra("isBack", type == 1);
        JumpHelper.jump(getActivity(), intent, false);
    }

    @JavascriptInterface
    public void showFilePdf(String path) {
        // Null or empty paths are ignored, so the page can call this without checking first.
        if (!TextUtils.isEmpty(path)) {
            Intent intent = new Intent(getActivity(), PDFViewActivity.class);
            intent.putExtra("url", path);
            JumpHelper.jump(getActivity(), intent);
        }
    }

    /**
     * Any post with the refresh.webview tag reloads the page; the Boolean value is not read.
     */
    @Subscriber(tag = "refresh.webview")
    private void refresh(Boolean isRefresh) {
        webView.reload();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    VideoDialog fullScreenDialog;

    private void enterFullScreenMode(View videoView) {
        // Each call creates a fresh VideoDialog holding the page's video view, and the field keeps
        // it so exitFullScreenMode can dismiss it.
        fullScreenDialog = new VideoDialog(getActivity(), R.style.VideoFullScreenMyDialog);
        fullScreenDialog.setContentView(videoView);
        Window window = fullScreenDialog.getWindow();
        // getWindow may return null, so the full-screen size and flag are applied only when a
        // window exists.
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        fullScreenDialog.show();
    }

    private void exitFullScreenMode() {
        // Nothing happens when no dialog was shown or it is already closed.
        if (fullScreenDialog != null && fullScreenDialog.isShowing()) {
            fullScreenDialog.dismiss();
        }
    }

    /**
     * Pauses the first video element when the H5Fragment.webViewStatus event arrives; the null
     * check covers a WebView already released by onDestroy.
     */
    @Subscriber(tag = "H5Fragment.webViewStatus")
    private void CheckOutStudioPatientManageFragment(boolean isDismiss) {
        if (webView != null) {
            String js = "javascript:(function() { document.getElementsByTagName('video')[0].pause(); })()";
            webView.loadUrl(js);
        }
    }

    /**
     * Acts on index 0 only, so any later video elements keep playing.
     */
    private void pauseVideoInWebView() {
        String js = "javascript:(function() { document.getElementsByTagName('video')[0].pause(); })()";
        webView.loadUrl(js);
    }

    private void pauseAllVideosInWebView() {
        // Loops over every video element; the trailing void(0) makes the javascript: URL evaluate
        // to undefined, so the WebView keeps the current page instead of replacing it with a
        // result.
        String js = "javascript:(function() { " +
                "var videos = document.getElementsByTagName('video');" +
                "for (var i = 0; i < videos.length; i++) {" +
                "videos[i].pause();" +
                "}" +
                "})();void(0);";
        webView.loadUrl(js);
    }


    private void resumeVideoInWebView() {
        String js = "javascript:(function() { document.getElementsByTagName('video')[0].play(); })()";
        webView.loadUrl(js);
    }

    private void resumeVisibleVideoInWebView() {
        // A video plays only when it lies fully inside the viewport vertically: with innerHeight
        // 800, one spanning top 100 to bottom 500 plays, while one at top -20 or bottom 820 stays
        // paused.
        String js = "javascript:(function() { " +
                "var videos = document.getElementsByTagName('video');" +
                "for (var i = 0; i < videos.length; i++) {" +
                "var rect = videos[i].getBoundingClientRect();" +
                "var isVisible = (rect.top >= 0 && rect.bottom <= window.innerHeight);" +
                "if (isVisible) {" +
                "videos[i].play();" +
                "}" +
                "}" +
                "})();void(0);";
        webView.loadUrl(js);
    }


    @Override
    public void onDestroy() {
        if (webView != null) {
            // An empty document is loaded first to stop page scripts and media, then history is
            // cleared and the WebView is detached from its parent before destroy. Nulling the
            // field lets the null checks elsewhere see that it is gone.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
        // Matches the register call in initEventAndData, so no EventBus handler reaches this
        // fragment after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if (webView != null) {
            webView.reload();
            // The refresh indicator is closed right after reload is issued, not when the page
            // finishes loading, and only while the header is actually open.
            if (smartRefreshLayout.getState().isOpening && smartRefreshLayout.getState().isHeader) {
                smartRefreshLayout.finishRefresh();
            }
        }
    }
}
