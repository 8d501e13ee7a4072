/*
 * Stores the chosen gender in the form row. Index 0 shows "男" and any other index shows "女", while
 * the index itself is saved as the row id with requestUseId set.
 */
package com.dorratro.studio.ui.activity.doctorprocess

import android.app.Dialog
import com.prinozo.libcommon.baseinterface.iResult1ParamDialogCallback
import com.dorratro.doctor.entity.user.IntegrateApplyFromResponse

class GenderSelectCallback(
    private val fieldContent: IntegrateApplyFromResponse.DataDTO.FormInfoDTO,
    private val activity: DoctorAllAuthorizedFieldActivity,
    private val position: Int
) : iResult1ParamDialogCallback<Int> {
    override fun callback(dialog: Dialog, result: Int) {
        dialog.dismiss()
        fieldContent.requestUseId = true
        fieldContent.id = "$result"
        fieldContent.value = if (result == 0) "男" else "女"
        activity.doctorAllAuthorizedFieldAdapter.notifyItemChanged(position)
    }

}
