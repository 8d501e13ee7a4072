/*
 * Handles the doctor data loaded when the page opens. It stores the response on the activity,
 * prepares the image lists and checks doctor auth with is_ehosp. It then fetches the career type,
 * or sets up directly when no career is named. When the server record has no doctor name, it
 * restores locally saved input, replaces docInfo with it and repeats the career step for that
 * draft.
 */
package com.dorratro.studio.ui.activity.servicepack

import android.text.TextUtils
import android.util.Log

import com.dorratro.doctor.entity.servicepack.ProfessionalAuthIHospitalResponse
import com.dorratro.doctor.network.MySubscribe

class IntentDataSubscriber(
    private val activity: ProfessionalAuthIHospitalActivity
) : MySubscribe<ProfessionalAuthIHospitalResponse>(activity, false){
    override fun success(t: ProfessionalAuthIHospitalResponse) {
        activity.docInfo = t
        // If the response has null data, processing stops here after docInfo has been set.
        activity.docInfo?.data?.let { dto ->
            // checkDoctorAuth runs checkInputComplete, which reads the first licence picture, so
            // the lists get their "add" slots first.
            activity.initImgs()
            activity.checkDoctorAuth(dto.is_ehosp)
            // A named career needs its type fetched first; in that case initData runs later inside
            // IntentCertCallback.
            if (!TextUtils.isEmpty(dto.doc_info.career_name)) {
                activity.getCertType(
                    dto.doc_info.career_id.toString(),
                    IntentCertCallback(activity, dto)
                )
            } else {
                // With no career, the page is not certified and is set up at once.
                activity.isCert = false
                activity.initData()
            }
            Log.d("ddddd", "当前页面缓存数据" + TextUtils.isEmpty(dto.doc_info.name))
            // An empty name marks the server record as unfilled, so the saved draft replaces it;
            // initData can then run twice, first for the server data and again for the draft.
            if (TextUtils.isEmpty(dto.doc_info.name)) {
                activity.isBackSave = true
                val inputData =
                    activity.getInputData(System.currentTimeMillis().toString() + "")
                inputData?.let {response ->
                    activity.docInfo = response
                    // This check reads the career from the restored response.
                    val draftInfo = response.data?.doc_info
                    if (!TextUtils.isEmpty(draftInfo?.career_name)) {
                        activity.getCertType(draftInfo?.career_id.toString(),
                            IntentResponseCertCallback(activity, response)
                        )
                    } else {
                        activity.isCert = false
                        activity.initData()
                    }
                }
            }
        }
    }
}
