package com.dorratro.studio.ui.activity.doctorprocess

import android.app.Dialog
import com.prinozo.libcommon.baseinterface.iResult1ParamDialogCallback
import com.dorratro.doctor.entity.ProfessionResponse
import com.dorratro.doctor.entity.user.IntegrateApplyFromResponse

class ProfessionSelectCallback(
    private val response: ProfessionResponse,
    private val fieldContent: IntegrateApplyFromResponse.DataDTO.FormInfoDTO,
    private val activity: DoctorAllAuthorizedFieldActivity,
    private val position: Int
) : iResult1ParamDialogCallback<Int> {
    override fun callback(dialog: Dialog, result: Int) {
        // result is an index into response.data, so the dialog list must keep the same order as
        // that data.
        dialog.dismiss()
        val bean = response.data[result]
        fieldContent.id = bean.value
        // requestUseId marks that bean.value in id, not the display name, is what gets submitted.
        fieldContent.requestUseId = true
        fieldContent.value = bean.name
        // Only forms whose type contains "3" tie the profession choice to the tc_licenses upload
        // being required.
        if (activity.type!!.contains("3")) {
            // The selected item decides whether the tc license upload is required
            if (bean.is_need_tc_license == 1) {
                // The adapter is refreshed in full because a row other than the tapped one
                // changes.
                activity.doctorAllAuthorizedFieldAdapter.data.forEach {
                    if (it.card_type == "tc_licenses") {
                        it.required = true
                        activity.doctorAllAuthorizedFieldAdapter.notifyDataSetChanged()
                    }
                }
            } else {
                activity.doctorAllAuthorizedFieldAdapter.data.forEach {
                    if (it.card_type == "tc_licenses") {
                        it.required = false
                        activity.doctorAllAuthorizedFieldAdapter.notifyDataSetChanged()
                    }
                }
            }
        } else {
            // Other form types only need the tapped row redrawn.
            activity.doctorAllAuthorizedFieldAdapter.notifyItemChanged(position)
        }
    }
}
