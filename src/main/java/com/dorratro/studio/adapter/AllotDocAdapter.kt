/*
 * Binds each doctor entry's name, job rank and distribute count into an item_doc_data row.
 */
package com.dorratro.studio.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorratro.doctor.R
import com.dorratro.doctor.entity.AllotDocResponse

/**
 * 移交医生adp
 */
class AllotDocAdapter : BaseQuickAdapter<AllotDocResponse.DataBean.ListBean, BaseViewHolder>(
    R.layout.item_doc_data
) {
    override fun convert(holder: BaseViewHolder, item: AllotDocResponse.DataBean.ListBean) {
        // The count is turned into a String because an Int passed to setText would be read as a
        // string resource id.
        holder.setText(com.tencent.cloud.tuikit.roomkit.R.id.tv_name,item.name)
            .setText(R.id.tv_job,item.job_rank)
            .setText(com.jalravo.imcommon.R.id.tv_num ,item.distribute_num.toString())
    }
}
