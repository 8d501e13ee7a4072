/*
 * Applies a page of member orders to the fragment. Both the refresh and load-more indicators are
 * closed, whichever one started the request. Page 1 replaces the list and later pages append, a
 * false has_next stops further load-more, and the empty view shows only when the adapter holds no
 * rows after the update.
 */
package com.dorratro.studio.ui.activity.reference

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.studio.model.order.MemberOrderResponse
import kotlinx.android.synthetic.main.fragment_member_order.*

open class MemberOrderDataSubscriber(
    val fragment: MemberOrderFragment,
    activity: FragmentActivity?
) : MySubscribe<MemberOrderResponse>(activity, false) {
     override fun success(data: MemberOrderResponse) {
        val list = data.data.list
        val pager = data.data.pager
        fragment.smartRefreshLayout.finishRefresh()
        fragment.smartRefreshLayout.finishLoadMore()
        if (!pager.has_next) fragment.smartRefreshLayout.setNoMoreData(true)
        if (fragment.page == 1) fragment.memberOrderAdapter.setNewInstance(list) else fragment.memberOrderAdapter.addData(
            list
        )
        if (fragment.memberOrderAdapter.data.size==0) fragment.ll_nodata.visibility = View.VISIBLE else  fragment.ll_nodata.visibility = View.GONE
    }

}
