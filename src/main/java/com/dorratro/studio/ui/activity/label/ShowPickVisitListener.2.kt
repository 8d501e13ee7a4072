package com.dorratro.studio.ui.activity.label

import android.view.View
import android.widget.TextView

import cn.qqtheme.framework.picker.OptionPicker

import com.dorratro.doctor.R

class ShowPickVisitListener(
    private val type: String,
    private val activity: MmcRemovePatientInLabelActivity
) :
    OptionPicker.OnOptionPickListener() {
    override fun onOptionPicked(index: Int, item: String) {
        // Both pickers read ids from visit_levels, so index must be within that list; "visit" sets
        // latest_visit_level, any other type sets complete_visit_level.
        if (type == "visit") {
            activity.patientListRequest!!.latest_visit_level =
                activity.dataBean!!.filter_data.visit_levels[index].id
            (activity.findViewById<View>(R.id.tv_visit_value) as TextView).text = item
        } else {
            (activity.findViewById<View>(R.id.tv_complete_value) as TextView).text = item
            activity.patientListRequest!!.complete_visit_level =
                activity.dataBean!!.filter_data.visit_levels[index].id
        }
    }
}
