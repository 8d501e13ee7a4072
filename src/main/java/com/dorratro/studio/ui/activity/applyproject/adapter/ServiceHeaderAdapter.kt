/*
 * Lists options as radio-style rows with their labels. The selected icon appears only on the row
 * whose position equals select. select starts at -1, so no row is marked until a caller sets it
 * and items are rebound.
 */
package com.dorratro.studio.ui.activity.applyproject.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorratro.doctor.R
import com.dorratro.doctor.entity.ProjectFormResponse

class ServiceHeaderAdapter() : BaseQuickAdapter<ProjectFormResponse.LastOption, BaseViewHolder>(R.layout.item_header_service) {
    var select = -1
    override fun convert(holder: BaseViewHolder, item: ProjectFormResponse.LastOption) {
        holder.setText(com.jalravo.imres.R.id.tv_title,item.label)
        holder.setImageResource(R.id.iv_state,if(select==holder.layoutPosition) R.mipmap.icon_radio_select else R.mipmap.icon_radio_unselect)
    }

}
