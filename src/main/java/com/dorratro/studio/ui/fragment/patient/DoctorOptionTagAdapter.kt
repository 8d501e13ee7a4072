/*
 * Turns each search option into a tag view for a FlowLayout. Each call inflates a new tag layout
 * and shows the option's name. Only selected options get the fragment's selected text colour and
 * the selected background.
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

class DoctorOptionTagAdapter(list: List<PatientSearchConfigResponse.DataDTO.OptionsDTO>, private val fragment: SaasPatientListFragment) :
    TagAdapter<PatientSearchConfigResponse.DataDTO.OptionsDTO>(list) {

    override fun getView(
        parent: FlowLayout,
        position: Int,
        label: PatientSearchConfigResponse.DataDTO.OptionsDTO
    ): View {
        // attachToRoot is false, so the view is returned unattached for the caller to add. Nothing
        // is reused between calls.
        val inflate = LayoutInflater.from(parent.context).inflate(
            R.layout.layout_tag_text, parent,
            false
        )
        val nameView = inflate.findViewById<TextView>(com.tencent.cloud.tuikit.roomkit.R.id.tv_name)
        val background: ConstraintLayout = inflate.findViewById(R.id.cl_bg)
        nameView.text = label.name
        val selected: Boolean = label.select
        // Unselected options get no styling here and keep the colour and background defined in the
        // tag layout. Selection is read from label.select on each call.
        if (selected) {
            nameView.setTextColor(fragment.selectedColor)
            background.setBackgroundResource(R.drawable.shape_tag_bg_selected)
        }
        return inflate
    }

}
