/*
 * Once the profession lookup succeeds, this opens a selection dialog of entry names.
 * CareerSelectCallback handles the choice for the same row and position.
 */
package com.dorratro.studio.ui.activity.doctorprocess

import com.dorratro.doctor.entity.ProfessionResponse
import com.dorratro.doctor.entity.user.IntegrateApplyFromResponse
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.studio.ui.view.CommonSelectDialog

class CareerSelectSubscriber(
    private val activity: DoctorAllAuthorizedFieldActivity,
    private val fieldContent: IntegrateApplyFromResponse.DataDTO.FormInfoDTO,
    private val position: Int
) : MySubscribe<ProfessionResponse>(activity, true) {
    override fun success(t: ProfessionResponse) {
        val list = mutableListOf<String>()
        // Order matters, because CareerSelectCallback turns the picked index back into
        // t.data[index].
        t.data.forEach {
            list.add(it.name)
        }
        CommonSelectDialog(activity,
            fieldContent.placeholder, list,
            CareerSelectCallback(t, activity, fieldContent, position),
            fieldContent.name).show()
    }
}
