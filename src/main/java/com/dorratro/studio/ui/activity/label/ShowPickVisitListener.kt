/*
 * Applies a picked visit level to the owner's patient list request and shows the picked label. A
 * type of "visit" sets latest_visit_level, and any other type sets complete_visit_level. Both read
 * the id from visit_levels at the picked index.
 */
package com.dorratro.studio.ui.activity.label

import android.widget.TextView

import cn.qqtheme.framework.picker.OptionPicker

import com.dorratro.doctor.R

class ShowPickVisitListener constructor(val type: String, val owner: MmcChoosePatientToLabelActivity) : OptionPicker.OnOptionPickListener() {
    override fun onOptionPicked(index: Int, item: String) {
        if (type == "visit") {
            owner.patientListRequest!!.latest_visit_level = owner.dataBean!!.filter_data.visit_levels[index].id
            owner.findViewById<TextView>(R.id.tv_visit_value).text = item
        } else {
            owner.findViewById<TextView>(R.id.tv_complete_value).text = item
            owner.patientListRequest!!.complete_visit_level = owner.dataBean!!.filter_data.visit_levels[index].id
        }
    }

}
