/*
 * Hides the keyboard of the et_content field and opens ArticleActivity for a result, using the
 * activity's articleRequestCode so the pick comes back through the activity's onActivityResult.
 * Taps closer together than minInterval on the target view are dropped, but VdsAgent.onClick is
 * still called for every tap.
 */
package com.dorratro.studio.ui.activity.groupmessage

import android.content.Intent
import android.view.View
import android.widget.Checkable
import android.widget.EditText

import com.growingio.android.sdk.autoburry.VdsAgent
import com.jalravo.imcommon.ui.page.ArticleActivity
import com.dorratro.doctor.R
import com.dorratro.doctor.utils.KeyBoardUtils

import com.dorratro.studio.ext.lastClickTime

class ArticleClickListener : View.OnClickListener {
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
            KeyBoardUtils.closeKeybord(activity.findViewById<EditText>(R.id.et_content), activity)
            val intent = Intent(activity, ArticleActivity::class.java)
            intent.putExtra("source_status", 1)
            activity.startActivityForResult(intent, activity.articleRequestCode)
        }
    }
}
