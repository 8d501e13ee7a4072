/*
 * Binds one member order into an item_member_order row, following the same steps as the inquiry
 * list. It reads MemberOrderResponse items, sets no benefit remark, and numbers service_status
 * from 0 to 3. convert fills the texts first. The status branch then picks the labor-fee colors
 * and visibility, plus one color shared by the status badge text and its stroke. BaseQuickAdapter
 * calls convert for each bound item, with a holder that may be reused.
 */
package com.dorratro.studio.adapter.order

import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hjq.shape.view.ShapeTextView
import com.dorratro.doctor.R
import com.dorratro.doctor.utils.GlideUtils
import com.dorratro.doctor.utils.StringsUtil
import com.dorratro.studio.model.order.MemberOrderResponse

class MemberOrderAdapter :
    BaseQuickAdapter<MemberOrderResponse.DataDTO.DataDTOChild, BaseViewHolder>(R.layout.item_member_order) {


    override fun convert(holder: BaseViewHolder, item: MemberOrderResponse.DataDTO.DataDTOChild) {
        GlideUtils.loadImage(
            context,
            holder.getView(R.id.img_order_user_photo),
            item.user_info.head_image,
            50
        )
        var str = item.user_info.name
        // The blank-name test runs once for the text and once for the color, so an empty name
        // gives the placeholder in #5A6266 and any non-empty name shows in #0A0A0A.
        holder.setText(
            R.id.tv_order_user_name,
            if (item.user_info.name.isEmpty()) "(未完善信息)" else str
        ).setTextColor(
            R.id.tv_order_user_name,
            Color.parseColor(if (item.user_info.name.isEmpty()) "#5A6266" else "#0A0A0A")
        )
            .setText(R.id.tv_order_user_cell, item.user_info.cell)
            .setText(R.id.tv_time, "付款时间：${item.pay_success_time}")
            .setText(R.id.tv_server_name, item.order_title)
            .setText(R.id.tv_money, StringsUtil.changPriceTextSize(item.amount))
            .setText(R.id.order_num, "订单号：${item.order_no}")
            .setGone(R.id.tv_refund, !item.doc_refund_status)
            .setText(R.id.tv_order_labor_costs_status, "劳务费：${item.service_fee_status_str}")
            //劳务费
            .setText(R.id.tv_order_labor_costs, StringsUtil.changPriceTextSize(item.service_fee))
            .setText(R.id.tv_server_type, item.order_type_name)


        val csb_status = holder.getView<ShapeTextView>(R.id.csb_status)
        val labor_cost_desc = holder.getView<TextView>(R.id.tv_order_labor_costs_desc)
        val labor_cost = holder.getView<TextView>(R.id.tv_order_labor_costs)
        // With setVisible the logo becomes INVISIBLE, not GONE, so the layout does not shift for
        // non-members.
        holder.setVisible(R.id.img_logo, item.user_info.membership_flag)


        //按服务状态设置劳务费显示及状态文字、边框颜色
        var strControlColor = "#F7830D"
        // Status 1 alone gets a #3D897A badge with #F7830D labor-fee texts; 0, 2 and 3 use #999999
        // and gray texts. Values outside 0 to 3 keep the #F7830D default and touch no labor-fee
        // view.
        when (item.service_status) {
            0 -> {
                labor_cost_desc.setTextColor(Color.parseColor("#5A6266"))
                labor_cost.setTextColor(Color.parseColor("#CC2F2F2F"))
                strControlColor = "#999999"
                holder.setGone(R.id.ll_order_labor_costs, false)
                holder.setGone(R.id.tv_order_labor_costs_unit, false)
                holder.setGone(R.id.tv_order_labor_costs_status, true)
            }
            1 -> {
                strControlColor = "#3D897A"
                labor_cost_desc.setTextColor(Color.parseColor("#F7830D"))
                labor_cost.setTextColor(Color.parseColor("#F7830D"))
                holder.setGone(R.id.ll_order_labor_costs, false)
                holder.setGone(R.id.tv_order_labor_costs_unit, false)
                holder.setGone(R.id.tv_order_labor_costs_status, true)
            }
            // Status 2 is the only branch here that shows the 劳务费 status line along with the
            // amount and unit.
            2 -> {
                labor_cost_desc.setTextColor(Color.parseColor("#5A6266"))
                labor_cost.setTextColor(Color.parseColor("#CC2F2F2F"))
                strControlColor = "#999999"
                holder.setGone(R.id.ll_order_labor_costs, false)
                holder.setGone(R.id.tv_order_labor_costs_unit, false)
                holder.setGone(R.id.tv_order_labor_costs_status, false)
            }

            // Status 3 hides the labor-fee row, its unit and its status line together.
            3 -> {
                labor_cost_desc.setTextColor(Color.parseColor("#5A6266"))
                labor_cost.setTextColor(Color.parseColor("#CC2F2F2F"))
                strControlColor = "#999999"
                holder.setGone(R.id.ll_order_labor_costs, true)
                holder.setGone(R.id.tv_order_labor_costs_unit, true)
                holder.setGone(R.id.tv_order_labor_costs_status, true)
            }


        }

        csb_status.text = item.service_status_str

        // Text and border both take strControlColor; for example, service_status 1 paints both
        // #3D897A, and 3 paints both #999999.
        csb_status.setTextColor(Color.parseColor("$strControlColor"))
        // intoBackground rebuilds the shape drawable so the changed stroke color is applied to the
        // view.
        csb_status.shapeDrawableBuilder.setStrokeColor(Color.parseColor(strControlColor))
            .intoBackground()
    }
}
