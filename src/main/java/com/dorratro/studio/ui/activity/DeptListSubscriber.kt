/*
 * Turns a department list response into a selection dialog: it collects each entry's name in
 * response order, shows CommonSelectDialog with those names, and hands the chosen index to
 * DeptSelectCallback along with the same response.
 */
package com.dorratro.studio.ui.activity

import com.dorratro.doctor.activity.BaseActivity
import com.dorratro.doctor.entity.DeptResponse
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.studio.ui.view.CommonSelectDialog

import java.util.ArrayList

class DeptListSubscriber(

    private val activity: ProfessionAuthActivity
) : MySubscribe<DeptResponse>(activity, false) {
    override fun success(t: DeptResponse) {
        val list: MutableList<String> = ArrayList<String>()
        for (dataX in t.data!!) {
            list.add(dataX!!.name)
        }
        val dialog = CommonSelectDialog(
            activity as BaseActivity, "选择科室", list,
            DeptSelectCallback(t, activity)
        )
        dialog.show()
    }
}
