/*
 * After the post is deleted, broadcasts its postId under the delete tag and then closes the detail
 * screen.
 */
package com.dorratro.studio.ui.activity.dynamic

import com.dorratro.doctor.entity.base.CommonReturn
import com.dorratro.doctor.network.MySubscribe
import org.simple.eventbus.EventBus

class DeleteReleaseSubscriber(private val activity: DynamicDetailActivity) : MySubscribe<CommonReturn>(activity,

    false
){
    override fun success(commonReturn: CommonReturn) {
        EventBus.getDefault().post(activity.postId, "AbsDynamicListFragment.delete")
        activity.finish()
    }
}
