/*
 * Handles a choice from an option picker on the patient list screen by showing the picked label in
 * a text view and storing the matching visit level id on the activity's request.
 */
package com.dorratro.studio.ui.activity

import android.widget.TextView

import cn.qqtheme.framework.picker.OptionPicker

import com.dorratro.doctor.R

class MoreStylePatientListVisitPickListener(
    private val type: String,
    private val activity: MoreStylePatientListActivity
) : OptionPicker.OnOptionPickListener() {

    // "visit" sets the latest visit level, anything else the complete visit level
    override fun onOptionPicked(index: Int, item: String) {
        if (type == "visit") {
            activity.findViewById<TextView>(R.id.tv_visit_value).text = item
            // The picked index is looked up in visit_levels, so the picker's options must be
            // listed in the same order as visit_levels.
            activity.request.latest_visit_level =
                activity.config.filter_data.visit_levels[index].id
        } else {
            activity.findViewById<TextView>(R.id.tv_complete_value).text = item
            activity.request.complete_visit_level =
                activity.config.filter_data.visit_levels[index].id
        }
    }

}
