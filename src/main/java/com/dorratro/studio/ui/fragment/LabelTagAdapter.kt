/*
 * Supplies one inflated view per patient label to a FlowLayout through TagAdapter, showing each
 * label's name.
 */
package com.dorratro.studio.ui.fragment

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.dorratro.doctor.R
import com.dorratro.studio.model.StudioPatientListReturn
import com.dorratro.studio.ui.view.customtag.FlowLayout
import com.dorratro.studio.ui.view.customtag.TagAdapter

class LabelTagAdapter(list: List<StudioPatientListReturn.DataBean.ItemsBean.LabelsBean>) :
    TagAdapter<StudioPatientListReturn.DataBean.ItemsBean.LabelsBean>(list) {
    override fun getView(
        flowLayout: FlowLayout,
        position: Int,
        label: StudioPatientListReturn.DataBean.ItemsBean.LabelsBean
    ): View {
        // attachToRoot is false, so the view comes back unattached and the flow layout adds it
        // itself, while its layout params still come from flowLayout.
        val tv = LayoutInflater.from(flowLayout.context)
            .inflate(R.layout.layout_label, flowLayout, false)
        tv.findViewById<TextView>(com.tencent.cloud.tuikit.roomkit.R.id.tv_name).text = label.name
        return tv
    }
}
