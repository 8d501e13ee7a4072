/*
 * Throttles taps on a video thumbnail and starts VideoPlayActivity with the URL of the item's
 * first video.
 */
package com.dorratro.studio.ui.fragment.doctordynamic

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import com.growingio.android.sdk.autoburry.VdsAgent
import com.dorratro.studio.model.DynamicListResponse.DataBean.ItemsBean
import com.dorratro.studio.ui.activity.VideoPlayActivity
import com.dorratro.studio.ext.lastClickTime

class VideoClickListener(private val targetView: View, private val time: Long, private val fragment: AbsDynamicListFragment, private val item: ItemsBean) : View.OnClickListener {
    override fun onClick(v: View?) {
        VdsAgent.onClick(this, v)
        val currentClickTime = System.currentTimeMillis()
        if (currentClickTime - targetView.lastClickTime > time || targetView is Checkable) {
            targetView.lastClickTime = currentClickTime
            targetView as ImageView
            // This needs at least one entry in item.videos and an attached fragment. An empty
            // videos collection throws an index exception, and a null activity throws
            // NullPointerException through !!.
            VideoPlayActivity.start(fragment.activity!!, item.videos[0].url)
        }
    }
}
