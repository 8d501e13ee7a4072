/*
 * Binds one inquiry order into an item_inquiry_order row. BaseQuickAdapter calls convert once for
 * each bound item and passes a view holder that may still carry settings from an earlier item.
 * convert first fills the avatar, name, phone, pay time, title, amounts, order number, refund tag,
 * benefit remark and labor-fee texts. It then branches on service_status to pick the labor-fee
 * colors, the labor-fee views to hide, and one color. That color is later applied to both the
 * status badge text and its stroke. The row keeps no state of its own; every value comes from the
 * item.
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
import com.dorratro.studio.model.DocOrderResponse

/**
 * Every row uses the single layout passed to the constructor, so no item view types are involved.
 */
class InquiryOrderAdapter :
    BaseQuickAdapter<DocOrderResponse.DataDTO.ItemsDTO.DataDTOChild, BaseViewHolder>(R.layout.item_inquiry_order) {


    override fun convert(holder: BaseViewHolder, item: DocOrderResponse.DataDTO.ItemsDTO.DataDTOChild) {
        GlideUtils.loadImage(
            context,
            holder.getView(R.id.img_order_user_photo),
            item.user_info.head_image,
            50
        )
        var str = item.user_info.name
        // Both the text and the color test isEmpty, so they always change together: an empty name
        // shows the placeholder in #5A6266, and any other name, even one of only spaces, shows in
        // #0A0A0A. Further down the chain, the refund tag is gone unless doc_refund_status is
        // true.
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
            .setText(R.id.tv_benefit_remark, item.benefit_remark)


        var csb_status = holder.getView<ShapeTextView>(R.id.csb_status)
        val labor_cost_desc = holder.getView<TextView>(R.id.tv_order_labor_costs_desc)
        val labor_cost = holder.getView<TextView>(R.id.tv_order_labor_costs)
        // setVisible hides with INVISIBLE rather than GONE, so the logo keeps its space when
        // membership_flag is false.
        holder.setVisible(R.id.img_logo, item.user_info.membership_flag)



        //按服务状态设置劳务费显示及状态文字、边框颜色
        var strControlColor = "#F7830D"
        // Only status 2 uses #3D897A for the badge and #F7830D for the labor-fee texts; 1, 3, 4
        // and 5 use #999999 and gray texts. Any other value matches no branch, so the badge keeps
        // the #F7830D default and no labor-fee color or visibility is set.
        when (item.service_status) {
            1 -> {
                labor_cost_desc.setTextColor(Color.parseColor("#5A6266"))
                labor_cost.setTextColor(Color.parseColor("#CC2F2F2F"))
                strControlColor = "#999999"
                holder.setGone(R.id.ll_order_labor_costs, false)
                holder.setGone(R.id.tv_order_labor_costs_unit, false)
                holder.setGone(R.id.tv_order_labor_costs_status, true)
            }
            2 -> {
                strControlColor = "#3D897A"
                labor_cost_desc.setTextColor(Color.parseColor("#F7830D"))
                labor_cost.setTextColor(Color.parseColor("#F7830D"))
                holder.setGone(R.id.ll_order_labor_costs, false)
                holder.setGone(R.id.tv_order_labor_costs_unit, false)
                holder.setGone(R.id.tv_order_labor_costs_status, true)
            }
            3 -> {
                labor_cost_desc.setTextColor(Color.parseColor("#5A6266"))
                labor_cost.setTextColor(Color.parseColor("#CC2F2F2F"))
                strControlColor = "#999999"
                // Statuses 3 and 5 hide the labor-fee row, its unit and its status line, so the
                // service_fee text set above is not seen.
                holder.setGone(R.id.ll_order_labor_costs, true)
                holder.setGone(R.id.tv_order_labor_costs_unit, true)
                holder.setGone(R.id.tv_order_labor_costs_status, true)
            }
            4 -> {
                labor_cost_desc.setTextColor(Color.parseColor("#5A6266"))
                labor_cost.setTextColor(Color.parseColor("#CC2F2F2F"))
                strControlColor = "#999999"
                holder.setGone(R.id.ll_order_labor_costs, false)
                holder.setGone(R.id.tv_order_labor_costs_unit, false)
                // Status 4 is the only branch that shows the 劳务费 status line beside the amount and
                // unit.
                holder.setGone(R.id.tv_order_labor_costs_status, false)
            }
            5 -> {
                labor_cost_desc.setTextColor(Color.parseColor("#5A6266"))
                labor_cost.setTextColor(Color.parseColor("#CC2F2F2F"))
                strControlColor = "#999999"
                holder.setGone(R.id.ll_order_labor_costs, true)
                holder.setGone(R.id.tv_order_labor_costs_unit, true)
                holder.setGone(R.id.tv_order_labor_costs_status, true)
            }
        }

        // The badge text comes straight from service_status_str and does not depend on the branch
        // above.
        csb_status.text = item.service_status_str

        csb_status.setTextColor(Color.parseColor("$strControlColor"))
        // The same color goes to the border, and intoBackground rebuilds the background drawable
        // so the new stroke is drawn.
        csb_status.shapeDrawableBuilder.setStrokeColor(Color.parseColor(strControlColor))
            .intoBackground()
    }
}
