/*
 * Works like the share icon listener but for a text label: a throttled tap stores the position in
 * the fragment's mPosition and opens the share popup.
 */
package com.dorratro.studio.ui.fragment.doctordynamic

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import com.growingio.android.sdk.autoburry.VdsAgent
import com.dorratro.studio.ext.lastClickTime

class ShareTextClickListener(private val targetView: View, private val time: Long, private val fragment: AbsDynamicListFragment, private val position: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        VdsAgent.onClick(this, v)
        val currentClickTime = System.currentTimeMillis()
        // A tap passes when more than time milliseconds have gone by since the last time stored on
        // targetView, and Checkable views always pass.
        if (currentClickTime - targetView.lastClickTime > time || targetView is Checkable) {
            targetView.lastClickTime = currentClickTime
            targetView as TextView
            fragment.mPosition = position
            fragment.sharePopWindow()
        }
    }
}
