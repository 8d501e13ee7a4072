/*
 * On a successful refund, shows a toast and calls onRefresh, so the list reloads from page 1 with
 * load-more enabled again.
 */
package com.dorratro.studio.ui.activity.reference

import androidx.fragment.app.FragmentActivity
import com.prinozo.util.ToastUtil
import com.dorratro.doctor.entity.base.CommonReturn
import com.dorratro.doctor.network.MySubscribe
import kotlinx.android.synthetic.main.fragment_member_order.*

open class RefundSubscriber(
    val fragment: MemberOrderFragment,
    activity: FragmentActivity?
) : MySubscribe<CommonReturn>(activity,true) {
    override fun success(data: CommonReturn) {
        ToastUtil.showCommonToast("退款成功")
        fragment.onRefresh(fragment.smartRefreshLayout)
    }
}
