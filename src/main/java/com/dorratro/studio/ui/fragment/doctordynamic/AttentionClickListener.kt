/*
 * Throttles taps on a feed item's follow icon, then passes the item's current follow flag, doctor
 * id and position to the fragment's attention call.
 */
package com.dorratro.studio.ui.fragment.doctordynamic

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import com.growingio.android.sdk.autoburry.VdsAgent
import com.dorratro.studio.model.DynamicListResponse.DataBean.ItemsBean
import com.dorratro.studio.ext.lastClickTime

class AttentionClickListener(private val targetView: View, private val time: Long, private val fragment: AbsDynamicListFragment, private val item: ItemsBean, private val position: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        VdsAgent.onClick(this, v)
        val currentClickTime = System.currentTimeMillis()
        // With time 1000 and a last click at 5000, a tap at 5600 is dropped and a tap at 6001
        // passes, and Checkable views always pass.
        if (currentClickTime - targetView.lastClickTime > time || targetView is Checkable) {
            targetView.lastClickTime = currentClickTime
            targetView as ImageView
            fragment.attention(item.is_follow, item.doc_info.id, position)
        }
    }
}
