/*
 * Throttles taps on a comment label, then opens the item's detail screen with positionToComment
 * set so that it jumps to the comments.
 */
package com.dorratro.studio.ui.fragment.doctordynamic

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import com.growingio.android.sdk.autoburry.VdsAgent
import com.dorratro.studio.model.DynamicListResponse.DataBean.ItemsBean
import com.dorratro.studio.ui.activity.dynamic.DynamicDetailActivity
import org.jetbrains.anko.startActivity
import com.dorratro.studio.ext.lastClickTime

class CommentClickListener(private val targetView: View, private val time: Long, private val fragment: AbsDynamicListFragment, private val position: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        VdsAgent.onClick(this, v)
        val currentClickTime = System.currentTimeMillis()
        // The window is measured from the time stored on targetView, not on this listener, and
        // Checkable views are never throttled.
        if (currentClickTime - targetView.lastClickTime > time || targetView is Checkable) {
            targetView.lastClickTime = currentClickTime
            targetView as TextView
            fragment.activity?.startActivity<DynamicDetailActivity>(
                    "positionToComment" to true,
                    "id" to (fragment.adapter.datas[position] as ItemsBean).id,
                    "workroomId" to fragment.workroomId)
        }
    }
}
