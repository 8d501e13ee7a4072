package com.dorratro.studio.ui.activity.doctorprocess

import com.prinozo.libcommon.baseinterface.iResult1ParamCallback
import com.dorratro.doctor.entity.CareerTypeInfoResponse
import com.dorratro.doctor.network.MySubscribe

/**
 * The true flag passed to the base subscriber differs from the agreement subscriber's false; the
 * response is forwarded unchanged to the callback.
 */
class CertTypeSubscriber(activity: DoctorAllAuthorizedFieldActivity, private val callback: iResult1ParamCallback<CareerTypeInfoResponse>) : MySubscribe<CareerTypeInfoResponse>(activity, true) {

    override fun success(t: CareerTypeInfoResponse) {
        callback.callback(t)
    }


}
