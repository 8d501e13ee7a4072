/*
 * Turns a job rank response into a selection dialog: it lists each entry's name in response order
 * and hands the chosen index, with the same response, to JobRankSelectCallback.
 */
package com.dorratro.studio.ui.activity

import com.dorratro.doctor.activity.BaseActivity
import com.dorratro.doctor.entity.ProfessionResponse
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.studio.ui.view.CommonSelectDialog

import java.util.ArrayList

class JobRankSubscriber(

    private val activity: ProfessionAuthActivity
) : MySubscribe<ProfessionResponse>(activity, false) {
    override fun success(t: ProfessionResponse) {
        val list: MutableList<String> = ArrayList<String>()
        for (careerData in t.data!!) {
            list.add(careerData!!.name)
        }
        val dialog = CommonSelectDialog(
            activity as BaseActivity, "选择职称", list,
            JobRankSelectCallback(t, activity)
        )
        dialog.show()
    }
}
