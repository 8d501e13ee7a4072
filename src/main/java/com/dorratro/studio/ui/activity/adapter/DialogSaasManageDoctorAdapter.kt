/*
 * Binds filter options into selectable rows: each row shows the option's name and checks its radio
 * button from the option's select flag.
 */
package com.dorratro.studio.ui.activity.adapter

import android.widget.RadioButton
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorratro.doctor.R
import com.dorratro.studio.model.patient.PatientSearchConfigResponse

class DialogSaasManageDoctorAdapter :
    BaseQuickAdapter<PatientSearchConfigResponse.DataDTO.OptionsDTO, BaseViewHolder>(R.layout.item_filter_select_layout) {
    override fun convert(holder: BaseViewHolder, item: PatientSearchConfigResponse.DataDTO.OptionsDTO) {
        holder.setText(R.id.tv_project_name, item.name)
        // Only item.select drives the check, and nothing here writes it back, so callers change
        // the flag and then refresh the row.
        holder.getView<RadioButton>(R.id.rb_yes_department_director).isChecked = item.select

    }
}
