/*
 * Same throttled tap handling as the follow listener, but calls attention(false) on
 * DynamicDetailActivity to unfollow.
 */
package com.dorratro.studio.ui.activity.dynamic

import android.view.View
import android.widget.Checkable

import com.dorratro.studio.ext.lastClickTime

class CancelAttentionClickListener(
    private val singleClickView: View,
    private val time: Long,
    private val activity: DynamicDetailActivity,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val currentTime = System.currentTimeMillis()
        if (currentTime - singleClickView.lastClickTime > time || singleClickView is Checkable) {
            // The stamp is kept on singleClickView, not on the tapped view, so the next window is
            // measured from this tap.
            singleClickView.lastClickTime = currentTime
            activity.attention(false)
        }
    }

}
