/*
 * Swaps the work image at the activity's choosePos for the uploaded file and refreshes the
 * adapter. The new entry keeps the old entry's index, so its place in the index-sorted order does
 * not change.
 */
package com.dorratro.studio.ui.activity.reference

import com.prinozo.libcommon.baseinterface.iResultCallback
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.studio.model.SingleFileUploadResponse

class WorkReplaceSubscriber(private val activity: DoctorAuthActivity, private val waitItem: iResultCallback) : MySubscribe<SingleFileUploadResponse>(activity, false) {
    override fun success(t: SingleFileUploadResponse?) {
        waitItem.callback(true)
        t?.let {
            // choosePos must be a valid position in works, or this lookup throws.
            it.data.index = activity.works[activity.choosePos].index
            activity.works[activity.choosePos] = it.data
            activity.workAdapter.notifyDataSetChanged()
        }
    }

    override fun onError(e: Throwable?) {
        waitItem.callback(false)
        super.onError(e)
    }
}
