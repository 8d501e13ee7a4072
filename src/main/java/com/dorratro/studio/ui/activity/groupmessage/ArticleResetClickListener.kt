/*
 * Clears the chosen article on GroupSendMessageActivity and then calls initArticle, ignoring taps
 * that come within minInterval of the last accepted one.
 */
package com.dorratro.studio.ui.activity.groupmessage

import android.view.View
import android.widget.Checkable

import com.growingio.android.sdk.autoburry.VdsAgent

import com.dorratro.studio.ext.lastClickTime

class ArticleResetClickListener : View.OnClickListener {
    private var target //需要防重复点击的View
            : View
    private val minInterval // 防抖间隔时间 毫秒
            : Long
    private var activity: GroupSendMessageActivity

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
            // Only accepted taps move the stamp, so a burst of dropped taps does not keep
            // stretching the blocked window.
            target.lastClickTime = currentClickTime
            // Set to null before initArticle runs, so that call already sees no article selected.
            activity.selectedArticle = null
            activity.initArticle()
        }
    }
}
