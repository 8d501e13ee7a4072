/*
 * Applies the job title picked in the dialog. It closes the dialog, copies the value and name of
 * the entry at the chosen index into job_rank and job_rank_name of the activity's docInfo, and
 * refreshes the screen.
 */
package com.dorratro.studio.ui.activity.doctorprocess

import android.app.Dialog

import com.prinozo.libcommon.baseinterface.iResult1ParamDialogCallback
import com.dorratro.doctor.entity.ProfessionResponse

//职称选择
class ProfessionSelectCallback(
    private val response: ProfessionResponse,
    private val activity: DSProfessionAuthActivity
) : iResult1ParamDialogCallback<Int> {
    override fun callback(dialog: Dialog, result: Int) {
        dialog.dismiss()
        response.data[result].let {
            activity.docInfo!!.data.doc_info.job_rank = it.value
            activity.docInfo!!.data.doc_info.job_rank_name = it.name
            activity.updateViewData()
        }
    }
}
