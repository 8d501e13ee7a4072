/*
 * Stores a refreshed profile, then replaces doc_info with check_info and takes one of three paths.
 * With a career name it fetches the certificate categories and lets CertRefreshCallback finish.
 * Without one it tries cached input data, and fetches the categories through
 * CertRefreshFallbackCallback if the cache now supplies a career name. Otherwise it sets isCert to
 * false and calls initData directly.
 */
package com.dorratro.studio.ui.activity.doctorprocess

import android.text.TextUtils
import android.util.Log
import com.dorratro.doctor.entity.DocInfoResponse
import com.dorratro.doctor.network.MySubscribe

/**
 * 刷新用户信息 观察者
 *
 * 用审核信息替换当前信息；无职业数据时尝试读取缓存的输入数据。
 */
class DocInfoRefreshSubscriber(private val activity: DSProfessionAuthActivity) : MySubscribe<DocInfoResponse>(activity, false) {

    override fun success(t: DocInfoResponse) {
        activity.docInfo = t
        activity.docInfo?.let { docInfo ->
            activity.isBackSave = if (TextUtils.isEmpty(docInfo.data.doc_info.career_name)) {
                true
            } else {
                false
            }
            Log.d("ddddd", "职业数据为===${TextUtils.isEmpty(docInfo.data.doc_info.career_name)}为 true 缓存数据")
            // initCheckInfo runs before the swap, so check_info is ready when it becomes doc_info.
            docInfo.initCheckInfo()
            docInfo.data.doc_info = docInfo.data.check_info
            // From here on, every career check reads the values taken from check_info.
            if (!TextUtils.isEmpty(docInfo.data.doc_info.career_name)) {
                val careerId = docInfo.data.doc_info.career_id
                activity.getCertType(careerId, CertRefreshCallback(activity, docInfo))
            } else {
                // getInputData gets the current time in milliseconds as a string. When it returns
                // true, activity.docInfo is read again, so the check below sees whatever it holds
                // now.
                if (activity.getInputData(System.currentTimeMillis().toString())) {
                    activity.docInfo?.let { docInfo ->
                        if (!TextUtils.isEmpty(docInfo.data.doc_info.career_name)) {
                            val careerId = docInfo.data.doc_info.career_id
                            activity.getCertType(careerId, CertRefreshFallbackCallback(activity, docInfo))
                        } else {
                            // The cache was read, but it still has no career, so no category fetch
                            // happens.
                            activity.isCert = false
                            activity.initData()
                        }
                    }
                } else {
                    activity.isCert = false
                    // No cached input either; as on the path above, isCert is false before
                    // initData.
                    activity.initData()
                }
            }
        }
    }
}
