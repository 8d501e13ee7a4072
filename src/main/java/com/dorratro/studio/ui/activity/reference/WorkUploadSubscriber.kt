/*
 * Inserts a newly uploaded work image into the activity's works list with a descending index, and
 * notifies waitItem on success and on error.
 */
package com.dorratro.studio.ui.activity.reference

import com.prinozo.libcommon.baseinterface.iResultCallback
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.studio.model.SingleFileUploadResponse

class WorkUploadSubscriber(
    private val activity: DoctorAuthActivity,
    private val waitItem: iResultCallback,
    private val index: Int,
    private val lastImgSize: Int
) : MySubscribe<SingleFileUploadResponse>(activity, false) {
    override fun success(t: SingleFileUploadResponse?) {
        // waitItem is notified here, before works is changed below.
        waitItem.callback(true)
        synchronized(activity) {
            t?.let {
                // For example, maxPic 9, index 0 and lastImgSize 2 give 7.
                it.data.index = activity.maxPic - (index + lastImgSize)
                // The new item goes in before the last element; an empty list would make this
                // position -1 and throw.
                activity.works.add(activity.works.size - 1, it.data)
                // At five entries or more the last one is dropped.
                if (activity.works.size >= 5)
                    activity.works.removeAt(activity.works.size - 1)
            }
        }
    }

    override fun onError(e: Throwable?) {
        waitItem.callback(false)
        super.onError(e)
    }
}
