/*
 * On a successful unlike reply, clears is_like, lowers like_cnt, rebinds dynamicData and posts
 * LikeBus(postId, false) under the praise tag.
 */
package com.dorratro.studio.ui.activity.dynamic

import com.dorratro.doctor.entity.base.CommonReturn
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.studio.model.bean.LikeBus

import org.simple.eventbus.EventBus

class LikeDeleteSubscriber(private val activity: DynamicDetailActivity) : MySubscribe<CommonReturn>(activity,false) {
    override fun success(t: CommonReturn) {
        activity.dynamicData.is_like = false
        activity.dynamicData.like_cnt--
        if (activity.dynamicData.like_cnt < 0) {
            // Resets to 0 when the decrement went below it, e.g. a count of 0 becomes -1, then 0.
            activity.dynamicData.like_cnt = 0
        }
        activity.mDataBind.data = activity.dynamicData
        EventBus.getDefault().post(LikeBus(activity.postId, false), "AbsDynamicListFragment.praise")
    }

    override fun onError(e: Throwable) {
    }
}
