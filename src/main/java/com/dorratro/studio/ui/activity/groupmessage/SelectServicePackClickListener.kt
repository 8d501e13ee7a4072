/*
 * Hides the keyboard of the et_content field and opens SelectMyServicePackActivity when the target
 * view is tapped, passing 4, the activity's servicePackageRequestCode and the id of the currently
 * chosen package. Repeat taps within minInterval are dropped.
 */
package com.dorratro.studio.ui.activity.groupmessage

import android.view.View
import android.widget.Checkable
import android.widget.EditText

import com.growingio.android.sdk.autoburry.VdsAgent
import com.dorratro.doctor.R
import com.dorratro.doctor.utils.KeyBoardUtils
import com.dorratro.studio.ui.activity.servicepack.SelectMyServicePackActivity

import com.dorratro.studio.ext.lastClickTime

class SelectServicePackClickListener : View.OnClickListener {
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
            // With no package chosen, servicePackage is null and an empty string is sent as the
            // id; with one chosen, its doc_package_id is sent.
            SelectMyServicePackActivity.start(activity, 4, activity.servicePackageRequestCode, activity.servicePackage?.doc_package_id ?: "")
        }
    }
}
