/*
 * Finishes an unlike request. On success, when `change` is set, it marks the row at `position`
 * unliked, lowers its count and redraws that row. It then always posts LikeBus(id, false) on the
 * praise tag so the feed fragments sync. Errors are ignored, so nothing changes on failure.
 */
package com.dorratro.studio.ui.fragment.doctordynamic

import androidx.fragment.app.FragmentActivity

import com.dorratro.doctor.entity.base.CommonReturn
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.studio.model.bean.LikeBus

import org.simple.eventbus.EventBus

class CancelPraiseSubscriber(
    val change: Boolean,
    val fragment: AbsDynamicListFragment,
    val position: Int,
    val id: Int,
    activity: FragmentActivity?,
) : MySubscribe<CommonReturn>(activity, false) {


    override fun success(t: CommonReturn) {
        if (change) {
            // `position` must still point at the same post in dataList when the response arrives.
            fragment.dataList.get(position).is_like = false
            fragment.dataList.get(position).like_cnt--
            fragment.adapter.notifyItemChanged(position)
        }
        // Posted whether or not `change` is set; fragments whose row already shows the post as
        // unliked skip it after comparing states.
        EventBus.getDefault().post(LikeBus(id, false), "AbsDynamicListFragment.praise")
    }

    override fun onMyError(code: Int, errorMessage: String?) {
    }

}
