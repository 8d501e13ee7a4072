/*
 * Throttled handler for the delete entry of an edit popup: calls deleteMyRelease on
 * DynamicDetailActivity, then closes the popup.
 */
package com.dorratro.studio.ui.activity.dynamic

import android.view.View
import android.widget.Checkable
import android.widget.PopupWindow

import com.dorratro.studio.ext.lastClickTime

/**
 * 删除
 */
class DeleteReleaseClickListener(
        private val singleClickView: View, private val time: Long,
        private val activity: DynamicDetailActivity,private val editWindow: PopupWindow,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val currentTime = System.currentTimeMillis()
        if (currentTime - singleClickView.lastClickTime > time || singleClickView is Checkable) {
            singleClickView.lastClickTime = currentTime
            activity.deleteMyRelease()
            // Runs after deleteMyRelease returns; taps dropped by the throttle leave the popup
            // open.
            editWindow.dismiss()
        }
    }

}
