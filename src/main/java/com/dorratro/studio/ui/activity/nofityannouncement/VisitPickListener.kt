/*
 * Handles a picked option by storing the matching visit level id on the activity's patient list
 * request and showing the option's text in the matching view.
 */
package com.dorratro.studio.ui.activity.nofityannouncement

import android.widget.TextView

import cn.qqtheme.framework.picker.OptionPicker

import com.dorratro.doctor.R

/**
 * 级别选择监听
 */
class VisitPickListener(
        private val type:String,
        private val activity:MmcNotifySelectPatientActivity
):OptionPicker.OnOptionPickListener(){
    override fun onOptionPicked(index: Int, item: String) {
        if (type === "visit") {
            // The index must be within visit_levels and both activity fields non-null, or this
            // throws.
            activity.patientListRequest!!.latest_visit_level = activity.dataBean!!.filter_data.visit_levels[index].id
            activity.findViewById<TextView>(R.id.tv_visit_value)
                    .text = item
        } else {
            activity.findViewById<TextView>(R.id.tv_complete_value)
                    .text = item
            activity.patientListRequest!!.complete_visit_level = activity.dataBean!!.filter_data.visit_levels[index].id
        }
    }
}
