/*
 * Throttles taps on a share icon, stores the item position on the fragment and opens its share
 * popup.
 */
package com.dorratro.studio.ui.fragment.doctordynamic

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import com.growingio.android.sdk.autoburry.VdsAgent
import com.dorratro.studio.ext.lastClickTime

class ShareClickListener(private val targetView: View, private val time: Long, private val fragment: AbsDynamicListFragment, private val position: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        VdsAgent.onClick(this, v)
        val currentClickTime = System.currentTimeMillis()
        if (currentClickTime - targetView.lastClickTime > time || targetView is Checkable) {
            targetView.lastClickTime = currentClickTime
            targetView as ImageView
            // This is set before sharePopWindow is called, because the position reaches the popup
            // through this fragment field and not through an argument.
            fragment.mPosition = position
            fragment.sharePopWindow()
        }
    }
}
