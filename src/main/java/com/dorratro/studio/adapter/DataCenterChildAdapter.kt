/*
 * Binds one child cell of a data-center group with its name and count, and hides the cell's
 * separator line when the cell ends a row.
 */
package com.dorratro.studio.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorratro.doctor.R
import com.dorratro.doctor.entity.DataCenterResponse

/**
 * 数据中心2级
 */
class DataCenterChildAdapter :
    BaseQuickAdapter<DataCenterResponse.DataBean.DataBeanX, BaseViewHolder>(R.layout.item_data_center_child) {

    override fun convert(holder: BaseViewHolder, item: DataCenterResponse.DataBean.DataBeanX) {
        holder.setText(com.jalravo.imres.R.id.tv_title, item.name).setText(com.jalravo.imcommon.R.id.tv_num, item.count.toString())
        // The per-row count is taken from this adapter's own item count. With 5 items there are 3
        // per row, so positions 2 and 5 satisfy (position + 1) % 3 == 0 and lose their line.
        val itemNumEveryLine: Int = if (itemCount > 6) {
            2
        } else {
            3
        }
        holder.setGone(R.id.view_line,(holder.layoutPosition + 1 ) % itemNumEveryLine==0)
    }
}
