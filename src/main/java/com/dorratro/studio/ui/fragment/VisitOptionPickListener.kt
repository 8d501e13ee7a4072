/*
 * Handles a picked option for one of two filters. With type "visit" it sets latest_visit_level and
 * tvVisitValue; for any other type it sets tvCompleteValue and complete_visit_level.
 */
package com.dorratro.studio.ui.fragment

import cn.qqtheme.framework.picker.OptionPicker

class VisitOptionPickListener(type: String,private val fragment: IHECPatientFragment) :
    OptionPicker.OnOptionPickListener() {
    private val type = type
    override fun onOptionPicked(index: Int, item: String) {
        if (type === "visit") {
            // index goes straight into visit_levels, so the picker's options must be listed in the
            // same order as that list.
            fragment.patientListRequest.latest_visit_level=
                fragment.tabConfig.filter_data.visit_levels[index].id
            fragment.mScreenBind.tvVisitValue.text =
                item
        } else {
            fragment.mScreenBind.tvCompleteValue.text =
                item
            fragment.patientListRequest.complete_visit_level=
                fragment.tabConfig.filter_data.visit_levels[index].id
        }
    }
}
