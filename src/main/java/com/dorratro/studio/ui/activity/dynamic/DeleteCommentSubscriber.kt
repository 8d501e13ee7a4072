/*
 * After a comment is deleted, resets the activity's comment page counter to 1 and then calls
 * getCommentList to reload the comments.
 */
package com.dorratro.studio.ui.activity.dynamic

import com.dorratro.doctor.entity.base.CommonReturn
import com.dorratro.doctor.network.MySubscribe

class DeleteCommentSubscriber(private val activity: DynamicDetailActivity) : MySubscribe<CommonReturn>(activity,false){
    override fun success(t: CommonReturn) {
        activity.commentPage = 1
        activity.getCommentList()
    }
}
