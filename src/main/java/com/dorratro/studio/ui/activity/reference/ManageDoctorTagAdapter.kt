/*
 * Builds one tag of the status panel for each option; the option's select flag picks the selected
 * colour and background or the grey ones. A fresh view is inflated on each call and carries no
 * listener. Selection is changed by flipping select on the options and calling notifyDataChanged,
 * as initManageDoctor and ResetFilterClickListener do.
 */
package com.dorratro.studio.ui.activity.reference

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorratro.doctor.R
import com.dorratro.doctor.utils.Constants
import com.dorratro.studio.model.order.MemberOrderFilterResponse
import com.dorratro.studio.ui.view.customtag.FlowLayout
import com.dorratro.studio.ui.view.customtag.TagAdapter

class ManageDoctorTagAdapter(options: List<MemberOrderFilterResponse.DataDTO.ServiceStatusDTO>) : TagAdapter<MemberOrderFilterResponse.DataDTO.ServiceStatusDTO>(options) {
    override fun getView(parent: FlowLayout, position: Int, label: MemberOrderFilterResponse.DataDTO.ServiceStatusDTO): View {
        val frameworkListViewHolder = LayoutInflater.from(parent.context).inflate(R.layout.layout_tag_text, parent, false)
        val tvTagText = frameworkListViewHolder.findViewById<TextView>(R.id.tv_name)
        val cl_bg = frameworkListViewHolder.findViewById<ConstraintLayout>(R.id.cl_bg)
        tvTagText.text = label.text
        if (label.select) {
            tvTagText.setTextColor( Constants.selectedColor)
            cl_bg.setBackgroundResource(R.drawable.shape_tag_bg_selected)
        } else {
            tvTagText.setTextColor( Constants.unSelectedColor)
            cl_bg.setBackgroundResource(R.drawable.shape_tag_bg_grey)
        }
        return frameworkListViewHolder
    }
}
