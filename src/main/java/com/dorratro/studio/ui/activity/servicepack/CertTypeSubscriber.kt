/*
 * Receives the career type info reply and passes it unchanged to the caller's callback, so each
 * caller decides what happens next.
 */
package com.dorratro.studio.ui.activity.servicepack

import com.prinozo.libcommon.baseinterface.iResult1ParamCallback
import com.dorratro.doctor.entity.CareerTypeInfoResponse
import com.dorratro.doctor.network.MySubscribe

class CertTypeSubscriber(
    activity: ProfessionalAuthIHospitalActivity,
    private val callback: iResult1ParamCallback<CareerTypeInfoResponse>
) : MySubscribe<CareerTypeInfoResponse>(activity, true) {
    override fun success(t: CareerTypeInfoResponse) {
       callback.callback(t)
    }
}
