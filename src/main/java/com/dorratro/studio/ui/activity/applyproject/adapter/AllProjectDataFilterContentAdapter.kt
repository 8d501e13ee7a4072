/*
 * Binds each filter option ValueDTO to a row showing its name, with a check icon whose visibility
 * follows the item's own isSelect flag.
 */
package com.dorratro.studio.ui.activity.applyproject.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorratro.doctor.R
import com.dorratro.doctor.entity.project.AppliedProjectSearchResponse

class AllProjectDataFilterContentAdapter :
    BaseQuickAdapter<AppliedProjectSearchResponse.DataDTO.ValueDTO, BaseViewHolder>(R.layout.item_all_project_data_filter_content) {
    override fun convert(holder: BaseViewHolder, item: AppliedProjectSearchResponse.DataDTO.ValueDTO) {
        holder.setText(com.tencent.cloud.tuikit.roomkit.R.id.tv_name, item.name)
        // In BaseViewHolder, setVisible(false) makes the view INVISIBLE, so the icon keeps its
        // space and rows stay aligned.
        holder.setVisible(R.id.iv_select, item.isSelect)

    }

}
