/*
 * Holds the doctor-side order list reply by extending CommonReturn with a data object. That object
 * nests one page of order rows under items.data and the page counters under pager. Every nested
 * object and list starts as an empty instance and every number starts at 0, so a newly built reply
 * has no nulls on the path down to the rows. Each row carries its own user_info.
 */
package com.dorratro.studio.model

import com.dorratro.doctor.entity.base.CommonReturn

/**
 *
 * @describe 医生端 - 订单列表返回
 */
class DocOrderResponse : CommonReturn() {
    val data = DataDTO()

    class DataDTO {
        val items = ItemsDTO()
        val pager = PagerDTO()

        class PagerDTO {
            var current_page = 0
            var last_page = 0
            var total = 0
        }

        class ItemsDTO {
            /**
             * A val list: the reference is fixed, but rows can still be added or removed in place.
             */
            val data = mutableListOf<DataDTOChild>()

            class DataDTOChild {
                var id: String? = null
                var order_no: String? = null//订单号
                var order_status = 0//订单状态：-2：订单关闭 -1：取消付款， 0：未付款， 1：执行中， 2：已完成 4：退款中 5：已退款
                var order_title: String? = null//订单标题
                var order_type_name: String? = null
                var pay_amount: String? = null//支付价
                var amount: String? = null
                var pay_status = 0//支付状态：-1：付款失败， 0：未付款， 1：已付款
                var pay_success_time: String? = null
                var created_at: String? = null//创建时间
                var updated_at: String? = null//更新时间（付款时间）
                var performance_status = 0//绩效状态 0 未统计 1 已统计
                var apply_refund_type = 0//申请退款类型：0：申请退款未通过， 1：申请退款， 2：已退款
                var apply_refund_text: String? = null//申请退款文字
                var service_status = 0
                var service_status_str: String? = null
                var service_fee: String? = null
                var service_fee_status_str: String? = null
                var benefit_remark: String? = null
                var doc_refund_status = false
                var user_id = 0
                // Starts as an empty UserInfoDTO; its user_id is separate from the row's own
                // user_id, and nothing here keeps the two equal.
                var user_info = UserInfoDTO()
            }

            class UserInfoDTO {
                var user_id = 0
                var name: String = ""
                var cell: String? = null
                var head_image: String? = null
                var membership_flag = false
            }
        }
    }
}
