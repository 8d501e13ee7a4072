/*
 * Binds one doctor row in the popup that assigns doctors within a second-level team. The row shows
 * the name, job rank, the number of assigned people followed by "人", an orange checked or
 * unchecked icon chosen by isSelect, and the avatar loaded with Glide.
 */
package com.dorratro.studio.adapter

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorratro.doctor.R
import com.dorratro.doctor.entity.AllotDocResponse

/**
 * 二级团队 分配医生弹窗
 */
class DistributionDocAdapter :
    BaseQuickAdapter<AllotDocResponse.DataBean.ListBean, BaseViewHolder>(R.layout.item_distribution_doc) {

    override fun convert(holder: BaseViewHolder, item: AllotDocResponse.DataBean.ListBean) {
        // The check icon is read only from item.isSelect at bind time. Toggling a selection
        // therefore needs the item updated and the row rebound before the icon changes.
        holder.setText(com.tencent.cloud.tuikit.roomkit.R.id.tv_name, item.name).setText(R.id.tv_job, item.job_rank)
            .setText(com.jalravo.imcommon.R.id.tv_num, "${item.distribute_num}人")
            .setImageResource(R.id.iv_check, if (item.isSelect) R.mipmap.ic_check_orange_right else R.mipmap.ic_uncheck_orange_right)
        Glide.with(context).load(item.avatar).into(holder.getView(com.jalravo.imcommon.R.id.iv_head))
    }
}
