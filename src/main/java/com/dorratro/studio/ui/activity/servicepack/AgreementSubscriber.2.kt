package com.dorratro.studio.ui.activity.servicepack

import com.dorratro.doctor.entity.base.CommonReturn
import com.dorratro.doctor.network.MySubscribe

/**
 * Agreement result needs no handling; only the base error path applies.
 */
class AgreementSubscriber(activity: ProfessionalAuthIHospitalActivity) : MySubscribe<CommonReturn>(activity, false) {
    override fun success(t: CommonReturn) {

    }
}
