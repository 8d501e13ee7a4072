/*
 * When the department request succeeds, it lists the names in response order and shows a selection
 * dialog. DeptSelectCallback maps the chosen index back into the same response.
 */
package com.dorratro.studio.ui.activity.doctorprocess

import com.dorratro.doctor.entity.DeptResponse
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.studio.ui.view.CommonSelectDialog

import java.util.ArrayList

//科室列表
class DeptSubscriber(private val activity: DSProfessionAuthActivity) :
    MySubscribe<DeptResponse>(activity, false) {
    override fun success(t: DeptResponse) {
        val list: MutableList<String> = ArrayList()
        for (item in t.data) {
            list.add(item.name)
        }
        CommonSelectDialog(activity, "选择科室", list, DeptSelectCallback(t, activity)).show()
    }
}
