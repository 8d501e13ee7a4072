/*
 * Writes the picked job rank's value and name into the doctor info and refreshes the view.
 */
package com.dorratro.studio.ui.activity

import android.app.Dialog

import com.prinozo.libcommon.baseinterface.iResult1ParamDialogCallback
import com.dorratro.doctor.entity.ProfessionResponse

class JobRankSelectCallback(
    private val response: ProfessionResponse,
    private val activity: ProfessionAuthActivity
) : iResult1ParamDialogCallback<Int> {
    override fun callback(dialog: Dialog?, result: Int) {
        dialog!!.dismiss()
        // result indexes response.data directly, because JobRankSubscriber builds the name list in
        // the same order.
        val dataX = response.data!!.get(result!!)

        activity.docInfo!!.data.doc_info.job_rank = dataX!!.value

        activity.docInfo!!.data.doc_info.job_rank_name = dataX!!.name
        activity.updateViewData()
    }
}
