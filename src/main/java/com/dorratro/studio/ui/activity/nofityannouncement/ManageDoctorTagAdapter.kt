/*
 * Inflates one tag chip per managing doctor for a FlowLayout, setting the doctor's name and
 * painting the chip from the doctor's select flag. The selected and unselected text colours are
 * read from the owning MmcNotifySelectPatientActivity, so chips always match that screen's
 * palette. The adapter only reads the flag and never changes it.
 */
package com.dorratro.studio.ui.activity.nofityannouncement

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorratro.doctor.R
import com.dorratro.doctor.entity.DoctorGroupResponse
import com.dorratro.studio.ui.view.customtag.FlowLayout
import com.dorratro.studio.ui.view.customtag.TagAdapter

/**
 * The managing doctors of the patient filter as tag chips; a chosen doctor is drawn in the
 * screen's selected colour on the selected background.
 */
class ManageDoctorTagAdapter(
    options: List<DoctorGroupResponse.DataBean.ListBean>,
    private val activity: MmcNotifySelectPatientActivity
) : TagAdapter<DoctorGroupResponse.DataBean.ListBean>(options) {
    /**
     * Inflated with attachToRoot false, so the returned view is not yet a child of parent. Each
     * call inflates a new view and reuses none.
     */
    override fun getView(parent: FlowLayout, position: Int, doctor: DoctorGroupResponse.DataBean.ListBean): View {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_tag_text, parent, false)
        val name = view.findViewById<TextView>(R.id.tv_name)
        val clBg = view.findViewById<ConstraintLayout>(R.id.cl_bg)
        name.text = doctor.doc_name
        // The look comes only from doctor.select, so a chip drawn again after a rebuild shows
        // whatever that flag holds at that moment.
        if (doctor.select) {
            name.setTextColor(activity.selectedColor)
            clBg.setBackgroundResource(R.drawable.shape_tag_bg_selected)
        } else {
            name.setTextColor(activity.unSelectedColor)
            clBg.setBackgroundResource(R.drawable.shape_tag_bg_grey)
        }
        return view
    }
}
