/*
 * Presents a centred agreement popup whose body is a WebView page loaded from
 * GlobalUrl.AGREEMENT_DIALOG, with two buttons and a JavaScript bridge. The overridden hooks
 * inflate the layout into view, look up the widgets, wire the clicks and configure the page.
 * initView reads view, so it depends on init having run first. Button taps and page calls all go
 * to the single OnCenterItemClickListener, which must be set before any of them happens.
 */
package com.dorratro.doctor.view.dialog;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.prinozo.libcommon.network.GlobalUrl;
import com.dorratro.doctor.R;
import com.dorratro.doctor.utils.SPUtils;

public class NewAgreementDialog extends BaseDialog implements View.OnClickListener {

    /**
     * One listener serves both kinds of event; the clicked view or the reported number tells them
     * apart.
     */
    private OnCenterItemClickListener listener;

    WebView wb_1;
    TextView left_button;
    TextView right_button;
    View view;

    Context context;

    public NewAgreementDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void init() {
        view = LayoutInflater.from(mContext).inflate(R.layout.dialog_new_agreement, null);
        setContentView(view);
        //使得点击对话框外部不消失对话框
        setCanceledOnTouchOutside(false);
        //获得window窗口的属性
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        //设置窗口宽度为屏幕宽度的80%
        DisplayMetrics d = mContext.getResources().getDisplayMetrics();
        // On a 1080-pixel-wide screen this gives 864 pixels; the height keeps the window's
        // existing value.
        lp.width = (int) (d.widthPixels * 0.80);
        lp.gravity = Gravity.CENTER;
        //将属性设置给窗体
        window.setAttributes(lp);
    }

    @Override
    protected void initView() {
        wb_1 = view.findViewById(R.id.wb_1);
        left_button = view.findViewById(R.id.left_button);
        right_button = view.findViewById(R.id.right_button);
    }

    @Override
    protected void setListener() {
        left_button.setOnClickListener(this);
        right_button.setOnClickListener(this);
    }

    @Override
    protected void setData() {
        WebSettings webSettings = wb_1.getSettings();
        //设置支持缩放
        webSettings.setSupportZoom(true);
        //设置是否支持javascript脚本
        webSettings.setJavaScriptEnabled(true);
        //允许JS自动打开窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //不显示内置缩放控件
        webSettings.setBuiltInZoomControls(false);
        //使用宽视口
        webSettings.setUseWideViewPort(true);
        // 让网页自适应屏幕宽度
        webSettings.setLoadWithOverviewMode(true);
        //开启DOM
        webSettings.setDomStorageEnabled(true);
        //优先使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        wb_1.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        wb_1.setBackgroundColor(0);
        wb_1.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // Registers this object under the name "android", so the page can call only the methods
        // marked @JavascriptInterface below; JavaScript is enabled above so that these calls can
        // run.
        wb_1.addJavascriptInterface(this, "android");
        wb_1.loadUrl(GlobalUrl.AGREEMENT_DIALOG);
        // Reports the same URL to VdsAgent after starting the load.
        VdsAgent.loadUrl((View) wb_1, GlobalUrl.AGREEMENT_DIALOG);
    }

    public interface OnCenterItemClickListener {
        void OnCenterItemClick(NewAgreementDialog dialog, View view);
        void OnAgreementClick(NewAgreementDialog dialog,int i);
    }

    @JavascriptInterface
    public void docJsTermsSer(String data) {
        // The data argument is ignored; this call reports code 1, while docJsUseInfo reports 2.
        listener.OnAgreementClick(this, 1);
    }

    @JavascriptInterface
    public void docJsUseInfo(String data) {
        listener.OnAgreementClick(this, 2);
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.left_button:
                // The left button only notifies; the dialog stays open unless the listener closes
                // it.
                listener.OnCenterItemClick(this, v);
                break;
            case R.id.right_button:
                // The right button closes the dialog and stores false under
                // "privacy_service_agreement" through SPUtils, and only then notifies, so the
                // listener already sees the stored value.
                dismiss();
                SPUtils.put(context, "privacy_service_agreement", false);
                listener.OnCenterItemClick(this, v);
                break;
        }
    }

    public void setOnCenterItemClickListener(OnCenterItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBackPressed() {
        // Kills the app's own process and exits the VM, so pressing back on this popup quits the
        // app instead of dismissing it.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }
}
