/*
 * Throttled tap on the like control that calls praise(true, false) on DynamicDetailActivity.
 */
package com.dorratro.studio.ui.activity.dynamic

import android.view.View
import android.widget.Checkable

import com.dorratro.studio.ext.lastClickTime

//点赞
class PraiseClickListener(
    private val singleClickView: View, private val time: Long,
    private val activity: DynamicDetailActivity,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val currentTime = System.currentTimeMillis()
        // Same window rule as the other View listeners: more than time ms since the stamp on
        // singleClickView, or a Checkable view.
        if (currentTime - singleClickView.lastClickTime > time || singleClickView is Checkable) {
            singleClickView.lastClickTime = currentTime
            activity.praise(true, false)
        }
    }

}
