/*
 * Builds one tag view per doctor entry inside a FlowLayout, showing its doc_name and styling it
 * from the entry's select flag. Text colors come from the activity passed in, so the adapter
 * depends on that activity's selectedColor and unSelectedColor. Selection is read from the data
 * each time a view is built.
 */
package com.dorratro.studio.ui.activity.label

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.dorratro.doctor.R
import com.dorratro.doctor.entity.DoctorGroupResponse
import com.dorratro.studio.ui.view.customtag.FlowLayout
import com.dorratro.studio.ui.view.customtag.TagAdapter

class DoctorTagAdapter(list: List<DoctorGroupResponse.DataBean.ListBean>?,private val activity:MmcChoosePatientToLabelActivity) :
    TagAdapter<DoctorGroupResponse.DataBean.ListBean>(list) {
    override fun getView(
        parent: FlowLayout,
        position: Int,
        attributeGroupsBean: DoctorGroupResponse.DataBean.ListBean
    ): View {
        // Inflating against the parent with attachToRoot false gives the tag the parent's layout
        // params but leaves adding the view to the caller.
        val tag = LayoutInflater.from(parent.context).inflate(R.layout.layout_tag_text, parent, false)
         val tvTitle = tag.findViewById<TextView>(R.id.tv_name)
         val llBg = tag.findViewById<ConstraintLayout>(R.id.cl_bg)
        tvTitle.text = attributeGroupsBean.doc_name

        // The look follows the data flag alone, so the list must be redrawn after select changes
        // for the color and background to update.
        if (attributeGroupsBean.select){
            tvTitle.setTextColor(activity.selectedColor)
            llBg.setBackgroundResource(R.drawable.shape_tag_bg_selected)
        }else{
            tvTitle.setTextColor(activity.unSelectedColor)
            llBg.setBackgroundResource(R.drawable.shape_tag_bg_grey)
        }
        return tag
    }
}
