package com.dorratro.studio.ui.activity.doctorprocess

import android.app.Dialog
import com.prinozo.libcommon.baseinterface.iResult1ParamDialogCallback
import com.dorratro.doctor.entity.DeptResponse
import com.dorratro.doctor.entity.user.IntegrateApplyFromResponse

class DeptSelectCallback(
    private val response: DeptResponse,
    private val dto: IntegrateApplyFromResponse.DataDTO.FormInfoDTO,
    private val activity: DoctorAllAuthorizedFieldActivity,
    private val position: Int
) : iResult1ParamDialogCallback<Int> {

    /**
     * The dialog is dismissed first, then the chosen entry is written into the form item.
     */
    override fun callback(dialog: Dialog, index: Int) =
        dialog.dismiss().also {
            // index is the position in the list built by DeptSubscriber, which follows
            // response.data in the same order.
            val data = response.data.get(index)
            dto.id = data.id
            // Marks the field to submit its id rather than its displayed name.
            dto.requestUseId = true
            dto.value = data.name
            // Only the edited row is redrawn, using the position captured when the item was
            // tapped.
            activity.doctorAllAuthorizedFieldAdapter.notifyItemChanged(
                position
            )
        }


}
