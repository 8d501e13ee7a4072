/*
 * Takes one image upload result, stamps the returned item with an order value, inserts it into the
 * activity's cert2s list, and tells the waiting callback whether the upload worked.
 */
package com.dorratro.studio.ui.activity.reference

import com.prinozo.libcommon.baseinterface.iResultCallback
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.studio.model.SingleFileUploadResponse

class Cert2AddSubscriber(
    private val activity: DoctorAuthActivity,
    private val waitItem: iResultCallback,
    private val index: Int,
    private val lastImgSize: Int
) : MySubscribe<SingleFileUploadResponse>(activity, false) {

    override fun success(t: SingleFileUploadResponse?) {
        synchronized(activity) {
            t?.let {
                // With maxPic 5, index 1 and lastImgSize 2 this gives 5 - 3 = 2, so a larger index
                // gives a smaller value.
                it.data.index = activity.maxPic - (index + lastImgSize)
                // insert before the last entry; once the list reaches five, the last entry is dropped
                activity.cert2s.add(activity.cert2s.size - 1, it.data)
                if (activity.cert2s.size >= 5) {
                    activity.cert2s.removeAt(activity.cert2s.size - 1)
                }
            }
        }
        // Runs even when t is null, so the waiter sees true with no list change.
        waitItem.callback(true)
    }

    override fun onError(e: Throwable?) {
        waitItem.callback(false)
        super.onError(e)
    }
}
