/*
 * Answering false for every URL makes this WebView load each link itself, whatever its host.
 */
package com.dorratro.doctor.activity

import android.webkit.WebView
import android.webkit.WebViewClient

/** Keeps the chart page's own links inside its WebView. */
internal class EChartWebClient : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean = false
}
