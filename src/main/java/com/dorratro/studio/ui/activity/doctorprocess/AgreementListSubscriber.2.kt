package com.dorratro.studio.ui.activity.doctorprocess

import android.graphics.Color
import android.view.View

import com.growingio.android.sdk.autoburry.VdsAgent
import com.dorratro.doctor.R
import com.dorratro.doctor.entity.AgreementListInfo
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.view.agreement.AgreementCheckBox
import com.dorratro.doctor.view.agreement.AgreementUtil
import com.dorratro.studio.ui.view.CommonAgreementDialog

/**
 * Shows or hides the agreement box from the fetched list; a null data leaves the screen untouched.
 */
class AgreementListSubscriber(private val activity: DoctorAllAuthorizedFieldActivity) : MySubscribe<AgreementListInfo>(activity, false) {
    override fun success(t: AgreementListInfo) {
        t.data?.let {
            // With no agreements the box is hidden and hasAgreement is cleared.
            if(it.list.size==0){
                activity.hasAgreement=false
                val box = activity.findViewById<AgreementCheckBox>(R.id.cb_agreement)
                box.visibility= View.GONE
                VdsAgent.onSetViewVisibility(box, View.GONE)
            }else {
                val box = activity.findViewById<AgreementCheckBox>(R.id.cb_agreement)
                box.visibility= View.VISIBLE
                VdsAgent.onSetViewVisibility(box, View.VISIBLE)
                // ids, shouldSign and agreementList are all filled before the dialog opens, so its
                // confirm handler sees them.
                activity.ids= AgreementUtil.checkIds(it)
                activity. shouldSign = AgreementUtil.isSign(it.list)
                activity.agreementList = it.list
                activity.findViewById<AgreementCheckBox>(R.id.cb_agreement).setAgreeData("已阅读并同意以下协议", it.list, Color.parseColor("#538de2"))
                // The dialog opens at once whenever any agreement exists; confirming it ticks the
                // box.
                CommonAgreementDialog.Build(activity)
                        .setAgreementStartString("已阅读并同意以下协议")
                        .setAgreementList(activity. agreementList)
                        .setRightButtonListener(RightButtonClickListener(activity))
                        .create().show()
            }
        }
    }
}
