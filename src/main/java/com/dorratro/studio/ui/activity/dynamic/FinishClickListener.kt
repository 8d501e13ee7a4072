/*
 * Closes DynamicDetailActivity on a tap that passes the per-view throttle.
 */
package com.dorratro.studio.ui.activity.dynamic

import android.view.View
import android.widget.Checkable

import com.dorratro.studio.ext.lastClickTime

//关闭页面
class FinishClickListener(private val singleClickView: View, private val time: Long, private val activity: DynamicDetailActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        val currentTime = System.currentTimeMillis()
        // A second tap within time ms never reaches finish(); a Checkable view skips this check.
        if (currentTime - singleClickView.lastClickTime > time || singleClickView is Checkable) {
            singleClickView.lastClickTime = currentTime
            activity.finish()
        }
    }
}
