/*
 * Binds one service package order into an item_service_pack_order row. convert loads the avatar
 * and fills the name, phone, pay time, title, price, labor fee, order number, refund tag and
 * benefit remark, then branches on service_status. Here statuses 0 and 3 share one branch, and the
 * badge is tv_order_status, made visible on each bind. Its border is set through
 * setShapeStrokeParam rather than the shape builder. The color chosen in the branch is the only
 * value carried from the branch to the badge.
 */
package com.dorratro.studio.adapter.order

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hjq.shape.view.ShapeTextView
import com.dorratro.doctor.R
import com.dorratro.doctor.entity.servicepack.ServicePackageOrderListResponse
import com.dorratro.doctor.utils.GlideUtils
import com.dorratro.doctor.utils.setShapeStrokeParam
import com.dorratro.doctor.utils.StringsUtil

class ServicePackOrderAdapter :
    BaseQuickAdapter<ServicePackageOrderListResponse.ServicePackageOrder, BaseViewHolder>(R.layout.item_service_pack_order) {


    override fun convert(holder: BaseViewHolder, item: ServicePackageOrderListResponse.ServicePackageOrder) {

        GlideUtils.loadImage(
            context,
            holder.getView(R.id.img_order_user_photo),
            item.user_info.head_image,
            50
        )
        var str = item.user_info.name
        // The placeholder and #5A6266 apply only when the name is empty; any other name shows as
        // given in #0A0A0A.
        holder.setText(
            R.id.tv_order_user_name,
            if (item.user_info.name.isEmpty()) "(未完善信息)" else str
        ).setTextColor(
            R.id.tv_order_user_name,
            Color.parseColor(if (item.user_info.name.isEmpty()) "#5A6266" else "#0A0A0A")
        )
            .setText(R.id.tv_order_user_cell, item.user_info.cell)
            .setText(R.id.tv_order_user_pay_time, "付款时间：${item.pay_success_time}")
            .setText(R.id.tv_order_service_name, item.order_title)
            .setText(R.id.tv_order_price, StringsUtil.changPriceTextSize(item.amount))
            //劳务费
            .setText(R.id.tv_order_labor_costs, StringsUtil.changPriceTextSize(item.service_fee))
            .setText(R.id.tv_order_labor_costs_status, "劳务费：${item.service_fee_status_str}")

            .setText(R.id.tv_service_pack_order_sn, "订单号：${item.order_no}")
            .setGone(R.id.tv_refund, !item.doc_refund_status)
            .setText(R.id.tv_benefit_remark, item.benefit_remark)


        // setVisible uses INVISIBLE for non-members, so the logo's space stays reserved.
        holder.setVisible(R.id.img_logo, item.user_info.membership_flag)

        var csb_status = holder.getView<ShapeTextView>(R.id.tv_order_status)
        val labor_cost_desc = holder.getView<TextView>(R.id.tv_order_labor_costs_desc)
        val labor_cost = holder.getView<TextView>(R.id.tv_order_labor_costs)


        // The badge is made visible on every bind, so a reused holder always shows it.
        csb_status?.visibility = View.VISIBLE
        //按服务状态设置劳务费显示及状态文字、边框颜色
        var strControlColor = "#F7830D"

        when (item.service_status) {

            // Statuses 0 and 3 show the whole labor-fee row, including the 劳务费 status line, with
            // #F7830D texts and a #3D897A badge.
            0, 3 -> {
                strControlColor = "#3D897A"
                holder.setGone(R.id.ll_order_labor_costs, false)
                holder.setGone(R.id.tv_order_labor_costs_unit, false)
                holder.setGone(R.id.tv_order_labor_costs_status, false)
                labor_cost_desc.setTextColor(Color.parseColor("#F7830D"))
                labor_cost.setTextColor(Color.parseColor("#F7830D"))
            }
            // Status 1 still shows the labor-fee row and status line but grays the texts, and the
            // badge becomes #999999.
            1 -> {
                strControlColor = "#999999"
                holder.setGone(R.id.ll_order_labor_costs, false)
                holder.setGone(R.id.tv_order_labor_costs_unit, false)
                holder.setGone(R.id.tv_order_labor_costs_status, false)
                labor_cost_desc.setTextColor(Color.parseColor("#5A6266"))
                labor_cost.setTextColor(Color.parseColor("#CC2F2F2F"))
            }


            // Status 2 hides the labor-fee row, unit and status line. Any value not listed keeps
            // the #F7830D default and sets no labor-fee visibility.
            2 -> {
                strControlColor = "#999999"
                labor_cost_desc.setTextColor(Color.parseColor("#5A6266"))
                labor_cost.setTextColor(Color.parseColor("#CC2F2F2F"))

                holder.setGone(R.id.ll_order_labor_costs, true)
                holder.setGone(R.id.tv_order_labor_costs_unit, true)
                holder.setGone(R.id.tv_order_labor_costs_status, true)
            }
        }

        csb_status?.text = item.service_status_str
        csb_status.setTextColor(Color.parseColor("$strControlColor"))

        // Passes the chosen color, 50 and true to setShapeStrokeParam for the badge border; for
        // example, status 1 draws it in #999999.
        setShapeStrokeParam(csb_status, strControlColor, 50, true)
    }
}
