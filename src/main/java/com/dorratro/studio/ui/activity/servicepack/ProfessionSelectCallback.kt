/*
 * Writes the picked title entry into docInfo's doc_info and refreshes the views. It sets the rank
 * value, the rank name, and whether a title certificate is needed.
 */
package com.dorratro.studio.ui.activity.servicepack

import android.app.Dialog
import com.prinozo.libcommon.baseinterface.iResult1ParamDialogCallback
import com.dorratro.doctor.entity.ProfessionResponse

internal class ProfessionSelectCallback(private val t: ProfessionResponse, private val activity: ProfessionalAuthIHospitalActivity) : iResult1ParamDialogCallback<Int> {
    override fun callback(dialog: Dialog, result: Int) {
        dialog.dismiss()
        val data = t.data[result]
        activity.docInfo!!.data.doc_info.job_rank = data.value
        activity.docInfo!!.data.doc_info.job_rank_name = data.name
        // The flag is true only when is_need_tc_license equals 1; any other value clears it.
        activity.docInfo!!.data.doc_info.isIs_job_rank_cert = data.is_need_tc_license == 1
        activity.updateViewData()
    }
}
