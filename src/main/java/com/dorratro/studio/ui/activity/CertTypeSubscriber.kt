/*
 * Receives a career-type response for ProfessionAuthActivity; on success it saves the result on
 * the activity, then hands it to the callback.
 */
package com.dorratro.studio.ui.activity

import com.prinozo.libcommon.baseinterface.iResult1ParamCallback
import com.dorratro.doctor.entity.CareerTypeInfoResponse
import com.dorratro.doctor.network.MySubscribe

internal class CertTypeSubscriber(activity: ProfessionAuthActivity, callback: iResult1ParamCallback<CareerTypeInfoResponse>) : MySubscribe<CareerTypeInfoResponse>(activity, true) {
    private val activity: ProfessionAuthActivity
    private val callback: iResult1ParamCallback<CareerTypeInfoResponse>
    override fun success(result: CareerTypeInfoResponse) {
        // Saved first, so the callback already sees it in careerTypeInfo.
        activity.careerTypeInfo = result
        callback.callback(result)
    }

    init {
        this.activity = activity
        this.callback = callback
    }
}
