/*
 * Finishes a like request. On success, when `change` is set, it marks the row at `position` liked,
 * raises its count and redraws that row. It then always posts LikeBus(id, true) on the praise tag.
 * A failed request is ignored, so nothing changes.
 */
package com.dorratro.studio.ui.fragment.doctordynamic

import androidx.fragment.app.FragmentActivity

import com.dorratro.doctor.entity.base.CommonReturn
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.studio.model.bean.LikeBus

import org.simple.eventbus.EventBus

class PraiseSubscriber(
    val change: Boolean,
    val fragment: AbsDynamicListFragment,
    val position: Int,
    val id: Int,
    activity: FragmentActivity?,
) : MySubscribe<CommonReturn>(activity, false) {


    override fun success(t: CommonReturn) {
        if (change) {
            fragment.dataList.get(position).is_like = true
            // For example, a post with 5 likes shows 6; `position` must still index the same post.
            fragment.dataList.get(position).like_cnt++

            fragment.adapter.notifyItemChanged(position)
        }

        // A fragment whose row is already liked ignores this, so the count in the updated fragment
        // is not raised twice.
        EventBus.getDefault().post(LikeBus(id, true), "AbsDynamicListFragment.praise")

    }

    override fun onMyError(code: Int, errorMessage: String?) {
    }

}
