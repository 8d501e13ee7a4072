/*
 * Throttles taps on a praise label and passes the item's like flag, id and position to the
 * fragment's praise call with the last argument true, where LikeListener passes false.
 */
package com.dorratro.studio.ui.fragment.doctordynamic

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import com.growingio.android.sdk.autoburry.VdsAgent
import com.dorratro.studio.model.DynamicListResponse.DataBean.ItemsBean
import com.dorratro.studio.ext.lastClickTime

class PraiseClickListener(private val targetView: View, private val time: Long, private val fragment: AbsDynamicListFragment, private val item: ItemsBean, private val position: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        VdsAgent.onClick(this, v)
        val currentClickTime = System.currentTimeMillis()
        // Checkable views pass every tap, while other views must wait more than time milliseconds
        // since the last accepted tap.
        if (currentClickTime - targetView.lastClickTime > time || targetView is Checkable) {
            targetView.lastClickTime = currentClickTime
            targetView as TextView
            fragment.praise(item.is_like, item.id, position, true)
        }
    }
}
