/*
 * Shows a web page whose address is taken from the url intent extra, with the stored token added
 * as a query parameter. getLayout names the layout, and initEventAndData assumes tbv_data and
 * wb_data are already bound. That method sets up the title bar, configures the web view to be
 * scalable, transparent and JavaScript-enabled, and then loads the address.
 */
package com.dorratro.doctor.activity;

import android.os.Build;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorratro.doctor.R;
import com.dorratro.doctor.application.BaseApplication;
import com.dorratro.doctor.utils.SharePreUtils;
import com.dorratro.doctor.view.TitlebarView;

public class WebDataActivity extends BaseNewActivity {
    TitlebarView tbv_data;
    WebView wb_data;
    String url = "";
    /**
     * Read once when the activity instance is constructed, so a token stored later is not picked
     * up by this instance.
     */
    String token = SharePreUtils.getToken(BaseApplication.appContext);


    @Override
    protected int getLayout() {
        return R.layout.activity_web_data;
    }

    @Override
    protected void initEventAndData() {
        url = getIntent().getStringExtra("url") + "?token=" + token;
        tbv_data.setTitleSize(18);
        // The left button closes the screen and the right button does nothing.
        tbv_data.setOnViewClick(new TitlebarView.onViewClick() {
            @Override
            public void leftClick() {
                finish();

            }

            @Override
            public void rightClick() {

            }
        });
        WebSettings mWebSettings = wb_data.getSettings();
        //支持缩放
        mWebSettings.setSupportZoom(true);
        // 开启JavaScript支持
        mWebSettings.setJavaScriptEnabled(true);

        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 设置内置的缩放控件。若为false，则该WebView不可缩放
        mWebSettings.setBuiltInZoomControls(true);

        //不显示缩放按钮
        mWebSettings.setDisplayZoomControls(false);
        /*设置自适应屏幕，两者合用*/
        mWebSettings.setUseWideViewPort(true); //将图片调整到适合webView的大小
        mWebSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        /* 启用DOM存储 */
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setDomStorageEnabled(true);
        /*设置是否允许访问WebView内部的文件 ，可以不设*/
        mWebSettings.setAllowFileAccess(true);
        /*启用应用缓存*/
        mWebSettings.setAppCacheEnabled(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            /*解决部分APP的混合内容加载，假定WebView要加载的页面`https`，
            该页面下还有一些图片，视频地址处于http，这时我们需要针对；http的脚本不予加载。*/
            mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        wb_data.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        // Colour 0 is fully transparent; together with the background alpha set below it lets
        // whatever is behind the web view show through.
        wb_data.setBackgroundColor(0);

        wb_data.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        wb_data.setBackgroundColor(0);
        wb_data.getBackground().setAlpha(0);
        wb_data.loadUrl(url);
        // VdsAgent is notified after the load has been started.
        VdsAgent.loadUrl((View) wb_data, url);
        // 日志中不带token
        Log.d("TAG_WEBVIEW", url.substring(0, url.lastIndexOf("?token=")));

    }

    /**
     * Nothing is registered here; all setup happens in initEventAndData.
     */
    @Override
    protected void onListen() {

    }
}
