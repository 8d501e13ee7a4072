/*
 * Fills the shared filter row layout with diagnosis entries, using diagnoses_name as the visible
 * label.
 */
package com.dorratro.studio.ui.activity.adapter

import android.widget.RadioButton
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorratro.doctor.R
import com.dorratro.studio.model.patient.PatientSearchDiagnosisResponse

/**
 * 诊断筛选adapter
 */
class DialogSearchDiagnosisAdapter :
    BaseQuickAdapter<PatientSearchDiagnosisResponse.DataDTO, BaseViewHolder>(R.layout.item_filter_select_layout) {
    override fun convert(holder: BaseViewHolder, item: PatientSearchDiagnosisResponse.DataDTO) {
        holder.setText(R.id.tv_project_name, item.diagnoses_name)
        // The checked state comes only from item.select and is set on every bind, so a reused row
        // never keeps a check from an earlier item.
        holder.getView<RadioButton>(R.id.rb_yes_department_director).isChecked = item.select

    }
}
