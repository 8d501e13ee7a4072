/*
 * Binds each category entry from the data-center response to one row of the disease table, showing
 * its name as the label and its count, turned into text, as the value.
 */
package com.dorratro.studio.adapter.workroom

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorratro.doctor.R
import com.dorratro.doctor.entity.DataCenterResponse

class ClassifyDiseaseAdapter : BaseQuickAdapter<DataCenterResponse.DataBean.DataBeanX, BaseViewHolder>(R.layout.item_classify_disease_table) {

    override fun convert(holder: BaseViewHolder, item: DataCenterResponse.DataBean.DataBeanX) {
        holder.setText(R.id.tv_label, item.name)
            .setText(R.id.tv_value, item.count.toString())
    }

}
