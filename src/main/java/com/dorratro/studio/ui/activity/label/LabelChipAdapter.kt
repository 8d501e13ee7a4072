/*
 * Supplies the views that show each patient label as a chip in a FlowLayout, with only the label's
 * name filled in; PatientChooseAdapter installs it on each patient row.
 */
package com.dorratro.studio.ui.activity.label

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.dorratro.doctor.R
import com.dorratro.studio.model.StudioPatientListReturn
import com.dorratro.studio.ui.view.customtag.FlowLayout
import com.dorratro.studio.ui.view.customtag.TagAdapter

/**
 * 标签卡片适配器
 */
class LabelChipAdapter(
    data: MutableList<StudioPatientListReturn.DataBean.ItemsBean.LabelsBean>
) : TagAdapter<StudioPatientListReturn.DataBean.ItemsBean.LabelsBean>(data) {
    override fun getView(
        parent: FlowLayout,
        position: Int,
        t: StudioPatientListReturn.DataBean.ItemsBean.LabelsBean
    ): View {
        val mInflater = LayoutInflater.from(parent.context)
        // Inflated against parent for layout params but not attached, and a new view is made on
        // every call with no reuse.
        val view = mInflater.inflate(R.layout.layout_label, parent, false)
        view.findViewById<TextView>(R.id.tv_name).text = t.name
        return view
    }
}
