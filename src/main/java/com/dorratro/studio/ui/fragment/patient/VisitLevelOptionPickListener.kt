/*
 * Writes a visit-level picker choice both to a label and to the fragment's request: type "visit"
 * sets the latest visit level, and any other type sets the complete visit level.
 */
package com.dorratro.studio.ui.fragment.patient

import android.widget.TextView

import cn.qqtheme.framework.picker.OptionPicker

import com.dorratro.doctor.R

class VisitLevelOptionPickListener(private val type:String,
                                    private val fragment: MmcPatientListFragment) :
    OptionPicker.OnOptionPickListener() {
    override fun onOptionPicked(index: Int, item: String) {
        if (type == "visit"){
            fragment.view!!.findViewById<TextView>(R.id.tv_visit_value)
                .text = item
            // Assumes the picker items are listed in visit_levels order, since the index is
            // reused.
            fragment.request.latest_visit_level = fragment.config.filter_data.visit_levels[index].id
        }else{
            fragment.view!!.findViewById<TextView>(R.id.tv_complete_value)
                .text = item
            fragment.request.complete_visit_level = fragment.config.filter_data.visit_levels[index].id
        }
    }
}
