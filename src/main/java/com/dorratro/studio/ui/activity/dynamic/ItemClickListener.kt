/*
 * On a throttled tap on a comment row, stores that row's Item id as the activity's operateId and
 * focuses the comment input with the keyboard open.
 */
package com.dorratro.studio.ui.activity.dynamic

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.dorratro.doctor.entity.Item
import com.dorratro.doctor.utils.KeyBoardUtils

import com.dorratro.studio.ext.lastItemClickTime

//点击item
class ItemClickListener(private val time: Long,private val activity: DynamicDetailActivity) : OnItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val currentTime = System.currentTimeMillis()
        // 防止重复点击(限定时间内点击忽略)
        if (currentTime - lastItemClickTime > time) {
            lastItemClickTime = currentTime
            val item = activity.commentAdapter.data.get(position) as Item
            // Set before focusing, so operateId already names the row when the input gains focus.
            activity.operateId = item.id
            activity.mDataBind.etContent.requestFocus()
            // Focus is requested first so the keyboard opens on etContent.
            KeyBoardUtils.openKeybord(activity.mDataBind.etContent, activity)
        }
    }
}
