/*
 * Throttles taps on a view and, when one passes, asks DynamicDetailActivity to follow via
 * attention(true).
 */
package com.dorratro.studio.ui.activity.dynamic

import android.view.View
import android.widget.Checkable

import com.dorratro.studio.ext.lastClickTime

//关注件
class AttentionClickListener(
    private val singleClickView: View,
    private val time: Long,
    private val activity: DynamicDetailActivity,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val currentTime = System.currentTimeMillis()
        // With time 500 and a stamp of 1000, a tap at 1300 is dropped and one at 1600 passes;
        // Checkable views skip the check.
        if (currentTime - singleClickView.lastClickTime > time || singleClickView is Checkable) {
            singleClickView.lastClickTime = currentTime
            activity.attention(true)
        }
    }

}
