/*
 * Turns each option into one chip for the custom TagFlowLayout, showing the option's name. An
 * option whose select flag is set gets the selected text colour and background. The fragment is
 * kept only to read its selectedColor, which must match the colour initManageDoctor checks when a
 * chip is tapped.
 */
package com.dorratro.studio.ui.fragment.patient

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorratro.doctor.R
import com.dorratro.studio.model.patient.PatientSearchConfigResponse
import com.dorratro.studio.ui.view.customtag.FlowLayout
import com.dorratro.studio.ui.view.customtag.TagAdapter

//接自标签adapter
internal class ServicePackManageDoctorTagAdapter(
    datas: List<PatientSearchConfigResponse.DataDTO.OptionsDTO>,
    private val fragment: ServicePackPatientListFragment,
) : TagAdapter<PatientSearchConfigResponse.DataDTO.OptionsDTO>(datas) {
    /**
     * Inflates one tag chip with the option's name. Selected options get the fragment's selected
     * colour and background.
     */
    override fun getView(parent: FlowLayout, position: Int, label: PatientSearchConfigResponse.DataDTO.OptionsDTO): View {
        // Inflated against the parent but not attached to it, because the flow layout adds the
        // returned view itself.
        val tv = LayoutInflater.from(parent.context).inflate(R.layout.layout_tag_text, parent, false)
        val tv_name = tv.findViewById<TextView>(R.id.tv_name)
        val cl_bg: ConstraintLayout = tv.findViewById(R.id.cl_bg)
        tv_name.text = label.name
        // Unselected chips keep the layout's default look. Nothing resets a selected style,
        // because each call inflates a new view.
        if (label.select) {
            // This uses the same colour that initManageDoctor compares against to tell a selected
            // chip. A chip drawn here as selected therefore becomes unselected on its first tap.
            tv_name.setTextColor(fragment.selectedColor)
            cl_bg.setBackgroundResource(R.drawable.shape_tag_bg_selected)
        }
        return tv
    }
}
