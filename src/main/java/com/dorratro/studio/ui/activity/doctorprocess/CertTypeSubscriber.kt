/*
 * Network subscriber for certificate categories that passes each successful response to the
 * callback given at construction. The callback decides how the activity sets isCert and
 * initializes.
 */
package com.dorratro.studio.ui.activity.doctorprocess

import com.prinozo.libcommon.baseinterface.iResult1ParamCallback
import com.dorratro.doctor.entity.CareerTypeInfoResponse
import com.dorratro.doctor.network.MySubscribe

/**
 * 获取证书分类
 */
class CertTypeSubscriber(activity: DSProfessionAuthActivity, private val callback: iResult1ParamCallback<CareerTypeInfoResponse>) : MySubscribe<CareerTypeInfoResponse>(activity, true) {
    override fun success(t: CareerTypeInfoResponse) {
        callback.callback(t)
    }
}
