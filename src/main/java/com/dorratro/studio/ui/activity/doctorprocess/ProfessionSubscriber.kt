/*
 * When the title request succeeds, it lists the names in response order and shows a selection
 * dialog. ProfessionSelectCallback maps the chosen index back into the same response.
 */
package com.dorratro.studio.ui.activity.doctorprocess

import com.dorratro.doctor.entity.ProfessionResponse
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.studio.ui.view.CommonSelectDialog

import java.util.ArrayList

//职称列表
class ProfessionSubscriber(private val activity: DSProfessionAuthActivity) :
    MySubscribe<ProfessionResponse>(activity, false) {
    override fun success(t: ProfessionResponse) {
        val list: MutableList<String> = ArrayList()
        for (item in t.data) {
            list.add(item.name)
        }
        CommonSelectDialog(activity, "选择职称", list, ProfessionSelectCallback(t, activity)).show()
    }
}
