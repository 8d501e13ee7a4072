/*
 * Two subscribers for agreement requests made from ProfessionalAuthIHospitalActivity: one stores
 * the agreement ids on the activity and feeds the agreement list to its agreement checkbox, the
 * other ignores a successful reply.
 */
package com.dorratro.studio.ui.activity.servicepack

import android.graphics.Color

import com.dorratro.doctor.R
import com.dorratro.doctor.entity.AgreementListInfo
import com.dorratro.doctor.entity.base.CommonReturn
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.view.agreement.AgreementCheckBox
import com.dorratro.doctor.view.agreement.AgreementUtil

class AgreementSubscriber(
    private val activity: ProfessionalAuthIHospitalActivity
) : MySubscribe<AgreementListInfo?>(activity,false){
    override fun success(t: AgreementListInfo?) {
        // A null result leaves both ids and the checkbox untouched.
        if (t != null) {
            // ids is derived from the whole data object through AgreementUtil.checkIds, while the
            // checkbox receives only data.list with a fixed label and colour.
            activity.ids = AgreementUtil.checkIds(t.data)
            val cbAgreement = activity.findViewById<AgreementCheckBox>(R.id.cb_agreement)
            cbAgreement.setAgreeData(
                    "已阅读并同意以下协议",
                    t.data.list,
                    Color.parseColor("#428DE9")
            )
        }
    }
}

class AgreementReadSubscriber(activity: ProfessionalAuthIHospitalActivity) : MySubscribe<CommonReturn>(activity, false) {
    /**
     * A successful read report changes nothing on the page.
     */
    override fun success(t: CommonReturn) {

    }
}
