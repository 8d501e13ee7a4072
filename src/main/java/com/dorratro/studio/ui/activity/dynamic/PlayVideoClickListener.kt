/*
 * On a throttled tap, starts VideoPlayActivity with the URL of the first video in the activity's
 * dynamicData.
 */
package com.dorratro.studio.ui.activity.dynamic

import android.app.Activity
import android.view.View
import android.widget.Checkable

import com.dorratro.studio.ui.activity.VideoPlayActivity

import com.dorratro.studio.ext.lastClickTime

//点击视频播放
class PlayVideoClickListener(private val singleClickView: View, private val time: Long, private val activity: DynamicDetailActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        val currentTime = System.currentTimeMillis()
        if (currentTime - singleClickView.lastClickTime > time || singleClickView is Checkable) {
            singleClickView.lastClickTime = currentTime
            // Only videos[0] is used; any further videos in the list are not played from here.
            VideoPlayActivity.start((activity as Activity), activity.dynamicData.videos.get(0).url)
        }
    }
}
