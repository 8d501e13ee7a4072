package com.dorratro.studio.model

import com.dorratro.doctor.entity.base.CommonReturn

/**
 *
 * @describe 医生端 - 订单列表返回
 */
class DocOrderResponse : CommonReturn() {
    /**
     * The nested objects start non-null, so a response without these fields still yields an empty
     * order list.
     */
    val data = OutData()

    class OutData {
        val items = Item()
    }

    class Item {
        val data = mutableListOf<OrderData>()
    }

    /**
     * The status codes listed on the fields are the only values documented for these integers.
     */
    data class OrderData(
        val id: String,
        val order_no: String,//订单号
        val order_status: Int,//订单状态：-2：订单关闭 -1：取消付款， 0：未付款， 1：执行中， 2：已完成 4：退款中 5：已退款
        val order_title: String,//订单标题
        val pay_amount: String,//支付价
        var pay_status: Int,//支付状态：-1：付款失败， 0：未付款， 1：已付款
        val created_at: String,//创建时间
        val updated_at: String,//更新时间（付款时间）
        val performance_status: Int,//绩效状态 0 未统计 1 已统计
        var apply_refund_type: Int,//申请退款类型：0：申请退款未通过， 1：申请退款， 2：已退款
        var apply_refund_text: String//申请退款文字
    )
}
