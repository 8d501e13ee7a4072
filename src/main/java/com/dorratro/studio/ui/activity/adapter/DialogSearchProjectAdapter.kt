/*
 * Binds project filter entries to the shared selectable row and labels each one with its name.
 */
package com.dorratro.studio.ui.activity.adapter

import android.widget.RadioButton
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorratro.doctor.R
import com.dorratro.studio.model.patient.PatientSearchProjectResponse

//项目筛选adapter
class DialogSearchProjectAdapter :
    BaseQuickAdapter<PatientSearchProjectResponse.DataDTO, BaseViewHolder>(R.layout.item_filter_select_layout) {
    override fun convert(holder: BaseViewHolder, item: PatientSearchProjectResponse.DataDTO) {
        holder.setText(R.id.tv_project_name, item.name)
        // Each bind reads the selection from item.select, so toggling a choice means updating that
        // flag and notifying the adapter.
        holder.getView<RadioButton>(R.id.rb_yes_department_director).isChecked = item.select
    }
}
