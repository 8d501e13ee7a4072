/*
 * Routes throttled taps on comment-row child views by id to DynamicDetailActivity: reply opens
 * more comments for that Item, the more icon opens a reply-and-delete dialog.
 */
package com.dorratro.studio.ui.activity.dynamic

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.dorratro.doctor.R
import com.dorratro.doctor.entity.Item

import com.dorratro.studio.ext.lastItemClickTime

class ChildItemClickListener(private val time: Long, private val activity: DynamicDetailActivity) : OnItemChildClickListener {

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val currentTime = System.currentTimeMillis()
        // 防止重复点击(限定时间内点击忽略)
        if (currentTime - lastItemClickTime > time) {
            // The stamp is the imported lastItemClickTime, not a per-view value, and there is no
            // Checkable bypass here.
            lastItemClickTime = currentTime
            // Other child ids fall through without any action.
            when (view.id) {
                //回复
                R.id.tv_reply -> {
                    activity.showMoreComment(activity.commentAdapter.data.get(position) as Item)
                }
                //删除
                R.id.iv_more -> {
                    val item = activity.commentAdapter.data.get(position) as Item
                    activity.showReplyAndDelDialog(item.comment_id, item.is_my)
                }
            }
        }
    }
}
