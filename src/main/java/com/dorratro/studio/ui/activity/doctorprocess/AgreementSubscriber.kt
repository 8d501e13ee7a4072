/*
 * Takes the fetched agreement list and passes it to updateAgreement only when its data payload is
 * non-null; otherwise the response is dropped.
 */
package com.dorratro.studio.ui.activity.doctorprocess

import com.dorratro.doctor.entity.AgreementListInfo
import com.dorratro.doctor.network.MySubscribe

class AgreementSubscriber(private val activity: DoctorAllAuthorizedFieldActivity) : MySubscribe<AgreementListInfo>(activity, false) {
    override fun success(data: AgreementListInfo) {
        if (data.data != null) {
            activity.updateAgreement(data)
        }
    }


}
