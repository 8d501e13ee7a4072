/*
 * Handles the result of one license image upload. A response gets an order index and goes into
 * doc_info.license_img, then the image views and the completeness check are refreshed. Success and
 * failure both report to waitItem.
 */
package com.dorratro.studio.ui.activity.servicepack

import com.prinozo.libcommon.baseinterface.iResultCallback
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.studio.model.SingleFileUploadResponse

internal class LicenseUploadSubscriber(private val activity: ProfessionalAuthIHospitalActivity, private val waitItem: iResultCallback, private val index: Int, private val lastImgSize: Int) : MySubscribe<SingleFileUploadResponse>(activity, false) {
    override fun success(t: SingleFileUploadResponse?) {
        synchronized(activity) {
            if (t != null && activity.docInfo != null) {
                // Example: maxPic 9, index 0 and lastImgSize 2 give index 7, and later positions
                // get lower values.
                t.data.index = activity.maxPic - (index + lastImgSize)
                // The entry goes in before the current last entry, which stays at the end, so the
                // list must not be empty.
                activity.docInfo!!.data.doc_info.license_img.add(activity.docInfo!!.data.doc_info.license_img.size - 1, t.data)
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
