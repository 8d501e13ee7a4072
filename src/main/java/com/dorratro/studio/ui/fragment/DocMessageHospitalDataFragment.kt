/*
 * Shows a hospital data web page whose link comes from the fragment arguments, or a no-data
 * placeholder when that link is empty, plus an optional entry button for photo (OCR) upload. The
 * arguments written by newInstance are read back lazily under the same keys. The WebView keeps
 * http(s) navigation to known hosts inside itself, sends every other URL to an external app, and
 * shows a progress dialog from page start to page finish. The page calls back through the
 * "android" JavaScript object to open H5 screens or the health report, or to show native dialogs.
 * Those dialogs return the user's choice by calling the page functions confirmFun and
 * bottomSelect.
 */
package com.dorratro.studio.ui.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.google.gson.Gson
import com.prinozo.libcommon.network.GlobalUrl
import com.prinozo.util.JsonDocUtil
import com.dorratro.doctor.R
import com.dorratro.doctor.activity.H5Activity
import com.dorratro.doctor.entity.patient.PatientHospProjectListResponse
import com.dorratro.doctor.fragment.BaseFragment
import com.dorratro.doctor.utils.HandlerUtil
import com.dorratro.doctor.utils.JumpHelper
import com.dorratro.doctor.utils.ProgressDialogUtil
import com.dorratro.doctor.utils.ScreenUtil
import com.dorratro.doctor.utils.UrlCreator
import com.dorratro.doctor.view.dialog.SingleSelectDialog
import com.dorratro.studio.model.SelectPointInfo
import com.dorratro.studio.ui.activity.HealthReportActivity
import com.dorratro.studio.ui.activity.ocr.OcrMMCVisitRecordActivity
import com.dorratro.studio.ui.activity.ocr.OcrUploadPhotoExampleActivity
import com.dorratro.studio.ui.view.dialog.ocr.OcrSelectProTypeDialog
import com.dorratro.studio.ui.view.webdialog.OnWebBottomBean
import com.dorratro.studio.ui.view.webdialog.OnWebBottomListener
import com.dorratro.studio.ui.view.webdialog.WebBottomDialog

import kotlinx.android.synthetic.main.fragment_doc_message_hospital.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.jetbrains.anko.startActivity

import com.dorratro.studio.ext.singleClick

class DocMessageHospitalDataFragment: BaseFragment() {

    /**
     * Set in onAttach and used by onPageStarted to show the progress dialog; it is null before the
     * fragment is attached.
     */
    protected var mActivity: Activity? = null

    private val patientHospProjectListResponse: PatientHospProjectListResponse? by lazy {

        // The as? cast gives null when the key is missing or holds another type, and the entry
        // click handler checks for that null.
        requireArguments().getSerializable("patientHospProjectList") as? PatientHospProjectListResponse

    }

    private val userId: Int by lazy {
        // Bundle.getInt returns 0 when the key is absent, which matches the explicit default used
        // for workroomId.
        requireArguments().getInt("userId")
    }
    private val isShowOcr: Boolean by lazy {
        requireArguments().getBoolean("isShowOcr")
    }

    private val workroomId:  Int by lazy {
        requireArguments().getInt("workroomId", 0)
    }

    companion object {

        /**
         * The docMessage value is stored under "link", which initViews reads to decide between the
         * web page and the placeholder; each key must match the one its lazy reader uses.
         */
        fun newInstance(
            docMessage: String,
            userId: Int,
            isShowOcr: Boolean,
            workroomId:  Int,
            patientHospProjectListResponse: PatientHospProjectListResponse
        ) =
            DocMessageHospitalDataFragment().apply {
                arguments = Bundle().apply {
                    putInt("workroomId", workroomId)
                    putString("link", docMessage)
                    putInt("userId", userId)
                    putBoolean("isShowOcr", isShowOcr)
                    putSerializable("patientHospProjectList", patientHospProjectListResponse)
                }
            }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast assumes the host context is an Activity; any other context throws
        // ClassCastException here.
        this.mActivity = context as Activity
    }

