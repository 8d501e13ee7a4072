/*
 * Writes the department picked in the dialog into the activity's doctor info, then refreshes the
 * view.
 */
package com.dorratro.studio.ui.activity

import android.app.Dialog

import com.prinozo.libcommon.baseinterface.iResult1ParamDialogCallback
import com.dorratro.doctor.entity.DeptResponse

class DeptSelectCallback(
    private val response: DeptResponse,
    private val activity: ProfessionAuthActivity
) : iResult1ParamDialogCallback<Int> {
    override fun callback(dialog: Dialog?, result: Int) {
        dialog!!.dismiss()
        // result is a position in the name list that DeptListSubscriber built from response.data
        // in the same order, so it indexes that list directly.
        val dataX = response.data!![result!!]

        activity.docInfo!!.data.doc_info.dept_name = dataX!!.name

        activity.docInfo!!.data.doc_info.dept_id = dataX!!.id
        activity.updateViewData()
    }
}
