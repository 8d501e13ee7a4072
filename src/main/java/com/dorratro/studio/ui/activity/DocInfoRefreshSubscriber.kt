/*
 * Handles refreshed doc info for ProfessionAuthActivity: it stores the response, sets the
 * save-on-back flag, swaps in the data under review, then either fetches the career type or builds
 * the screen as uncertified. Every path ends in initData, either directly or through one of the
 * two refresh callbacks.
 */
package com.dorratro.studio.ui.activity

import android.text.TextUtils
import android.util.Log
import com.dorratro.doctor.entity.DocInfoResponse
import com.dorratro.doctor.network.MySubscribe

internal class DocInfoRefreshSubscriber(private val activity: ProfessionAuthActivity) : MySubscribe<DocInfoResponse>(activity, false) {
    override fun success(result: DocInfoResponse) {
        activity.docInfo = result
        if (activity.docInfo == null) return
        // An empty career name in the server data marks the screen for saving on back.
        activity.isBackSave = TextUtils.isEmpty(activity.docInfo!!.data.doc_info.career_name)
        Log.d("ddddd", "职业数据为===" + TextUtils.isEmpty(activity.docInfo!!.data.doc_info.career_name) + "为 true 缓存数据")
        // This call comes before the swap below, so whatever it does to the response happens while
        // doc_info still holds the server's own data.
        activity.docInfo!!.initCheckInfo()
        // From here on doc_info is the check info, so the career checks below read the data under
        // review.
        activity.docInfo!!.data.doc_info = activity.docInfo!!.data.check_info
        if (!TextUtils.isEmpty(activity.docInfo!!.data.doc_info.career_name)) {
            activity.getCertType(activity.docInfo!!.data.doc_info.career_id, CertRefreshCallback(activity, activity.docInfo!!))
        } else if (activity.getInputData(System.currentTimeMillis().toString())) {
            // docInfo is read again here after getInputData has run, so the checks use the
            // response as that call left it.
            if (activity.docInfo == null) return
            if (!TextUtils.isEmpty(activity.docInfo!!.data.doc_info.career_name)) {
                activity.getCertType(activity.docInfo!!.data.doc_info.career_id, CertRefreshFallbackCallback(activity, activity.docInfo!!))
            } else {
                activity.isCert = false
                activity.initData()
            }
        } else {
            // No career from the server or stored input, so the screen opens as uncertified.
            activity.isCert = false
            activity.initData()
        }
    }
}
