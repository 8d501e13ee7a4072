/*
 * Debounced click handler that calls activity.praise(true, false). A click counts only if more
 * than intervalMillis ms have passed since singleClickView's last accepted click, or if that view
 * is Checkable.
 */
package com.dorratro.studio.ui.activity.dynamic

import android.view.View
import android.widget.Checkable
import com.growingio.android.sdk.autoburry.VdsAgent
import com.dorratro.studio.ext.lastClickTime

/**
 * 防重复点击：点赞
 */
class PraiseClickListener(
    private val singleClickView: View,
    private val intervalMillis: Long,
    private val activity: DynamicDetailActivity,
) : View.OnClickListener {

    override fun onClick(v: View) {
        VdsAgent.onClick(this, v)
        val currentTime = System.currentTimeMillis()
        if (currentTime - singleClickView.lastClickTime > intervalMillis || singleClickView is Checkable) {
            singleClickView.lastClickTime = currentTime
            activity.praise(true,false);
        }
    }
}
