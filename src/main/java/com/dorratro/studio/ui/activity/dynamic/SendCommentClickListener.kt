/*
 * Debounced click handler for sending a comment. It rejects an empty etContent with a toast;
 * otherwise it closes the keyboard and calls activity.publishComment().
 */
package com.dorratro.studio.ui.activity.dynamic

import android.view.View
import android.widget.Checkable
import com.growingio.android.sdk.autoburry.VdsAgent
import com.prinozo.util.ToastUtil
import com.dorratro.doctor.utils.KeyBoardUtils
import com.dorratro.studio.ext.lastClickTime

/**
 * 防重复点击：发表评论
 */
class SendCommentClickListener(
    private val singleClickView: View,
    private val intervalMillis: Long,
    private val activity: DynamicDetailActivity,
) : View.OnClickListener {

    override fun onClick(v: View) {
        VdsAgent.onClick(this, v)
        val currentTime = System.currentTimeMillis()
        if (currentTime - singleClickView.lastClickTime > intervalMillis || singleClickView is Checkable) {
            singleClickView.lastClickTime = currentTime
            // An empty box still uses up the click, because the time was stored above; another tap
            // within intervalMillis is then ignored.
            if (activity.mDataBind.etContent.text.isEmpty()) {
                ToastUtil.showCommonToast("请输入评论内容")
                return
            }
            // The keyboard is closed before publishing starts.
            KeyBoardUtils.closeKeybord(activity.mDataBind.etContent, activity)
            activity.publishComment()
        }
    }
}
