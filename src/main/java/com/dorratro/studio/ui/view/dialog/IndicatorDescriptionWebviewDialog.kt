/*
 * Shows a centered dialog with a caller-supplied title and a WebView that loads a fixed page. Both
 * the close icon and the acknowledge button dismiss it, but touching outside does not. onCreate
 * sets the content view and then initListener, which binds the views and calls initWebviewSetting.
 * The overridden show stretches the window to full width with wrapped height.
 */
package com.dorratro.studio.ui.view.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import android.webkit.WebSettings
import android.webkit.WebView

import com.hjq.shape.view.ShapeTextView
import com.dorratro.doctor.R

import com.dorratro.studio.ext.singleClick

/**
 * The context is passed on to Dialog together with the MyDialog style.
 */
class IndicatorDescriptionWebviewDialog(val context : Activity, val titleStr :  String) :
    Dialog(context, com.dorratro.doctor.R.style.MyDialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCanceledOnTouchOutside(false)
        setContentView(R.layout.dialog_indicator_description_webview)
        initListener()
    }

    private fun initListener() {
        findViewById<TextView>(R.id.tv_title).text = titleStr
        findViewById<ImageView>(R.id.img_close_dialog).singleClick {
            dismiss()
        }
        findViewById<ShapeTextView>(R.id.tv_cancel_konw).singleClick {
            dismiss()
        }
        // This must run after setContentView, because findViewById returns the WebView only once
        // the layout is inflated.
        initWebviewSetting()
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun initWebviewSetting(){
        // Built-in zoom is on while the on-screen controls are hidden, so zooming works by pinch
        // only. Wide viewport plus overview mode fits the page to the view width.
        findViewById<WebView>(R.id.webview_indicator_description).settings.apply {
            mediaPlaybackRequiresUserGesture = false

            setSupportZoom(true)

            javaScriptEnabled = true

            javaScriptCanOpenWindowsAutomatically = true

            builtInZoomControls = true

            useWideViewPort = true

            loadWithOverviewMode = true

            domStorageEnabled = true

            setDomStorageEnabled(true)

            allowFileAccess = true

            setAppCacheEnabled(true)

            setDisplayZoomControls(false)

            layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
        }

        // mixedContentMode exists only from Lollipop onward, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            findViewById<WebView>(R.id.webview_indicator_description).settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        }

        // A color of 0 is fully transparent ARGB, so the dialog's own background shows behind the
        // page.
        findViewById<WebView>(R.id.webview_indicator_description).setBackgroundColor(0)
        findViewById<WebView>(R.id.webview_indicator_description).setInitialScale(1)
        findViewById<WebView>(R.id.webview_indicator_description).setLayerType(View.LAYER_TYPE_HARDWARE, null)
        findViewById<WebView>(R.id.webview_indicator_description).loadUrl("https://www.baidu.com/")
    }

    override fun show() {
        // The window attributes are changed after super.show, once the window and its decor view
        // exist.
        super.show()
        val window = window
        if (window != null) {
            val layoutParams = window.attributes
            layoutParams.gravity = Gravity.CENTER
            val screenWidth: Int =  ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.width = screenWidth
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
            window.decorView.setPadding(0, 0, 0, 0)
            window.attributes = layoutParams
        }
    }
}
