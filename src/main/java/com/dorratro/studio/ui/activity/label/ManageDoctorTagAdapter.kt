/*
 * Renders each doctor group entry as a tag view inside a FlowLayout. It shows doc_name and
 * switches the text color and background drawable on the entry's select flag. The colors are read
 * from the owning activity's selectedColor and unSelectedColor, so the activity must hold valid
 * values before the layout asks for views.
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

class ManageDoctorTagAdapter(mList:List<DoctorGroupResponse.DataBean.ListBean>,private val activity: MmcRemovePatientInLabelActivity):TagAdapter<DoctorGroupResponse.DataBean.ListBean?>(mList) {
    override fun getView(parent: FlowLayout?, position: Int, attributeGroupsBean: DoctorGroupResponse.DataBean.ListBean?): View {
        // The view is inflated with attachToRoot false and returned so the caller can attach it. A
        // null parent or a null item throws at the !! checks.
        var  inflate:View = LayoutInflater.from(parent!!.context).inflate(R.layout.layout_tag_text,parent,false);
        var tvTag = inflate.findViewById<TextView>(R.id.tv_name);
        var clBg = inflate.findViewById<ConstraintLayout>(R.id.cl_bg);
        tvTag.setText(attributeGroupsBean!!.doc_name);
        if(attributeGroupsBean.select){
            tvTag.setTextColor(activity!!.selectedColor);
            clBg.setBackgroundResource(R.drawable.shape_tag_bg_selected);
        }else{
            tvTag.setTextColor(activity!!.unSelectedColor);
            clBg.setBackgroundResource(R.drawable.shape_tag_bg_grey);

        }
        return inflate;
    }

}
