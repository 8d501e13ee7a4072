/*
 * Subscribes to a request whose successful CommonReturn result is ignored, since success does
 * nothing.
 */
package com.dorratro.studio.ui.activity.reference

import com.dorratro.doctor.entity.base.CommonReturn
import com.dorratro.doctor.network.MySubscribe

class ReadAgreementSubscriber(activity: DoctorAuthActivity) : MySubscribe<CommonReturn>(activity, false) {
    override fun success(t: CommonReturn?) {
    }
}
