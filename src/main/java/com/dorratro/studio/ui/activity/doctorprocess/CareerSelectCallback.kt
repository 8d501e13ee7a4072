/*
 * Handles a pick from the career list. It maps the chosen index to a ProfessionResponse entry and
 * clears job rank rows when the career changes. It then writes the entry into the tapped row and
 * into activity.careerId, and requests that career's certificate types so CertTypeCallback can
 * rebuild the upload rows.
 */
package com.dorratro.studio.ui.activity.doctorprocess

import android.app.Dialog
import com.prinozo.libcommon.baseinterface.iResult1ParamDialogCallback
import com.dorratro.doctor.entity.ProfessionResponse
import com.dorratro.doctor.entity.user.IntegrateApplyFromResponse

class CareerSelectCallback(
    private val response: ProfessionResponse,
    private val activity: DoctorAllAuthorizedFieldActivity,
    private val fieldContent: IntegrateApplyFromResponse.DataDTO.FormInfoDTO,
    private val position: Int
) : iResult1ParamDialogCallback<Int> {
    override fun callback(dialog: Dialog, result: Int) {
        dialog.dismiss()
        // result indexes response.data; CareerSelectSubscriber built the dialog list from this
        // same data in the same order, so item n is entry n.
        val bean = response.data[result]
        // A different career invalidates the chosen job rank
        if (activity.careerId == null || activity.careerId != bean.id) {
            activity.doctorAllAuthorizedFieldAdapter.data.forEach {
                if (it.name == "job_rank") {
                    it.value = ""
                    it.id = ""
                    activity.doctorAllAuthorizedFieldAdapter.notifyDataSetChanged()
                }
            }
        }
        fieldContent.id = bean.value
        activity.careerId = bean.value
        fieldContent.requestUseId = true
        fieldContent.value = bean.name
        activity.doctorAllAuthorizedFieldAdapter.notifyItemChanged(position)
        activity.getCertType(bean.value, CertTypeCallback(activity))
    }

}
