/*
 * Shows the agreement list dialog once the agreement list response arrives, but only when the
 * response has non-null data. The left button marks the agreements as read through the activity.
 * The right button calls projectSava with false instead.
 */
package com.dorratro.studio.ui.activity.doctorprocess

import com.growingio.android.sdk.autoburry.VdsAgent
import com.dorratro.doctor.entity.AgreementListInfo
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.studio.ui.view.dialog.DepartmentStudioAgreementDialog

/**
 * 获取协议列表
 */
class AgreementListSubscriber(private val activity: DSProfessionAuthActivity) : MySubscribe<AgreementListInfo>(activity, false) {
    override fun success(resultBean: AgreementListInfo) {
        // A null data field shows no dialog, so the user gets no prompt.
        resultBean.data?.let {
            val allRead = it.list

            DepartmentStudioAgreementDialog.Build(activity,allRead)
                    .setLeftButtonListener{ dialog, which ->
                        VdsAgent.lambdaOnDialogClick(dialog, which)
                        // checkIds receives the whole data object, not only its list, and
                        // readAgreement receives whatever checkIds returns.
                        activity.readAgreement(activity.checkIds(it))
                    }
                    .setRightButtonListener { dialog, which ->
                        VdsAgent.lambdaOnDialogClick(dialog, which)
                        // This button skips the read step.
                        activity.projectSava(false)
                    }
                    .create().show()
        }
    }
}
