/*
 * Plays the message's video in VideoPlayActivity on a debounced tap. A chosen teaching video with
 * a non-empty articleLink wins, played with its title or an empty string; otherwise a non-empty
 * local videoPath is played; with neither, the tap does nothing.
 */
package com.dorratro.studio.ui.activity.groupmessage

import android.text.TextUtils
import android.view.View
import android.widget.Checkable

import com.growingio.android.sdk.autoburry.VdsAgent
import com.dorratro.studio.ui.activity.VideoPlayActivity

import com.dorratro.studio.ext.lastClickTime

class PlayVideoClickListener : View.OnClickListener {
    private var target //需要防重复点击的View
            : View
    private var activity: GroupSendMessageActivity
    private val minInterval // 防抖间隔时间 毫秒
            : Long

    constructor(target: View, interval: Long, activity: GroupSendMessageActivity) {
        minInterval = interval
        this.target = target
        this.activity = activity
    }

    override fun onClick(v: View?) {
        VdsAgent.onClick(this, v)
        val currentClickTime = System.currentTimeMillis()
        //间隔时间大于设定的时间间隔，可以处理点击事件
        //可点击的View为CheckedTextView并且状态改变
        if (currentClickTime - target.lastClickTime > minInterval || target is Checkable) {
            target.lastClickTime = currentClickTime

            // selectedTeachingVideo is a mutable property of another object, so Kotlin cannot
            // smart-cast it after the null check, hence the !! on each use.
            if (activity.selectedTeachingVideo != null && !TextUtils.isEmpty(activity.selectedTeachingVideo!!.articleLink)) {//如果选择了教学视频
                VideoPlayActivity.start(
                    activity,
                    activity.selectedTeachingVideo!!.articleLink,
                    activity.selectedTeachingVideo!!.articleTitleStr ?: ""
                )
            } else if (!TextUtils.isEmpty(activity.videoPath)) {//如果本地添加了视频
                // Reached only when the path is neither null nor empty; no title is passed on this
                // branch.
                VideoPlayActivity.start(activity, activity.videoPath)
            }
        }
    }
}
