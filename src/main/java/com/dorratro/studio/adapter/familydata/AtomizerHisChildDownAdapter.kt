/*
 * Binds the innermost atomizer rows with their measure time and a duration that joins nebuTime and
 * nebuUnit without a separator, just as the parent rows do. It uses its own layout and sets up no
 * nesting or click handling.
 */
package com.dorratro.studio.adapter.familydata

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorratro.doctor.R
import com.dorratro.studio.model.familydata.HistoryAtomizerListData

class AtomizerHisChildDownAdapter  : BaseQuickAdapter<HistoryAtomizerListData.DataDTO.MeasureDataDTO.ListDTO, BaseViewHolder>(R.layout.item_history_atormizer_list_down_content) {
    override fun convert(holder: BaseViewHolder, item: HistoryAtomizerListData.DataDTO.MeasureDataDTO.ListDTO) {
        holder.setText(R.id.tv_atormizer_status_text, item.measure_time)
            .setText(R.id.tv_time, "${item.nebuTime}${item.nebuUnit}")

    }
}
