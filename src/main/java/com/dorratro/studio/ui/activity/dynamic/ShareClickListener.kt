/*
 * Throttled tap handler that opens the share dialog on DynamicDetailActivity.
 */
package com.dorratro.studio.ui.activity.dynamic

import android.view.View
import android.widget.Checkable

import com.dorratro.studio.ext.lastClickTime

class ShareClickListener(
        private val singleClickView: View, private val time: Long,
        private val activity: DynamicDetailActivity,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val currentTime = System.currentTimeMillis()
        // With time 500, taps at 1000 and 1400 open one dialog, and a tap at 1600 opens another.
        if (currentTime - singleClickView.lastClickTime > time || singleClickView is Checkable) {
            singleClickView.lastClickTime = currentTime
            activity.showShareDialog()
        }
    }

}
