/*
 * Hosts a full-screen WebView that shows the page whose address arrives in the launching intent's
 * "url" extra. All setup runs once in initEventAndData. The status bar is made translucent and the
 * title bar is pushed below it. Then, only if the device reports a connection, the WebView is
 * configured, loaded and given its clients. Both clients dismiss the shared progress dialog, on an
 * error or when progress reaches 100. Leaving through the title bar or the back key posts a
 * refresh event so the list screen can reload.
 */
package com.dorratro.studio.ui.fragment.familydata

import android.content.Context
import android.net.http.SslError
import android.os.Build
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.RelativeLayout

import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseNewActivity
import com.dorratro.doctor.utils.NetworkUtils
import com.dorratro.doctor.utils.ProgressDialogUtil
import com.dorratro.doctor.view.TitlebarView

import kotlinx.android.synthetic.main.activity_benefit_activity_coupon_result.*

import org.simple.eventbus.EventBus

class BenefitActivityCouponResultActivity : BaseNewActivity() {
    override fun getLayout(): Int {
        return R.layout.activity_benefit_activity_coupon_result
    }
    /**
     * Read once on first access; a missing extra yields an empty string rather than null, so
     * loadUrl always receives a non-null value.
     */
    private val url: String by lazy {
        this.intent.getStringExtra("url")?:""
    }
    private  var title: String?=null

    override fun onListen() {

    }

    override fun initEventAndData() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
        // The status bar is translucent, so without this top margin the title bar would be drawn
        // underneath it.
        tbv.layoutParams = (tbv.layoutParams as RelativeLayout.LayoutParams).apply {
            setMargins(0, getStatusBarHeight(this@BenefitActivityCouponResultActivity), 0, 0)
        }
        tbv.setOnViewClick(object : TitlebarView.onViewClick {
            override fun leftClick() {
                onBackPressed()
            }

            override fun rightClick() {

            }
        })

        // With no connection the method returns here, so the WebView is never configured or loaded
        // and only the title bar responds.
        if (!NetworkUtils.isConnected(this)){
            showToast("网络连接异常，请检查手机网络设置")
            return
        }
        val webSettings = webview_benefit_activity.settings
        webSettings.run {
            setSupportZoom(true)
            javaScriptEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            builtInZoomControls = true
            useWideViewPort = true
            loadWithOverviewMode = true
            domStorageEnabled = true
            setDomStorageEnabled(true)
            setAllowFileAccess(true)
            displayZoomControls = false
            setAppCacheEnabled(true)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//5.0以上开启混合模式加载
                mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            }
        }
        webview_benefit_activity.settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS

        webview_benefit_activity.setBackgroundColor(0);

        webview_benefit_activity.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // Page scripts can call this activity's annotated methods through a global object named
        // android.
        webview_benefit_activity.addJavascriptInterface(this, "android");
        webview_benefit_activity!!.loadUrl(url)
        Log.d( "TAG_WEBVIEW",url)
        webview_benefit_activity.setWebViewClient(object : WebViewClient() {
            // Every navigation is loaded into this same WebView and true is returned, so links
            // never open in an external browser.
            override fun shouldOverrideUrlLoading(
                view: WebView,
                url: String
            ): Boolean {

                Log.d( "TAG_WEBVIEW",url)
                webview_benefit_activity!!.loadUrl(url)
                return true
            }

            override fun onReceivedSslError(
                view: WebView,
                handler: SslErrorHandler,
                error: SslError
            ) {
                // Cancelling aborts any load whose certificate fails validation instead of
                // proceeding.
                handler.cancel()
            }


            override fun onReceivedError(
                view: WebView,
                request: WebResourceRequest,
                error: WebResourceError
            ) {
                super.onReceivedError(view, request, error)
                ProgressDialogUtil.dismiss()
            }
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)

            }
        })
        webview_benefit_activity.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView, title: String) {
                super.onReceivedTitle(view, title)
            }

            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // Progress is reported from 0 to 100; only the final value closes the dialog.
                if (newProgress == 100) {
                    ProgressDialogUtil.dismiss()
                }
            }

        }

    }

    /**
     * Looks up the platform's status_bar_height dimension by name; when the lookup returns 0 the
     * result stays 0 and no margin is applied.
     */
    fun getStatusBarHeight(context: Context): Int {
        val resourceId =
            context.resources.getIdentifier("status_bar_height", "dimen", "android")
        var result = 0
        if (resourceId > 0) {
            result = context.resources.getDimensionPixelSize(resourceId)
        }
        return result
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The event carries true under a string tag, so only subscribers registered for that exact
        // tag receive it.
        EventBus.getDefault().post(true,"BenefitActivityCouponListFragment.refresh.webview")
        finish()
    }
}
