/*
 * Handles success the same way as AttentionStateSubscriber, except that the AttentionBus notice it
 * posts carries false. It flips is_follow, shows exactly one of the two attention labels to match,
 * and notifies receivers of the shared tag about this post.
 */
package com.dorratro.studio.ui.activity.dynamic

import android.view.View
import com.growingio.android.sdk.autoburry.VdsAgent
import com.dorratro.doctor.entity.base.CommonReturn
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.studio.model.bean.AttentionBus
import org.simple.eventbus.EventBus

class AttentionSubscriber(private val activity: DynamicDetailActivity) : MySubscribe<CommonReturn>(activity,false){
    override fun success(t: CommonReturn) {
        // The flag is flipped locally, so it stays correct only if each success matches one real
        // state change on the server.
        activity.dynamicData.is_follow = !activity.dynamicData.is_follow
        val tvNotAttention = activity.mDataBind.tvNotAttention
        val notAttentionVisibility = if (activity.dynamicData.is_follow) View.GONE else View.VISIBLE
        tvNotAttention.visibility = notAttentionVisibility
        VdsAgent.onSetViewVisibility(tvNotAttention, notAttentionVisibility)
        val tvHasAttention = activity.mDataBind.tvHasAttention
        val hasAttentionVisibility = if (activity.dynamicData.is_follow) View.VISIBLE else View.GONE
        tvHasAttention.visibility = hasAttentionVisibility
        VdsAgent.onSetViewVisibility(tvHasAttention, hasAttentionVisibility)
        EventBus.getDefault().post(AttentionBus(activity.postId,false), "AbsDynamicListFragment.attention")
    }
}
