/*
 * Works like the comment label listener but for an image view: a throttled tap opens the detail
 * screen for the item at position with positionToComment set.
 */
package com.dorratro.studio.ui.fragment.doctordynamic

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import com.growingio.android.sdk.autoburry.VdsAgent
import com.dorratro.studio.model.DynamicListResponse.DataBean.ItemsBean
import com.dorratro.studio.ui.activity.dynamic.DynamicDetailActivity
import org.jetbrains.anko.startActivity
import com.dorratro.studio.ext.lastClickTime

class CommentImageClickListener(private val targetView: View, private val time: Long, private val fragment: AbsDynamicListFragment, private val position: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        VdsAgent.onClick(this, v)
        val currentClickTime = System.currentTimeMillis()
        // A tap passes only when more than time milliseconds have gone by since the last accepted
        // tap. For example, with time 500 and a last tap at 2000, a tap at 2400 is dropped.
        if (currentClickTime - targetView.lastClickTime > time || targetView is Checkable) {
            targetView.lastClickTime = currentClickTime
            // Throws ClassCastException if targetView is not an ImageView, and the cast result is
            // not used.
            targetView as ImageView
            fragment.activity?.startActivity<DynamicDetailActivity>(
                    "positionToComment" to true,
                    "id" to (fragment.adapter.datas[position] as ItemsBean).id,
                    "workroomId" to fragment.workroomId)
        }
    }
}
