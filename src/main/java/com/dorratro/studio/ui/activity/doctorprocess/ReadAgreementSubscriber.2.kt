package com.dorratro.studio.ui.activity.doctorprocess

import com.dorratro.doctor.entity.base.CommonReturn
import com.dorratro.doctor.network.MySubscribe

/**
 * The response is ignored; only errors are handled, by MySubscribe.
 */
class ReadAgreementSubscriber(activity: DoctorAllAuthorizedFieldActivity): MySubscribe<CommonReturn>(activity,false) {
    override fun success(t: CommonReturn?) {

    }
}
