/*
 * Renders each doctor-group entry as a tag in a FlowLayout through TagAdapter. getView inflates a
 * tag layout, shows the entry's doc_name and styles the tag by the entry's select flag, taking the
 * text colors from the owning MmcPatientListFragment.
 */
package com.dorratro.studio.ui.fragment.patient

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.cloud.tuikit.roomkit.R as RoomKitR
import com.dorratro.doctor.R
import com.dorratro.doctor.entity.DoctorGroupResponse.DataBean.ListBean
import com.dorratro.studio.ui.view.customtag.FlowLayout
import com.dorratro.studio.ui.view.customtag.TagAdapter

class ManageDoctorTagAdapter(
    list_doctor_group: List<ListBean>,
    private val fragment: MmcPatientListFragment
) :
    TagAdapter<ListBean>(list_doctor_group) {
    override fun getView(
        parent: FlowLayout,
        position: Int,
        attributeGroupsBean: ListBean
    ): View {
        // The layout is inflated against parent but not attached to it; the returned view is what
        // the FlowLayout receives.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_tag_text, parent, false)
        val tvName = view.findViewById<TextView>(RoomKitR.id.tv_name)
        val outSide = view.findViewById<ConstraintLayout>(R.id.cl_bg)
        tvName.text = attributeGroupsBean.doc_name
        // Selected entries get the fragment's selectedColor and the selected background; all other
        // entries get unSelectedColor and the grey background.
        if (attributeGroupsBean.select) {
            tvName.setTextColor(fragment.selectedColor)
            outSide.setBackgroundResource(R.drawable.shape_tag_bg_selected)
        } else {
            tvName.setTextColor(fragment.unSelectedColor)
            outSide.setBackgroundResource(R.drawable.shape_tag_bg_grey)
        }
        return view
    }
}
