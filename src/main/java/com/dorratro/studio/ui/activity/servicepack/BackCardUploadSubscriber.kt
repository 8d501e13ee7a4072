/*
 * Receives the result of uploading the ID-card back image and puts the returned file in every
 * place the activity keeps it: backUri and the back image view, slot 1 of idCards with its
 * adapter, and slot 1 of the doctor's id_licenses. waitItem hears the outcome, true on success and
 * false on error, before MySubscribe's own error handling runs.
 */
package com.dorratro.studio.ui.activity.servicepack

import com.prinozo.libcommon.baseinterface.iResultCallback
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.studio.model.SingleFileUploadResponse

class BackCardUploadSubscriber(
        private val activity: ProfessionalAuthIHospitalActivity,
        private val waitItem: iResultCallback
) : MySubscribe<SingleFileUploadResponse>(activity, false) {
    override fun success(t: SingleFileUploadResponse?) {
        // Reports success before the UI is updated, and even when the response is null.
        waitItem.callback(true)
        t?.let {
            activity.run {
                backUri = it.data
                loadIvCardBack()
                checkInputComplete()
                // Slot 1 holds the back image, so idCards must already have at least two elements.
                idCards[1] = it.data
                cardContentAdapter.notifyDataSetChanged()
                // Mirrors the back image into id_licenses slot 1. That list needs at least two
                // elements, or set throws.
                docInfo?.data?.let { data -> data.ehosp_info.id_licenses.set(1, it.data) }
            }
        }
    }

    override fun onError(e: Throwable) {
        waitItem.callback(false)
        super.onError(e)
    }
}
