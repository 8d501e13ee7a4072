/*
 * Handles licence uploads: one subscriber inserts a new image into the activity's licenses list,
 * and the other replaces the image at choosePos. Both notify waitItem on success and on error.
 */
package com.dorratro.studio.ui.activity.reference

import com.prinozo.libcommon.baseinterface.iResultCallback
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.studio.model.SingleFileUploadResponse

class LicenseUploadSubscriber(
    private val activity: DoctorAuthActivity,
    private val waitItem: iResultCallback,
    private val index: Int,
    private val lastImgSize: Int
) : MySubscribe<SingleFileUploadResponse>(activity, false) {
    override fun success(t: SingleFileUploadResponse?) {
        // Locking on the activity keeps concurrent successes from interleaving their changes to
        // licenses.
        synchronized(activity) {
            t?.let {
                // Later images get lower indices; for example, maxPic 9, index 2 and lastImgSize 3
                // give 4.
                it.data.index = activity.maxPic - (index + lastImgSize)
                // The new item goes in before the last element; an empty list would make this
                // position -1 and throw.
                activity.licenses.add(activity.licenses.size - 1, t.data)
                // At five entries the last one is dropped, so four entries grow to five and return
                // to four.
                if (activity.licenses.size >= 5)
                    activity.licenses.removeAt(activity.licenses.size - 1)
            }
        }
        waitItem.callback(true)
    }

    override fun onError(e: Throwable?) {
        waitItem.callback(false)
        super.onError(e)
    }
}

/** Replaces the licence at choosePos with the uploaded one (the add variant is LicenseUploadSubscriber). */
class LicenseReplaceSubscriber(private val activity: DoctorAuthActivity, private val waitItem: iResultCallback) :
    MySubscribe<SingleFileUploadResponse>(activity, false) {

    override fun success(t: SingleFileUploadResponse?) {
        t?.let {
            // The replacement inherits the old index, so the sorted order is kept.
            it.data.index = activity.licenses[activity.choosePos].index
            activity.licenses[activity.choosePos] = it.data
            activity.licenseAdapter.notifyDataSetChanged()
        }
        waitItem.callback(true)
    }

    override fun onError(e: Throwable?) {
        waitItem.callback(false)
        super.onError(e)
    }
}
