/*
 * Applies the department picked in the selection dialog to docInfo's doc_info, then refreshes the
 * activity's views.
 */
package com.dorratro.studio.ui.activity.servicepack

import android.app.Dialog
import com.prinozo.libcommon.baseinterface.iResult1ParamDialogCallback
import com.dorratro.doctor.entity.DeptResponse

internal class DeptSelectCallback(private val t: DeptResponse, private val activity: ProfessionalAuthIHospitalActivity) : iResult1ParamDialogCallback<Int> {
    override fun callback(dialog: Dialog, result: Int) {
        dialog.dismiss()
        // result indexes t.data in the same order that DeptSubscriber used to list the names.
        // docInfo!! throws if docInfo is null.
        val data = t.data[result]
        activity.docInfo!!.data.doc_info.dept_name = data.name
        activity.docInfo!!.data.doc_info.dept_id = data.id
        activity.updateViewData()
    }
}
