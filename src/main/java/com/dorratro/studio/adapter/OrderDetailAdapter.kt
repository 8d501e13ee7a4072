/*
 * Shows appointment rows with status, contact line and time. Implementing LoadMoreModule lets the
 * base adapter attach its load-more handling for paged lists.
 */
package com.dorratro.studio.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorratro.doctor.R
import com.dorratro.doctor.entity.AppointmentResponse

class OrderDetailAdapter :
    BaseQuickAdapter<AppointmentResponse.DataBean.ListBean, BaseViewHolder>(R.layout.item_order),
    LoadMoreModule {

    override fun convert(
        holder: BaseViewHolder,
        item: AppointmentResponse.DataBean.ListBean
    ) {
        holder
            .setText(R.id.tv_status, item.appointment_status)
            .setText(R.id.tv_name,item.appointment_people_name+"   ("+item.appointment_people_phone+")")
            .setText(R.id.tv_time,item.appointment_time)
    }
}
