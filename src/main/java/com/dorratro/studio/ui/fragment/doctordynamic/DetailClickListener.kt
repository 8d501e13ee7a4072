/*
 * Throttles taps on a whole feed item layout and opens its detail screen without
 * positionToComment, passing the item id from the adapter and the fragment's workroom id.
 */
package com.dorratro.studio.ui.fragment.doctordynamic

import android.view.View
import android.widget.Checkable
import androidx.constraintlayout.widget.ConstraintLayout
import com.growingio.android.sdk.autoburry.VdsAgent
import com.dorratro.studio.model.DynamicListResponse.DataBean.ItemsBean
import com.dorratro.studio.ui.activity.dynamic.DynamicDetailActivity
import org.jetbrains.anko.startActivity
import com.dorratro.studio.ext.lastClickTime

class DetailClickListener(private val targetView: View, private val time: Long, private val fragment: AbsDynamicListFragment, private val position: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        VdsAgent.onClick(this, v)
        val currentClickTime = System.currentTimeMillis()
        if (currentClickTime - targetView.lastClickTime > time || targetView is Checkable) {
            targetView.lastClickTime = currentClickTime
            // Throws ClassCastException unless targetView is a ConstraintLayout, so targetView
            // must be that layout type.
            targetView as ConstraintLayout
            // If the fragment has no activity, activity?. skips the launch. The cast of the
            // adapter entry to ItemsBean throws if the entry at position is any other type.
            fragment.activity?.startActivity<DynamicDetailActivity>(
                    "id" to (fragment.adapter.datas[position] as ItemsBean).id,
                    "workroomId" to fragment.workroomId)
        }
    }
}
