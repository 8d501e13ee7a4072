/*
 * Stores the fetched profile on the activity and puts an empty DocInfo in place of a null
 * doc_info, so later reads of its fields find an object. An empty career name goes straight to
 * initData. Otherwise the categories for career_id are fetched and CertInitCallback finishes
 * setup.
 */
package com.dorratro.studio.ui.activity.doctorprocess

import android.text.TextUtils
import com.dorratro.doctor.entity.DocInfoResponse
import com.dorratro.doctor.network.MySubscribe

/**
 * 获取用户信息 观察者
 */
class DocInfoSubscriber(private val activity: DSProfessionAuthActivity) : MySubscribe<DocInfoResponse>(activity, false) {

    override fun success(t: DocInfoResponse) {
        activity.docInfo = t
        activity.docInfo?.let { docInfo ->
            if (docInfo.data.doc_info == null) {
                docInfo.data.doc_info = DocInfoResponse.DocInfo()
            }
            if (TextUtils.isEmpty(docInfo.data.doc_info.career_name)) {
                // isCert is not assigned on this path.
                activity.initData()
            } else {
                val careerId = docInfo.data.doc_info.career_id
                activity.getCertType(careerId, CertInitCallback(activity))
            }
        }
    }
}
