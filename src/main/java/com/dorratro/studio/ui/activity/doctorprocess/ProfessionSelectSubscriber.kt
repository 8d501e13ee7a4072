/*
 * Once the lookup succeeds, this opens a selection dialog of profession names and hands the choice
 * to the activity's ProfessionSelectCallback with the response, row and position. It works like
 * CareerSelectSubscriber, except that the dialog's last argument is the row's current value
 * instead of its name.
 */
package com.dorratro.studio.ui.activity.doctorprocess

import com.dorratro.studio.ui.activity.doctorprocess.DoctorAllAuthorizedFieldActivity.ProfessionSelectCallback
import com.dorratro.doctor.entity.ProfessionResponse
import com.dorratro.doctor.entity.user.IntegrateApplyFromResponse
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.studio.ui.view.CommonSelectDialog

class ProfessionSelectSubscriber(
    private val activity: DoctorAllAuthorizedFieldActivity,
    private val fieldContent: IntegrateApplyFromResponse.DataDTO.FormInfoDTO,
    private val position: Int
) : MySubscribe<ProfessionResponse>(activity, true) {
    override fun success(t: ProfessionResponse) {
            val list = mutableListOf<String>()
            t.data.forEach {
                list.add(it.name)
            }
            CommonSelectDialog(
                activity,
                fieldContent.placeholder,
                list,
                ProfessionSelectCallback(t, fieldContent, activity, position),
                fieldContent.value,
            ).show()
    }
}
