/*
 * Handles a picked visit stage: when type is "visit" it fills latest_visit_level and
 * tv_visit_value, and for any other type it fills complete_visit_level and tv_complete_value.
 */
package com.dorratro.studio.ui.activity.label

import android.widget.TextView

import cn.qqtheme.framework.picker.OptionPicker

import com.dorratro.doctor.R

/**
 *就诊阶段选择监听
 */
class VisitPickListener(
    private val type: String,
    private val activity: RemovePatientInLabelActivity
) : OptionPicker.OnOptionPickListener() {

    override fun onOptionPicked(position: Int, item: String) {
        if (type == "visit") {
            // position indexes filter_data.visit_levels, so the picker's options must follow that
            // list's order; a null request or dataBean throws.
            activity.patientListRequest!!.latest_visit_level = activity.dataBean!!.filter_data.visit_levels[position].id
            activity.findViewById< TextView>(R.id.tv_visit_value).text = item
        } else {
            activity.findViewById<TextView>(R.id.tv_complete_value).text = item
            activity.patientListRequest!!.complete_visit_level = activity.dataBean!!.filter_data.visit_levels[position].id
        }
    }

}
