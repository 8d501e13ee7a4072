/*
 * Applies the department picked in the selection dialog. It closes the dialog, copies the name and
 * id of the entry at the chosen index into dept_name and dept_id of the activity's docInfo, and
 * refreshes the screen.
 */
package com.dorratro.studio.ui.activity.doctorprocess

import android.app.Dialog

import com.prinozo.libcommon.baseinterface.iResult1ParamDialogCallback
import com.dorratro.doctor.entity.DeptResponse

//科室选择
class DeptSelectCallback(
    private val response: DeptResponse,
    private val activity: DSProfessionAuthActivity
) : iResult1ParamDialogCallback<Int> {
    override fun callback(dialog: Dialog, result: Int) {
        dialog.dismiss()
        response.data[result].let {
            activity.docInfo!!.data.doc_info.dept_name = it.name
            activity.docInfo!!.data.doc_info.dept_id = it.id
            activity.updateViewData()
        }
    }
}
