/*
 * Shows atomizer history grouped by date. Each date row hosts a nested list of that day's records,
 * bound by AtomizerHisChildAdapter. Tapping a record that has child entries flips its isSelect
 * flag and refreshes the nested list, and the child adapter then shows or hides that record's
 * sub-list and arrow. Taps are debounced with an 800 ms window against the shared
 * lastItemClickTime, so any accepted tap in another list that also updates it blocks taps here
 * too.
 */
package com.dorratro.studio.adapter.familydata

import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorratro.doctor.R
import com.dorratro.studio.ext.divider
import com.dorratro.studio.ext.vertical
import com.dorratro.studio.model.familydata.HistoryAtomizerListData
import com.dorratro.studio.ext.lastItemClickTime

class AtomizerHisAdapter : BaseQuickAdapter<HistoryAtomizerListData.DataDTO.MeasureDataDTO, BaseViewHolder>(R.layout.item_history_atomizer_list) {
    override fun convert(holder: BaseViewHolder, item: HistoryAtomizerListData.DataDTO.MeasureDataDTO) {
        holder.setText(R.id.tv_header_date, item.date)

        val it = holder.getView<RecyclerView>(R.id.rcv_history_atormizer_content)
        it.vertical()
        // Holders are reused, so the divider is added only the first time. Without this check,
        // every rebind would stack one more decoration.
        if (it.itemDecorationCount == 0) {
            it.divider {
                setDivider(1, true)
                setColor(Color.parseColor("#F8F8F8"))
                setIncludeVisible(false)
                setEndVisible(false)
            }
        }
        // A new adapter is created per bind. The click listener below captures this instance, so
        // it always toggles records of the date row it was bound with.
        val adapter = AtomizerHisChildAdapter()
        it.adapter = adapter
        adapter.setNewInstance(item.list)

        adapter.setOnItemClickListener(object : OnItemClickListener {
            val time = 800L
            override fun onItemClick(quickAdapter: BaseQuickAdapter<*, *>, clickedView: View, position: Int) {
                // 防抖动
                val currentTime = System.currentTimeMillis()
                // Example: with the last accepted tap at 1000 ms, a tap at 1500 gives 500 and is
                // ignored, while a tap at 1900 gives 900 and is handled. Only accepted taps move
                // the timestamp forward.
                val duration = currentTime - lastItemClickTime
                if (duration > time) {
                    lastItemClickTime = currentTime
                    // Records without children, whether null or empty, cannot expand, so their
                    // taps change nothing.
                    if ((adapter.data[position].child?.size?:0) >0){
                        adapter.data[position].isSelect=!adapter.data[position].isSelect
                        // The whole nested list is rebound so that the child adapter re-reads
                        // isSelect for the tapped record.
                        adapter.notifyDataSetChanged()
                    }
                }
            }
        })
    }
}
