/*
 * Handles the result of the front card upload: it notifies waitItem on success and on error, and
 * on success stores the returned file data as frontUri and reloads that image view.
 */
package com.dorratro.studio.ui.activity.reference

import com.prinozo.libcommon.baseinterface.iResultCallback
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.studio.model.SingleFileUploadResponse

class FrontCardUploadSubscriber(
    private val activity: DoctorAuthActivity,
    private val waitItem: iResultCallback
) : MySubscribe<SingleFileUploadResponse>(activity, false) {
    override fun success(t: SingleFileUploadResponse?) {
        waitItem.callback(true)
        t?.let {
            activity.frontUri = it.data
            activity.loadIvCardFront()
        }
    }

    override fun onError(e: Throwable?) {
        waitItem.callback(false)
        super.onError(e)
    }
}
