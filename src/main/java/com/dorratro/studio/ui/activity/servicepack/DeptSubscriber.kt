/*
 * Turns a department response into a list of names. It then opens a selection dialog, whose choice
 * DeptSelectCallback maps back to the same response.
 */
package com.dorratro.studio.ui.activity.servicepack

import com.dorratro.doctor.entity.DeptResponse
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.studio.ui.view.CommonSelectDialog

internal class DeptSubscriber(private val activity: ProfessionalAuthIHospitalActivity) : MySubscribe<DeptResponse>(activity, false) {
    override fun success(t: DeptResponse) {
        val list: MutableList<String> = ArrayList()
        for (it in t.data) {
            list.add(it.name)
        }
        CommonSelectDialog(activity, "选择科室", list, DeptSelectCallback(t, activity)).show()
    }
}
