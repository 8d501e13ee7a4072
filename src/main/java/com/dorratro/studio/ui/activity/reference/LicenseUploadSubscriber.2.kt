package com.dorratro.studio.ui.activity.reference

import com.prinozo.libcommon.baseinterface.iResultCallback
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.studio.model.SingleFileUploadResponse

class LicenseUploadSubscriber(private val activity: DoctorAuthActivity, private val waitItem: iResultCallback) :
    MySubscribe<SingleFileUploadResponse>(activity, false) {

    override fun success(t: SingleFileUploadResponse?) {
        t?.let {
            // The new entry keeps the replaced slot's index so sorting stays the same.
            it.data.index = activity.licenses[activity.choosePos].index
            activity.licenses[activity.choosePos] = it.data
            activity.licenseAdapter.notifyDataSetChanged()
        }
        // Fires even on a null response so the waiter is released.
        waitItem.callback(true)
    }

    override fun onError(e: Throwable?) {
        // Notify the waiter before the base error handling runs.
        waitItem.callback(false)
        super.onError(e)
    }
}
