/*
 * Shows wheeze-measurement history grouped by date. Each outer row shows a date and hosts a
 * vertical inner list of that date's measurements. Each inner line shows result_content and
 * measure_time, and setBgStatus then sets a label and a colour from the numeric result. Inner rows
 * report themselves disabled, and touches on the inner list are handed to the outer row's view, so
 * a tap anywhere acts on the dated row.
 */
package com.dorratro.studio.adapter

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder
import com.dorratro.doctor.R
import com.dorratro.doctor.view.CommonShapeButton
import com.dorratro.studio.ext.vertical
import com.dorratro.studio.model.familydata.HistoryWheezeListData

class WheezesHisListAdapter : BaseQuickAdapter<HistoryWheezeListData.DataDTO.ItemsDTO, BaseViewHolder>(R.layout.item_history_wheezing_list) {
    override fun convert(holder: BaseViewHolder, item: HistoryWheezeListData.DataDTO.ItemsDTO) {
        holder.setText(R.id.tv_header_date, item.date)
        val rvHistoryWheezingContent = holder.getView<RecyclerView>(R.id.rcv_history_wheezing_content)
        rvHistoryWheezingContent.vertical()
        // A fresh inner adapter over item.list is created on every bind, so a recycled outer row
        // never shows another date's measurements.
        rvHistoryWheezingContent.adapter = object : CommonAdapter<HistoryWheezeListData.DataDTO.ItemsDTO.ListDTO>(context, R.layout.item_history_wheezing_list_content, item.list) {
            override fun convert(holder: ViewHolder, dataBean: HistoryWheezeListData.DataDTO.ItemsDTO.ListDTO, position: Int) {
                holder.setText(R.id.tv_wheezing_status, dataBean.result_content)
                        .setText(com.jalravo.imcommon.R.id.tv_time, dataBean.measure_time)
                //0-无哮鸣音，1-哮鸣音，其他-异常
                setBgStatus(holder.getView(R.id.tv_wheezing_status), holder.getView(R.id.tv_wheezing_status_text), dataBean.result)
            }

            override fun isEnabled(viewType: Int): Boolean {
                return false
            }
        }
        // Returning the outer row's onTouchEvent result means that whenever the row consumes a
        // touch, the inner list's own touch handling is skipped.
        rvHistoryWheezingContent.setOnTouchListener { _, e ->
            holder.itemView.onTouchEvent(e)
        }
    }

    /**
     * Maps result to a label on the text view and one colour used for both the button's text and
     * its fill. Each branch then calls redraw. Example: result 1 gives "Wheeze" with color_F53F3F.
     */
    fun setBgStatus(btn: CommonShapeButton, tv_wheezing_status: TextView, wheezing_status: Int) {
        val context = btn.context
        when (wheezing_status) {
            0 -> {
                tv_wheezing_status.text = "NO Wheeze"
                btn.setTextColor(context.resources.getColor(R.color.color_07C160))
                btn.setFillColor(0, context.resources.getColor(R.color.color_07C160))
                btn.redraw()
            }

            1 -> {
                tv_wheezing_status.text = "Wheeze"
                btn.setTextColor(context.resources.getColor(R.color.color_F53F3F))
                btn.setFillColor(0, context.resources.getColor(R.color.color_F53F3F))
                btn.redraw()
            }

            else -> {
                // Any value other than 0 or 1, including a negative one, falls through to this
                // error label and colour.
                tv_wheezing_status.text = "Error"
                btn.setTextColor(context.resources.getColor(R.color.color_7B62FEC))
                btn.setFillColor(0, context.resources.getColor(R.color.color_7B62FEC))
                btn.redraw()
            }
        }
    }
}
