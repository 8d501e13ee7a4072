/*
 * After a comment is created, clears the input and draft, resets paging to page 1, then reloads
 * the detail and the comment list.
 */
package com.dorratro.studio.ui.activity.dynamic

import com.dorratro.doctor.entity.CommentCreateResponse
import com.dorratro.doctor.network.MySubscribe

class PublishCommentSubscriber(private val activity: DynamicDetailActivity) : MySubscribe<CommentCreateResponse>(activity,true) {
    override fun success(t: CommentCreateResponse) {
        activity.mDataBind.etContent.text.clear()
        activity.draft = ""
        // Reset before getCommentList so the reload starts from the first page.
        activity.commentPage = 1
        activity.getDynamicDetail(true)
        activity.getCommentList()
    }
}
