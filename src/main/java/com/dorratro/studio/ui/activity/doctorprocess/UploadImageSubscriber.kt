/*
 * Receives the result of one image upload. It reports success or failure to waitItem and, on
 * success, passes the uploaded file data to the activity's picture listener.
 */
package com.dorratro.studio.ui.activity.doctorprocess

import com.prinozo.libcommon.baseinterface.iResultCallback
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.studio.model.SingleFileUploadResponse

class UploadImageSubscriber(private val activity:DoctorAllAuthorizedFieldActivity,private val waitItem:iResultCallback,private val maxSize:Int,private val size:Int,private val index:Int):
                                    MySubscribe<SingleFileUploadResponse>(activity,true) {
    override fun success(t: SingleFileUploadResponse?) {
        waitItem.callback(true)
        // Locking on the activity keeps uploads that finish at the same time from interleaving
        // their listener calls.
        synchronized(activity){
            t?.let {
                // The slot is maxSize - (size + index). For example, maxSize 9, size 3 and index 1
                // give slot 5.
                it.data.index= maxSize - (size + index)
                activity.choosePicResultListener?.callback(it.data)
            }
        }
    }

    /**
     * waitItem is told about the failure before the base class handles the error.
     */
    override fun onError(throwable: Throwable) {
        waitItem.callback(false)
        super.onError(throwable)
    }
}
