/*
 * Binds the option list of a filter dialog, showing each option's name and a radio button checked
 * according to its select flag.
 */
package com.dorratro.studio.ui.activity.adapter

import android.widget.RadioButton
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorratro.doctor.R
import com.dorratro.studio.model.patient.PatientSearchConfigResponse

class DialogFilterSelectAdapter :
    BaseQuickAdapter<PatientSearchConfigResponse.DataDTO.OptionsDTO, BaseViewHolder>(R.layout.item_filter_select_layout) {
    override fun convert(
        holder: BaseViewHolder, item: PatientSearchConfigResponse.DataDTO.OptionsDTO
    ) {
        //项目名称
        holder.setText(R.id.tv_project_name, item.name)

        //是否选中
        val tv_is_head_doctor: RadioButton = holder.getView(R.id.rb_yes_department_director)
        // This is set on every bind, so a recycled row never keeps the previous option's checked
        // state. Nothing here writes a tap back to item.select.
        tv_is_head_doctor.isChecked = item.select
    }
}
