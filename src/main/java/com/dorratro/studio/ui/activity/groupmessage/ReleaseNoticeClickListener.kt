/*
 * Sends the group notice through releaseNotice on GroupSendMessageActivity and then hides the
 * keyboard of its etContent field, ignoring taps that repeat within minInterval.
 */
package com.dorratro.studio.ui.activity.groupmessage

import android.view.View
import android.widget.Checkable

import com.growingio.android.sdk.autoburry.VdsAgent
import com.dorratro.doctor.utils.KeyBoardUtils

import com.dorratro.studio.ext.lastClickTime

class ReleaseNoticeClickListener : View.OnClickListener {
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
            activity.releaseNotice()
            // Runs after releaseNotice returns and uses the etContent field set by the view binder
            // rather than a findViewById lookup.
            KeyBoardUtils.closeKeybord(activity.etContent, activity)
        }
    }
}
