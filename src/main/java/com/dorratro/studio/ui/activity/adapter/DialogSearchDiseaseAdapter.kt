/*
 * Renders disease filter options as rows that show the option name and a radio button checked from
 * its select flag.
 */
package com.dorratro.studio.ui.activity.adapter

import android.widget.RadioButton
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorratro.doctor.R
import com.dorratro.studio.model.patient.PatientSearchConfigResponse

/**
 * 疾病筛选adapter
 */
class DialogSearchDiseaseAdapter :
    BaseQuickAdapter<PatientSearchConfigResponse.DataDTO.OptionsDTO, BaseViewHolder>(R.layout.item_filter_select_layout) {
    override fun convert(holder: BaseViewHolder, item: PatientSearchConfigResponse.DataDTO.OptionsDTO) {
        holder.setText(R.id.tv_project_name, item.name)
        // Setting isChecked on every bind, whether true or false, resets rows reused from other
        // positions.
        holder.getView<RadioButton>(R.id.rb_yes_department_director).isChecked = item.select

    }
}
