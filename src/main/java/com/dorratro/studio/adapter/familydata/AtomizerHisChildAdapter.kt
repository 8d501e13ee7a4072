/*
 * Binds one atomizer record: its measure time, and a duration formed by joining nebuTime and
 * nebuUnit with no separator (10 and "min" give "10min"). The record's own child entries go into a
 * nested list bound by AtomizerHisChildDownAdapter. The arrow icon and that list follow isSelect,
 * which the parent adapter's click handler flips.
 */
package com.dorratro.studio.adapter.familydata

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorratro.doctor.R
import com.dorratro.studio.ext.divider
import com.dorratro.studio.ext.vertical
import com.dorratro.studio.model.familydata.HistoryAtomizerListData

class AtomizerHisChildAdapter : BaseQuickAdapter<HistoryAtomizerListData.DataDTO.MeasureDataDTO.ListDTO, BaseViewHolder>(R.layout.item_history_atormizer_list_content) {
    override fun convert(holder: BaseViewHolder, item: HistoryAtomizerListData.DataDTO.MeasureDataDTO.ListDTO) {
        holder.setText(R.id.tv_atormizer_status_text, item.measure_time)
            .setText(R.id.tv_time, "${item.nebuTime}${item.nebuUnit}")
        val it = holder.getView<ImageView>(R.id.img_select_atormizer_childen)
        val recyclerContent = holder.getView<RecyclerView>(R.id.rcv_img_select_atormizer_childen)


        recyclerContent.vertical()
        // Checked because views are recycled. The divider is attached once per RecyclerView, not
        // on every bind.
        if (recyclerContent.itemDecorationCount == 0) {
            recyclerContent.divider {
                setDivider(1, true)
                setColor(Color.parseColor("#F8F8F8"))
                setStartVisible(true)
                setEndVisible(false)
            }
        }
        val adapter = AtomizerHisChildDownAdapter()
        recyclerContent.adapter = adapter
        adapter.setNewInstance(item.child)
        // Only records with at least one child show the arrow. The nested list is visible only
        // while isSelect is true, with the up arrow; otherwise it is gone and the down arrow is
        // shown.
        if ((item.child?.size?:0) >0){
            it.visibility=View.VISIBLE
            if (item.isSelect) {
                it.setImageResource(R.drawable.icon_atormizer_childen_up)
                recyclerContent.visibility = View.VISIBLE
            } else {
                it.setImageResource(R.drawable.icon_atormizer_childen_down)
                recyclerContent.visibility = View.GONE
            }
        }else{
            it.visibility=View.GONE
        }

    }
}
