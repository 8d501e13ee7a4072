/*
 * Hosts a map page in a WebView and relays the page's result back. initEventAndData turns on
 * JavaScript, DOM storage and geolocation, keeps navigation inside the WebView with a plain
 * WebViewClient, and registers the activity itself as the bridge object. The page's call arrives
 * on a WebView thread, so locationInfo switches to the UI thread before posting and closing.
 */
package com.dorratro.studio.ui.activity.webview

import android.annotation.SuppressLint
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseNewActivity
import org.simple.eventbus.EventBus

/**
 * The web page where a workroom location is picked on a map ("url" extra). The page hands the
 * chosen place back as JSON through android.locationInfo(json); it is posted with the tag
 * "LocationCommonWebActivity.LocationInfo" to the screen that opened this one, which then closes.
 */
class LocationCommonWebActivity : BaseNewActivity() {

    override fun getLayout(): Int = R.layout.activity_location_common_web

    @SuppressLint("SetJavaScriptEnabled")
    override fun initEventAndData() {
        val webView = findViewById<WebView>(R.id.wv_location_common)
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.settings.setGeolocationEnabled(true)
        webView.webViewClient = WebViewClient()
        webView.addJavascriptInterface(this, "android")
        // A missing url extra loads an empty string instead of throwing.
        webView.loadUrl(intent.getStringExtra("url") ?: "")
    }

    override fun onListen() {
        findViewById<ImageView>(R.id.iv_location_common_back).setOnClickListener { finish() }
    }

    @JavascriptInterface
    fun locationInfo(json: String) {
        runOnUiThread {
            EventBus.getDefault().post(json, "LocationCommonWebActivity.LocationInfo")
            finish()
        }
    }
}
