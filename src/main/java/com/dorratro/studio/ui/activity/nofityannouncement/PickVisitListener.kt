/*
 * Stores an option picked in a visit-level picker in the patient list request and shows its text.
 * Position indexes filter_data.visit_levels, and that level's id becomes the latest or completed
 * visit level.
 */
package com.dorratro.studio.ui.activity.nofityannouncement

import android.widget.TextView

import cn.qqtheme.framework.picker.OptionPicker

import com.dorratro.doctor.R

class PickVisitListener(val type: String, val activity: NotifySelectPatientActivity): OptionPicker.OnOptionPickListener() {


    override fun onOptionPicked(position: Int, item: String) {
        // Any type other than "visit" falls through to the completed-visit branch.
        if (type == "visit") {    // 最近就诊
            activity.patientListRequest!!.latest_visit_level = activity.dataBean!!.filter_data.visit_levels[position].id
            activity.findViewById<TextView>(R.id.tv_visit_value).text = item
        } else {   // 完成就诊
            activity.findViewById<TextView>(R.id.tv_complete_value).text = item
            activity.patientListRequest!!.complete_visit_level = activity.dataBean!!.filter_data.visit_levels[position].id
        }
    }

}
