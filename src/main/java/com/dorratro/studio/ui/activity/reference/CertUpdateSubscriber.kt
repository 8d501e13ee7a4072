/*
 * Replaces the certificate at the activity's choosePos with the uploaded file, refreshes the
 * adapter, then tells the waiting callback whether the upload worked.
 */
package com.dorratro.studio.ui.activity.reference

import com.prinozo.libcommon.baseinterface.iResultCallback
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.studio.model.SingleFileUploadResponse

class CertUpdateSubscriber(private val activity: DoctorAuthActivity, private val waitItem: iResultCallback) :
    MySubscribe<SingleFileUploadResponse>(activity, false) {

    override fun success(t: SingleFileUploadResponse?) {
        t?.let {
            // Copying the old index keeps the item in the old one's place under an index sort;
            // choosePos must be a valid position in certs.
            it.data.index = activity.certs[activity.choosePos].index
            activity.certs[activity.choosePos] = it.data
            activity.certAdapter.notifyDataSetChanged()
        }
        waitItem.callback(true)
    }

    override fun onError(e: Throwable?) {
        waitItem.callback(false)
        super.onError(e)
    }
}
