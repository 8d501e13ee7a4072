/*
 * Applies one page of comments to the detail screen: it closes an open refresh header, replaces or
 * appends adapter data, updates load-more state and scrolls to the comments once if asked.
 */
package com.dorratro.studio.ui.activity.dynamic

import com.dorratro.doctor.entity.CommentListResponse
import com.dorratro.doctor.network.MySubscribe

class CommentListSubscriber(private val activity: DynamicDetailActivity) : MySubscribe<CommentListResponse>(activity,false){
    override fun success(t: CommentListResponse) {
        val state = activity.mDataBind.srlRefresh.state
        if (state.isOpening && state.isHeader) {
            activity.mDataBind.srlRefresh.finishRefresh()
        }
        // Pages are compared as strings: "1" replaces the list, and any other page appends.
        if (t.data.pager.current_page == "1") {
            activity.commentAdapter.setNewInstance(t.data.items)
        } else {
            activity.commentAdapter.addData(t.data.items)
        }
        // last_page is turned into a string to compare; for example, current_page "3" with
        // last_page 3 ends load-more.
        if (t.data.pager.current_page == t.data.pager.last_page.toString()) {
            activity.commentAdapter.loadMoreModule.loadMoreEnd()
        } else {
            activity.commentAdapter.loadMoreModule.loadMoreComplete()
        }
        if (activity.positionToComment) {
            // Posting defers reading tvTip2.top until queued view work has run; clearing the flag
            // keeps later pages from scrolling again.
            activity.mDataBind.nsvContent.post {
                activity.mDataBind.nsvContent.scrollTo(0, activity.mDataBind.tvTip2.top)
            }
            activity.positionToComment = false
        }
    }
}
