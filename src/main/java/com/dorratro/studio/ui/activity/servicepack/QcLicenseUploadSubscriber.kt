/*
 * Handles one file's upload result within a batch of qualification-certificate images. On success
 * the returned item gets an index computed from the activity's maxPic, its index in the batch and
 * lastImgSize. The item is then inserted into qc_licenses ahead of the list's final element, and
 * the activity rebuilds its images and re-checks completeness. The waiter is called with true
 * after the lock is released, or with false on error.
 */
package com.dorratro.studio.ui.activity.servicepack

import com.prinozo.libcommon.baseinterface.iResultCallback
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.studio.model.SingleFileUploadResponse

class QcLicenseUploadSubscriber(
        private val activity: ProfessionalAuthIHospitalActivity,
        private val waitItem: iResultCallback,
        private val index: Int,
        private val lastImgSize: Int
) : MySubscribe<SingleFileUploadResponse>(activity, false) {
    override fun success(t: SingleFileUploadResponse?) {
        // Locks on the activity so that concurrent uploads of one batch don't interleave their
        // inserts into qc_licenses.
        synchronized(activity) {
            activity.run {
                if (t != null && docInfo != null) {
                    // Inserts just before the last element, which stays at the end of the list. If
                    // the list is empty, size - 1 is -1 and add throws.
                    docInfo!!.data.ehosp_info.qc_licenses.add(
                            docInfo!!.data.ehosp_info.qc_licenses.size - 1,
                            t.data.apply {
                                // Example: maxPic 9, index 2, lastImgSize 3 gives 9 - (2 + 3) = 4,
                                // so files later in the batch get lower indexes.
                                this.index = activity.maxPic - (this@QcLicenseUploadSubscriber.index + this@QcLicenseUploadSubscriber.lastImgSize)
                            })
                    // initImgs runs inside the lock, so the next upload's insert waits until the
                    // images have been rebuilt.
                    initImgs()
                    checkInputComplete()
                }
            }
        }
        // Runs even when the response or docInfo is null, so the waiter always hears back.
        waitItem.callback(true)
    }

    override fun onError(e: Throwable) {
        waitItem.callback(false)
        super.onError(e)
    }
}
