package com.dorratro.studio.ui.activity.doctorprocess

import com.dorratro.doctor.entity.DeptResponse
import com.dorratro.doctor.entity.user.IntegrateApplyFromResponse
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.studio.ui.view.CommonSelectDialog

class DeptSubscriber(private val activity: DoctorAllAuthorizedFieldActivity, private val fieldContent: IntegrateApplyFromResponse.DataDTO.FormInfoDTO, private val position: Int) : MySubscribe<DeptResponse>(activity, true) {
    override fun success(t: DeptResponse) {
        val mutableListOf = mutableListOf<String>()
        // Names are added in response order so that a dialog index maps straight back to
        // response.data.
        t.data.forEach {
            mutableListOf.add(it.name)
        }
        // The current value is passed so the dialog can preselect the department already chosen.
        CommonSelectDialog(activity, fieldContent.placeholder, mutableListOf, DeptSelectCallback(t, fieldContent, activity, position), fieldContent.value).show()
    }


}
