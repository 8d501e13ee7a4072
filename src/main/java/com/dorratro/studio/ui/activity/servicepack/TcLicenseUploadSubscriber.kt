/*
 * Handles the result of one tc license upload. A response gets an order index and goes into
 * ehosp_info.tc_licenses, then the images and the completeness check are refreshed. Success and
 * failure both report to waitItem.
 */
package com.dorratro.studio.ui.activity.servicepack

import com.prinozo.libcommon.baseinterface.iResultCallback
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.studio.model.SingleFileUploadResponse

internal class TcLicenseUploadSubscriber(private val activity: ProfessionalAuthIHospitalActivity, private val waitItem: iResultCallback, private val index: Int, private val lastImgSize: Int) : MySubscribe<SingleFileUploadResponse>(activity, false) {
    override fun success(t: SingleFileUploadResponse?) {
        synchronized(activity) {
            if (t != null && activity.docInfo != null) {
                val licensesHolder = activity.docInfo!!.data.ehosp_info.tc_licenses
                // Example: maxPic 9, index 1 and lastImgSize 0 give index 8.
                t.data.index=activity.maxPic - (index + lastImgSize)
                // The entry goes in before the current last entry, which stays at the end.
                licensesHolder.add(licensesHolder.size - 1, t.data)
                activity.initImgs()
                activity.checkInputComplete()
            }
        }
        waitItem.callback(true)
    }

    override fun onError(e: Throwable) {
        waitItem.callback(false)
        super.onError(e)
    }
}