    override fun againLoadData() {
        super.againLoadData()
        // The safe call skips the reload when the view has not been created, because wv_hospital
        // is null then.
        wv_hospital?.reload()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        ScreenUtil.resetDensity(activity)
        return inflater.inflate(R.layout.fragment_doc_message_hospital, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    @SuppressLint("SetJavaScriptEnabled", "WrongConstant", "ClickableViewAccessibility", "all")
    private fun initViews() {

        val link = requireArguments().getString("link")
        // TextUtils.isEmpty is true for null as well, so link is non-null inside this branch.
        if (!TextUtils.isEmpty(link)) {
            wv_hospital.visibility = View.VISIBLE
            rl_no_data.visibility = View.GONE
            initWebView(link!!)
        } else {
            wv_hospital.visibility = View.GONE
            rl_no_data.visibility = View.VISIBLE
        }
        rl_ai_photo_entry.singleClick {
            // Only projects with is_show_ocr set are collected, and isChecked is reset so the
            // selection dialog starts with none chosen. With two or more such projects the dialog
            // opens. With exactly one, workroom_type 6 opens the upload example screen and any
            // other type opens the visit record screen. With none, the click does nothing. Both
            // screens get this fragment's workroomId and userId, not values from the project.
            if (patientHospProjectListResponse != null && patientHospProjectListResponse?.data?.size!! > 0) {

                val patients = mutableListOf<PatientHospProjectListResponse.DataDTO>()

                for (patientHospProject in patientHospProjectListResponse!!.data) {
                    if (patientHospProject.is_show_ocr == true) {
                        patientHospProject.isChecked = false
                        patients.add(patientHospProject)
                    }
                }

                if (patients.size >= 2){
                    OcrSelectProTypeDialog.Build(requireActivity(),patients,userId.toString()).create().show()
                }else if (patients.isNotEmpty()) {
                    if (patients[0].workroom_type == 6) {
                        OcrUploadPhotoExampleActivity.start(requireActivity(), workroomId.toString(), userId.toString())
                    } else {
                        OcrMMCVisitRecordActivity.start(requireActivity(), workroomId.toString(), userId.toString())
                    }
                }
            }
        }

        // This flag controls only whether the entry is visible; the click handler still filters
        // the projects on its own.
        if (this.isShowOcr) {
            fl_ai_photo_entry.visibility = View.VISIBLE
        } else {
            fl_ai_photo_entry.visibility = View.GONE
        }
    }

    private fun initWebView(link: String) {
        wv_hospital.settings.setSupportZoom(true)
        wv_hospital.settings.javaScriptEnabled = true
        wv_hospital.settings.javaScriptCanOpenWindowsAutomatically = true
        wv_hospital.settings.builtInZoomControls = false
        wv_hospital.settings.useWideViewPort = true
        wv_hospital.settings.loadWithOverviewMode = true
        wv_hospital.settings.domStorageEnabled = true
        wv_hospital.settings.allowFileAccess = true
        wv_hospital.settings.setAppCacheEnabled(true)
        if (Build.VERSION.SDK_INT >= 21) {
            wv_hospital.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
        wv_hospital.settings.layoutAlgorithm =
            WebSettings.LayoutAlgorithm.NARROW_COLUMNS
        // Exposes this fragment to page scripts as window.android, and only the methods marked
        // @JavascriptInterface can be called.
        wv_hospital.addJavascriptInterface(this, "android")
        // Returning true consumes every long press, so the WebView's default selection and context
        // menu never appear.
        wv_hospital.setOnLongClickListener(View.OnLongClickListener { true })
        wv_hospital.webChromeClient = WebChromeClient()
        wv_hospital.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(
                view: WebView,
                url: String,
            ): Boolean {
                // The method always returns true, so the WebView never navigates by itself.
                // Matching hosts are loaded explicitly, and any other URL becomes an ACTION_VIEW
                // intent. For example, a tel: URL fails isPageHost and is handed to the dialer. If
                // no app handles the intent, the URL is only logged.
                if (isPageHost(url, link)) {
                    wv_hospital.loadUrl(url)
                } else {
                    try {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    } catch (e: ActivityNotFoundException) {
                        Log.e("TAG_WEBVIEW", "no activity for $url")
                    }
                }
                return true
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                mActivity?.let {
                    // The dialog is shown only while an activity is attached, and onPageFinished
                    // dismisses it.
                    ProgressDialogUtil.showProgress(
                        it,
                        "正在加载，请稍候..."
                    )
                }
            }

            override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
                // Cancelling aborts the load on any SSL error, so that page stays unloaded.
                handler.cancel()
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                ProgressDialogUtil.dismiss()
            }
        }
        wv_hospital.loadUrl(link)
        Log.d("TAG_WEBVIEW", link)
    }

    private fun isPageHost(url: String, link: String): Boolean {
        // Returns true only for an http or https URL whose host equals, ignoring case, either the
        // host of the initial link or the host of SERVICE2_URL. A URL without a host, or with
        // another scheme, returns false.
        val uri = Uri.parse(url)
        val scheme = uri.scheme?.lowercase() ?: return false
        if (scheme != "http" && scheme != "https") return false
        val host = uri.host ?: return false
        return host.equals(Uri.parse(link).host, ignoreCase = true) ||
            host.equals(Uri.parse(GlobalUrl.SERVICE2_URL).host, ignoreCase = true)
    }


    /**
     * 患者相关 - 填写患者建档信息
     */
    @JavascriptInterface
    fun completePatientExampleMessage(url: String) {
        // Like the other bridge methods, this runs on the WebView's JavaScript thread. The page
        // passes a relative path, which is prefixed with SERVICE2_URL and opened in H5Activity
        // with an empty parameter map. If the fragment is detached, activity is null and nothing
        // opens.
        Log.e("TAG", "completePatientExampleMessage  url=$url")
        val params: HashMap<String, String> = HashMap()
        val newUrl = UrlCreator.createUrlFromParams(GlobalUrl.SERVICE2_URL + url, params)
        activity?.startActivity<H5Activity>("url" to newUrl)
    }

    /**
     * 跳转健康报告
     */
    @JavascriptInterface
    fun patientReportMessage(url: String) {
        // The url argument is only logged; the report screen receives just the userId.
        Log.e("TAG", "patientReportMessage  url=$url")
        val intent = Intent(activity, HealthReportActivity::class.java)
        intent.putExtra("userId", userId)
        startActivity(intent)
    }

    @JavascriptInterface
    fun modalMessage(select: String) {
        Log.e("TAG", "select=$select")
        // Gson parsing and the dialog run on the main dispatcher, because the bridge call arrives
        // off the UI thread and dialogs must be created on it.
        GlobalScope.launch(Dispatchers.Main) {
            val bean = Gson().fromJson(
                select,
                SelectPointInfo::class.java
            )
            // No dialog appears when columns is null or empty.
            if (bean.columns != null && bean.columns.size > 0) {
                val pointSelect = bean.value
                val dialog = SingleSelectDialog(activity, bean.columns, bean.value)
                // The page is told only about a changed choice. For example, with value 2, tapping
                // 2 does nothing, while tapping 0 runs confirmFun(0).
                dialog.setClicklistener { position, select1 ->
                    if (position != pointSelect) {
                        wv_hospital.loadUrl("javascript:confirmFun($position)")
                    }
                }
                dialog.show()
            }
        }
    }


    /**
     * 查看数据
     */
    @JavascriptInterface
    fun questionnaireMessage(url: String) {
        Log.e("TAG", "questionnaireMessage  url=$url")
        val params: HashMap<String, String> = HashMap()
        val newUrl = UrlCreator.createUrlFromParams(GlobalUrl.SERVICE2_URL + url, params)
        activity?.startActivity<H5Activity>("url" to newUrl)
    }

    /**
     * 患者相关 - 填写诊断记录
     */
    @JavascriptInterface
    fun patientDiagnosticInfo(url: String) {
        // Same handling as questionnaireMessage: a relative path is appended to SERVICE2_URL and
        // opened in H5Activity.
        Log.e("TAG", "questionnaireMessage  url=$url")
        val params: HashMap<String, String> = HashMap()
        val newUrl = UrlCreator.createUrlFromParams(GlobalUrl.SERVICE2_URL + url, params)
        activity?.startActivity<H5Activity>("url" to newUrl)
    }

    /**
     * 呼吸题 3分钟挑战
     * @param url
     */
    @JavascriptInterface
    fun breathMessage(url: String) {
        val intent = Intent(activity, H5Activity::class.java)

        val params: HashMap<String, String> = HashMap()

        // Any url containing the substring "http", which includes https URLs, is used as given;
        // anything else is treated as a path under SERVICE2_URL.
        var urlNew = when {
            url.contains("http") -> UrlCreator.createUrlFromParams(url, params)
            else -> {
                UrlCreator.createUrlFromParams(GlobalUrl.SERVICE2_URL + url, params)
            }
        }
        intent.putExtra("url", urlNew)
        JumpHelper.jump(activity, intent, false)
    }

    @JavascriptInterface
    fun showBottomDialog(json: String) {
        // The bridge thread posts to the UI thread before building the dialog from the page's raw
        // JSON. The clicked item is serialized back to JSON and passed inside single quotes to the
        // page's bottomSelect function.
        HandlerUtil.runOnUiThread(
            Runnable {
                WebBottomDialog.getInstance(json).apply {
                    setOnWebBottomListener(object : OnWebBottomListener {
                        override fun onWebBottomClick(bean: OnWebBottomBean?) {
                            val json = JsonDocUtil.toJson(bean)
                            wv_hospital.loadUrl("javascript:bottomSelect('$json')")
                        }
                    })
                }.show(childFragmentManager, "WebBottomDialog")
            })
    }
}
