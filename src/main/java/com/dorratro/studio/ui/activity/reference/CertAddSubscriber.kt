/*
 * Handles one upload for the certs list. Each finished upload gets an order value and is inserted
 * under the activity's lock, then the waiter learns true, or false on error.
 */
package com.dorratro.studio.ui.activity.reference

import com.prinozo.libcommon.baseinterface.iResultCallback
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.studio.model.SingleFileUploadResponse

/**
 * 证书添加上传回调
 */
class CertAddSubscriber(
    private val activity: DoctorAuthActivity,
    private val waitItem: iResultCallback,
    private val index: Int,
    private val lastImgSize: Int
) : MySubscribe<SingleFileUploadResponse>(activity, false) {

    override fun success(t: SingleFileUploadResponse?) {
        // Locking on the activity makes concurrent upload callbacks that use the same lock change
        // the list one at a time.
        synchronized(activity) {
            t?.let {
                it.data.index = activity.maxPic - (index + lastImgSize)
                // insert before the last entry; once the list reaches five, the last entry is dropped
                activity.certs.add(activity.certs.size - 1, it.data)
                if (activity.certs.size >= 5) {
                    activity.certs.removeAt(activity.certs.size - 1)
                }
            }
        }
        // Called even when t is null, reporting true with no list change.
        waitItem.callback(true)
    }

    override fun onError(e: Throwable?) {
        waitItem.callback(false)
        super.onError(e)
    }
}
