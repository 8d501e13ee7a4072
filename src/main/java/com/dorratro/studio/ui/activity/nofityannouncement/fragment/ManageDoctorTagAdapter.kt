/*
 * Renders each search option as a tag in a FlowLayout. Every getView call inflates a fresh tag
 * layout and shows the option's name. Only when select is true does it apply the fragment's
 * selectedColor and the selected background.
 */
package com.dorratro.studio.ui.activity.nofityannouncement.fragment

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorratro.doctor.R
import com.dorratro.studio.model.patient.PatientSearchConfigResponse
import com.dorratro.studio.ui.view.customtag.FlowLayout
import com.dorratro.studio.ui.view.customtag.TagAdapter

/**
 * 随访对象筛选条件适配器
 */
class ManageDoctorTagAdapter(
    dataBeans: List<PatientSearchConfigResponse.DataDTO.OptionsDTO>,
    private val patientListActivity: SaasNotifySelectPatientFragment
) : TagAdapter<PatientSearchConfigResponse.DataDTO.OptionsDTO>(dataBeans) {
    override fun getView(
        parent: FlowLayout,
        position: Int,
        dataBean: PatientSearchConfigResponse.DataDTO.OptionsDTO
    ): View {
        val contentView = LayoutInflater.from(parent.context).inflate(
            R.layout.layout_tag_text, parent, false
        )
        val tv_tag = contentView.findViewById<TextView>(R.id.tv_name)
        val cl_bg = contentView.findViewById<ConstraintLayout>(R.id.cl_bg)

        tv_tag.text = dataBean.name
        // Unselected tags keep the layout's default look; each view is newly inflated, so no reset
        // is needed.
        if (dataBean.select) {
            tv_tag.setTextColor(patientListActivity.selectedColor)
            cl_bg.setBackgroundResource(R.drawable.shape_tag_bg_selected)
        }
        return contentView
    }
}
