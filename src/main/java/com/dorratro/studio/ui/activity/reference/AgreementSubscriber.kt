/*
 * Fills the agreement checkbox of DoctorAuthActivity from an AgreementListInfo response and stores
 * the ids derived from it on the activity.
 */
package com.dorratro.studio.ui.activity.reference

import com.dorratro.doctor.entity.AgreementListInfo
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.view.agreement.AgreementUtil

class AgreementSubscriber(private val activity: DoctorAuthActivity) : MySubscribe<AgreementListInfo>(activity, false) {

    override fun success(t: AgreementListInfo?) {
        // A null response leaves the activity's ids and the checkbox unchanged.
        t?.let {
            activity.ids = AgreementUtil.checkIds(it.data)
            activity.mDataBind.cbAgreement.setAgreeData("已阅读并同意以下协议", it.data.list)
        }
    }

}
