/*
 * Handles the patient-file title bar. The left button closes PatientFileActivity. The right button
 * opens, in a web view titled with member information, the membership page taken from the
 * user_info of the supplied PatientDetailReturn.
 */
package com.dorratro.studio.ui.activity

import com.dorratro.doctor.activity.dswebview.DsWebViewActivity
import com.dorratro.doctor.view.TitlebarView
import com.dorratro.studio.model.PatientDetailReturn

class PatientDetailViewClickListener(private val patientActivity: PatientFileActivity, private val baseModel: PatientDetailReturn) : TitlebarView.onViewClick {
    override fun leftClick() {
        patientActivity.finish()
    }

    override fun rightClick() {
        DsWebViewActivity.jump(patientActivity, baseModel.data.user_info.membership_path, "会员信息", false)
    }

}
