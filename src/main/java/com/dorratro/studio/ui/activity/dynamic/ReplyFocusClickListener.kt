/*
 * Debounced click handler that prepares the comment box: it sets the activity's operateId to 0,
 * focuses etContent and opens the keyboard on it. It uses the same rule: elapsed time against
 * singleClickView's stored time, bypassed for Checkable views.
 */
package com.dorratro.studio.ui.activity.dynamic

import android.view.View
import android.widget.Checkable
import com.growingio.android.sdk.autoburry.VdsAgent
import com.dorratro.doctor.utils.KeyBoardUtils
import com.dorratro.studio.ext.lastClickTime

/**
 * 防重复点击：聚焦评论输入框并弹出键盘
 */
class ReplyFocusClickListener(
    private val singleClickView: View,
    private val intervalMillis: Long,
    private val activity: DynamicDetailActivity,
) : View.OnClickListener {

    override fun onClick(v: View) {
        VdsAgent.onClick(this, v)
        val currentTime = System.currentTimeMillis()
        if (currentTime - singleClickView.lastClickTime > intervalMillis || singleClickView is Checkable) {
            singleClickView.lastClickTime = currentTime
            activity.operateId = 0
            // Focus is requested before the keyboard opens, so input goes to etContent.
            activity.mDataBind.etContent.requestFocus()
            KeyBoardUtils.openKeybord(activity.mDataBind.etContent, activity)
        }
    }
}
