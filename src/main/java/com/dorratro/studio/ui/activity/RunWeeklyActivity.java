/*
 * Builds a report page URL from the workroom id and login token stored in shared preferences plus
 * the "type", "end_date" and team extras, and shows it in a WebView. onCreate sets up the layout,
 * the status bar color and the back button, assembles the query string, and passes it to
 * initWebView. initWebView configures the WebView and loads the URL. It also installs a client
 * that keeps links inside the WebView, cancels pages with certificate errors, and copies each
 * loaded page's title into the title bar.
 */
package com.dorratro.studio.ui.activity;

import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.databinding.DataBindingUtil;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.jaeger.library.StatusBarUtil;
import com.prinozo.libcommon.network.GlobalUrl;
import com.dorratro.doctor.R;
import com.dorratro.doctor.activity.BaseActivity;
import com.dorratro.doctor.databinding.ActivityRunWeeklyBinding;
import com.dorratro.doctor.utils.SharePreUtils;

public class RunWeeklyActivity extends BaseActivity {

    private ActivityRunWeeklyBinding binding;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this,R.layout.activity_run_weekly);
        StatusBarUtil.setColor(this, Color.parseColor("#F6A142"));
        //返回
        binding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.lambdaOnClick(v);
                finish();
            }
        });
        // The login token travels as the authorization query parameter, and that is why the log
        // line below masks it.
        StringBuilder stringBuilder = new StringBuilder(String.format("%s/operation/report?workroom_id=%s&authorization=%s", GlobalUrl.SERVICE2_URL,SharePreUtils.getWorkroomId(this),SharePreUtils.getToken(this)));

        String type = getIntent().getStringExtra("type");
        String endDate = getIntent().getStringExtra("end_date");

        // Type "1" adds only end_date, "2" adds team_id and team_doc_id, and "3" adds team_id. Any
        // other value loads the base URL unchanged. For example, type "3" with team_id "7" and an
        // empty end_date appends "&type=3&team_id=7".
        switch (type) {
            case "1":
                stringBuilder.append("&type=1")
                        .append(TextUtils.isEmpty(endDate) ? "" : "&end_date=" + endDate);
                break;
            case "2":
                stringBuilder.append("&type=2")
                        .append("&team_id=").append(getIntent().getStringExtra("team_id"))
                        .append("&team_doc_id=").append(getIntent().getStringExtra("team_doc_id"))
                        .append(TextUtils.isEmpty(endDate) ? "" : "&end_date=" + endDate);
                break;
            case "3":
                stringBuilder.append("&type=3")
                        .append("&team_id=").append(getIntent().getStringExtra("team_id"))
                        .append(TextUtils.isEmpty(endDate) ? "" : "&end_date=" + endDate);
                break;
        }
        initWebView(stringBuilder.toString());
    }

    private void initWebView(String url) {
        WebSettings webSettings = binding.wvRun.getSettings();
        webSettings.setSupportZoom(true);//设置页面支持缩放
        webSettings.setJavaScriptEnabled(true);//设置支持JavaScript
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//设置javaScript允许通过window.open打开新窗口
        webSettings.setBuiltInZoomControls(false);//设置webView是否可以手动缩放
        webSettings.setUseWideViewPort(true);// 设置加载进来的页面自适应手机屏幕可缩放
        webSettings.setLoadWithOverviewMode(true);// 设置加载的页面铺满屏幕,解决与样式变形脚页丢失问题;
        webSettings.setDomStorageEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //兼容模式：https页面里的http图片等资源照常加载，http脚本不加载
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // 资源优化
        binding.wvRun.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // A color value of 0 is fully transparent, so the layout background shows through until
        // the page paints.
        binding.wvRun.setBackgroundColor(0);
        binding.wvRun.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        //去除长按复制功能
        binding.wvRun.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Consuming the long press stops the WebView from starting text selection.
                return true;
            }
        });

        //WebView加载web资源
       binding.wvRun.loadUrl(url);
       VdsAgent.loadUrl(binding.wvRun, url);

        // 日志中隐藏登录令牌
        Log.d("TAG_WEBVIEW",url.replaceAll("authorization=[^&]*", "authorization=***"));
        //覆盖WebView默认通过第三方或者系统浏览器打开网页的行为，使得网页可以在WebView中打开
        binding.wvRun.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 使用WebView加载显示url
                binding.wvRun.loadUrl(url);
                VdsAgent.loadUrl(binding.wvRun, url);
                //返回true
                return true;
            }
            // 证书校验失败时取消加载
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The title bar follows the page's own title after each finished load, including
                // pages reached through links.
                binding.title.setText(view.getTitle());
            }
        });
    }
}
