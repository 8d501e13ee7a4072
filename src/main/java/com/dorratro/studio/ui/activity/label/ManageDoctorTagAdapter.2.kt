package com.dorratro.studio.ui.activity.label

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.dorratro.doctor.R
import com.dorratro.studio.model.patient.PatientSearchConfigResponse
import com.dorratro.studio.ui.view.customtag.FlowLayout
import com.dorratro.studio.ui.view.customtag.TagAdapter

class ManageDoctorTagAdapter(datas: List<PatientSearchConfigResponse.DataDTO.OptionsDTO>, private val activity: SaasChoosePatientToLabelActivity) : TagAdapter<PatientSearchConfigResponse.DataDTO.OptionsDTO>(datas) {

    /**
     * Inflates a fresh view per tag without attaching it, since FlowLayout adds it itself.
     */
    override fun getView(parent: FlowLayout, position: Int, label: PatientSearchConfigResponse.DataDTO.OptionsDTO): View {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_tag_text, parent as ViewGroup, false)
        // The id comes from the roomkit R class, so layout_tag_text must hold a view with that id
        // or tvName is null.
        val tvName = view.findViewById<TextView>(com.tencent.cloud.tuikit.roomkit.R.id.tv_name)
        val clBg = view.findViewById<ConstraintLayout>(R.id.cl_bg)
        tvName.text = label.name
        // Unselected tags keep the layout's default colour and background; only selected ones are
        // restyled here.
        if (label.select) {
            tvName.setTextColor(activity.selectedColor)
            clBg.setBackgroundResource(R.drawable.shape_tag_bg_selected)
        }
        return view
    }
}
