/*
 * Throttled tap handler that asks DynamicDetailActivity to show its edit popup window.
 */
package com.dorratro.studio.ui.activity.dynamic

import android.view.View
import android.widget.Checkable

import com.dorratro.studio.ext.lastClickTime

class ShowEditPopClickListener(
    private val singleClickView: View,private val time: Long,private val activity: DynamicDetailActivity
) : View.OnClickListener{
    override fun onClick(view: View) {
        val currentTime = System.currentTimeMillis()
        if (currentTime - singleClickView.lastClickTime > time || singleClickView is Checkable) {
            // The stamp is written only on taps that pass, so a burst of fast taps is measured
            // from the first accepted one.
            singleClickView.lastClickTime = currentTime
            activity.showEditPopWindow()
        }
    }
}
