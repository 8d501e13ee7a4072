/*
 * Binds one dashboard cell: its count, unit and title, plus a background picked by the cell's
 * position. When business_tag is "company_workroom", the unit is shown and the backgrounds cycle
 * through two drawables. Any other tag hides the unit and cycles through three images. For
 * example, at position 4 the two-item list gives index 4 % 2 = 0, the order background, and the
 * three-item list gives 4 % 3 = 1, the patient-add background.
 */
package com.dorratro.studio.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorratro.doctor.R
import com.dorratro.doctor.entity.WorkBenchDataResponse

class WorkBenchDataChildAdapter constructor(val business_tag: String) : BaseQuickAdapter<WorkBenchDataResponse.DataBean, BaseViewHolder>(R.layout.item_workbench_data_child_new) {

    val bgRes = mutableListOf(R.mipmap.bg_patient_total,R.mipmap.bg_patient_add,R.mipmap.bg_patient_warning)
    val companyWorkroombgRes = mutableListOf(R.drawable.icon_service_order_bg,R.drawable.icon_service_doc_bg)
    override fun convert(holder: BaseViewHolder, item: WorkBenchDataResponse.DataBean) {
        holder.setText(R.id.tv_total_num,item.num.toString())
            .setText(R.id.tv_total_unit,item.unit)
            .setVisible(R.id.tv_total_unit, "company_workroom" == business_tag)
            .setText(R.id.tv_title,item.name)
            .setBackgroundResource(R.id.cl_root, if ("company_workroom" == business_tag) companyWorkroombgRes[holder.layoutPosition % 2] else bgRes[holder.layoutPosition % 3])
    }
}
