/*
 * Handles a successful follow request for one item: marks the item in the fragment's data list as
 * followed, redraws that row and broadcasts the doctor id with true on the attention EventBus tag.
 */
package com.dorratro.studio.ui.fragment.doctordynamic

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.dorratro.doctor.entity.base.CommonReturn
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.studio.model.DynamicListResponse.DataBean.ItemsBean
import com.dorratro.studio.model.bean.AttentionBus
import org.simple.eventbus.EventBus

internal class FollowSubscriber(private val fragment: AbsDynamicListFragment, private val position: Int, private val id: Int, activity: FragmentActivity) : MySubscribe<CommonReturn>(
        activity as Context?, false) {
    override fun success(t: CommonReturn) {
        (fragment.dataList[position] as ItemsBean).is_follow = true
        fragment.adapter.notifyItemChanged(position)
        // The tag string must match the one that subscribers register on, or they never receive
        // this event.
        EventBus.getDefault().post(AttentionBus(id, true), "AbsDynamicListFragment.attention")
    }

}
