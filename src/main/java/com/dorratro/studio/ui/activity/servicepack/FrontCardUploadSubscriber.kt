/*
 * Receives the result of uploading the ID-card front image and puts the returned file in each
 * place the activity holds it: frontUri and the front image view, slot 0 of idCards with its
 * adapter, and slot 0 of the doctor's id_licenses. The waiter passed in is told true on success
 * and false on error, before MySubscribe's own error handling runs.
 */
package com.dorratro.studio.ui.activity.servicepack

import com.prinozo.libcommon.baseinterface.iResultCallback
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.studio.model.SingleFileUploadResponse

class FrontCardUploadSubscriber(
        private val activity: ProfessionalAuthIHospitalActivity,
        private val waitItem: iResultCallback
) : MySubscribe<SingleFileUploadResponse>(activity, false) {
    override fun success(t: SingleFileUploadResponse?) {
        // Reports success before the UI is updated, and even when the response is null.
        waitItem.callback(true)
        t?.let {
            activity.run {
                frontUri = it.data
                loadIvCardFront()
                checkInputComplete()
                // Slot 0 holds the front image. idCards must already have at least one element, or
                // this assignment throws.
                idCards[0] = it.data
                cardContentAdapter.notifyDataSetChanged()
                // Mirrors the front image into id_licenses slot 0 and is skipped when docInfo or
                // its data is null.
                docInfo?.data?.let { data -> data.ehosp_info.id_licenses.set(0, it.data) }
            }
        }
    }

    override fun onError(e: Throwable) {
        waitItem.callback(false)
        super.onError(e)
    }
}
