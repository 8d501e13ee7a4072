/*
 * Debounced click handler that force-hides the soft keyboard for the detail activity. It acts only
 * if more than intervalMillis ms have passed since singleClickView's last accepted click, or if
 * that view is Checkable.
 */
package com.dorratro.studio.ui.activity.dynamic

import android.view.View
import android.widget.Checkable
import com.growingio.android.sdk.autoburry.VdsAgent
import com.dorratro.doctor.utils.KeyBoardUtils
import com.dorratro.studio.ext.lastClickTime

/**
 * 防重复点击：强制隐藏键盘
 */
class HideKeyboardClickListener(
    private val singleClickView: View,
    private val intervalMillis: Long,
    private val activity: DynamicDetailActivity,
) : View.OnClickListener {

    override fun onClick(v: View) {
        VdsAgent.onClick(this, v)
        val currentTime = System.currentTimeMillis()
        // singleClickView may be a different view from the clicked v; the timing is kept on
        // singleClickView.
        if (currentTime - singleClickView.lastClickTime > intervalMillis || singleClickView is Checkable) {
            singleClickView.lastClickTime = currentTime
            KeyBoardUtils.hideInputForce(activity)
        }
    }
}
