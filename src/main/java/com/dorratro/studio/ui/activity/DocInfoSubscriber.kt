/*
 * Handles the first doc info load: it stores the response on ProfessionAuthActivity and, when a
 * career name is present, fetches that career's type so that initData runs through
 * CertInitCallback.
 */
package com.dorratro.studio.ui.activity

import android.text.TextUtils
import com.dorratro.doctor.entity.DocInfoResponse
import com.dorratro.doctor.network.MySubscribe

internal class DocInfoSubscriber(private val activity: ProfessionAuthActivity) : MySubscribe<DocInfoResponse>(activity, false) {
    override fun success(result: DocInfoResponse) {
        activity.docInfo = result
        if (activity.docInfo == null) return
        // A missing doc_info is replaced with an empty one so the career_name check below cannot
        // fail on null.
        if (activity.docInfo!!.data.doc_info == null) {
            activity.docInfo!!.data.doc_info = DocInfoResponse.DocInfo()
        }
        // With no career name there is no career type to fetch, so the screen is built directly.
        if (TextUtils.isEmpty(activity.docInfo!!.data.doc_info.career_name)) {
            // isCert is not touched on this path, so the screen uses whatever value the activity
            // already holds.
            activity.initData()
        } else {
            activity.getCertType(activity.docInfo!!.data.doc_info.career_id, CertInitCallback(activity))
        }
    }
}
