/*
 * Runs after a successful follow-state request: it flips the local is_follow flag, shows exactly
 * one of the two attention labels to match, and posts an AttentionBus notice carrying true.
 */
package com.dorratro.studio.ui.activity.dynamic

import android.view.View
import com.growingio.android.sdk.autoburry.VdsAgent
import com.dorratro.doctor.entity.base.CommonReturn
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.studio.model.bean.AttentionBus
import org.simple.eventbus.EventBus

class AttentionStateSubscriber(private val activity: DynamicDetailActivity) : MySubscribe<CommonReturn>(activity,false){
    override fun success(t: CommonReturn) {
        // The flag is toggled rather than read from the response, so two successes in a row leave
        // it where it started.
        activity.dynamicData.is_follow = !activity.dynamicData.is_follow
        val tvNotAttention = activity.mDataBind.tvNotAttention
        val notAttentionVisibility = if (activity.dynamicData.is_follow) View.GONE else View.VISIBLE
        tvNotAttention.visibility = notAttentionVisibility
        VdsAgent.onSetViewVisibility(tvNotAttention, notAttentionVisibility)
        val tvHasAttention = activity.mDataBind.tvHasAttention
        val hasAttentionVisibility = if (activity.dynamicData.is_follow) View.VISIBLE else View.GONE
        tvHasAttention.visibility = hasAttentionVisibility
        VdsAgent.onSetViewVisibility(tvHasAttention, hasAttentionVisibility)
        // Receivers match on this tag string, so it must stay identical to the one they register.
        EventBus.getDefault().post(AttentionBus(activity.postId,true), "AbsDynamicListFragment.attention")
    }
}
