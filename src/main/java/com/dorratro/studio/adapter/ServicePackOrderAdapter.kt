/*
 * Binds each service package order row: the order number with a label prefix, the title, the
 * amount and the creation time go straight into text views. A status badge is shown or hidden and
 * coloured from the order's numeric status, while its label comes from status_str.
 * BaseQuickAdapter calls convert for every bound row, so each visual property set here is set
 * again on every call.
 */
package com.dorratro.studio.adapter

import android.graphics.Color
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hjq.shape.view.ShapeTextView
import com.dorratro.doctor.R
import com.dorratro.doctor.entity.servicepack.ServicePackageOrderListResponse
import com.dorratro.doctor.utils.setShapeStrokeParam

/**
 * @Description: 服务包订单列表适配器
 *
 */
class ServicePackOrderAdapter(data: MutableList<ServicePackageOrderListResponse.ServicePackageOrder>) :
    BaseQuickAdapter<ServicePackageOrderListResponse.ServicePackageOrder, BaseViewHolder>(R.layout.item_service_pack_order, data) {

    override fun convert(holder: BaseViewHolder, item: ServicePackageOrderListResponse.ServicePackageOrder) {
        holder.setText(R.id.tv_service_pack_order_sn, "订单号：${item.order_no}")
            .setText(R.id.tv_service_pack_order_name, item.order_title)
            .setText(R.id.tv_service_pack_order_price, item.amount)
            .setText(R.id.tv_service_pack_order_time, item.created_at)
        holder.getView<ShapeTextView>(R.id.tv_service_pack_order_status).apply {
            // Reset first because the else branch hides the badge, and a reused row would
            // otherwise stay hidden.
            visibility = View.VISIBLE
            var color = "#F7830D"
            var borderColor = "#3D897A"
            // Status 1 gives text and border #3D897A, status 3 gives both #999999, and any other
            // value hides the badge.
            when (item.status) {
                1 -> color = "#3D897A"
                3 -> {
                    color = "#999999"
                    borderColor = "#999999"
                }
                else -> {
                    visibility = View.GONE
                    borderColor = "#F7830D"
                }
            }
            text = item.status_str
            setTextColor(Color.parseColor(color))
            // The outline (corner radius 3 dp) is set on every bind, so a row reused from another status never
            // keeps its old border.
            setShapeStrokeParam(this, borderColor, 3, true)
        }
    }
}
