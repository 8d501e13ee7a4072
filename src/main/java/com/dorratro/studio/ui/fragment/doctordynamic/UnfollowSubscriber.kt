/*
 * Handles a successful unfollow request for one item: clears the follow flag in the fragment's
 * data list, redraws that row and posts the doctor id with false on the same attention EventBus
 * tag used for following.
 */
package com.dorratro.studio.ui.fragment.doctordynamic

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.dorratro.doctor.entity.base.CommonReturn
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.studio.model.DynamicListResponse.DataBean.ItemsBean
import com.dorratro.studio.model.bean.AttentionBus
import org.simple.eventbus.EventBus

internal class UnfollowSubscriber(private val fragment: AbsDynamicListFragment, private val position: Int, private val id: Int, activity: FragmentActivity) :
        MySubscribe<CommonReturn>(activity as Context?, false) {
    override fun success(t: CommonReturn) {
        (fragment.dataList[position] as ItemsBean).is_follow = false
        // Only the row at position is rebound.
        fragment.adapter.notifyItemChanged(position)
        EventBus.getDefault().post(AttentionBus(id, false), "AbsDynamicListFragment.attention")
    }

}
