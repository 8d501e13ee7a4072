/*
 * On a successful like reply, sets is_like, raises like_cnt, rebinds dynamicData and posts
 * LikeBus(postId, true) under the praise tag.
 */
package com.dorratro.studio.ui.activity.dynamic

import com.dorratro.doctor.entity.base.CommonReturn
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.studio.model.bean.LikeBus

import org.simple.eventbus.EventBus

class LikeSubscriber(private val activity: DynamicDetailActivity) : MySubscribe<CommonReturn>(activity,false) {
    override fun success(t: CommonReturn) {
        activity.dynamicData.is_like = true
        activity.dynamicData.like_cnt++
        activity.mDataBind.data = activity.dynamicData
        // The tag string must match the receiving subscriber's tag, or the list screens do not get
        // the change.
        EventBus.getDefault().post(LikeBus(activity.postId, true), "AbsDynamicListFragment.praise")
    }

    override fun onError(e: Throwable) {
    }
}
