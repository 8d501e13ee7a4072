/*
 * Opens SearchPatientActivity with the activity's group, tab, workroom and checked doctor as
 * extras when clickView is clicked. Clicks that come within interval milliseconds of the last
 * accepted one are ignored unless the view is Checkable.
 */
package com.dorratro.studio.ui.activity

import android.view.View
import android.widget.Checkable

import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.dorratro.doctor.view.CommonShapeRelativeLayout

import org.jetbrains.anko.startActivity

import com.dorratro.studio.ext.lastClickTime

class SearchStartClickListener(private val clickView: View, private val interval: Long, private val activity: CenterPatientActivity) : View.OnClickListener {
    @Instrumented
    override fun onClick(p0: View?) {
        VdsAgent.onClick(this, p0)
        val currentView: View = clickView
        // 得到当前系统时间
        val currentTime = System.currentTimeMillis()
        // 如果两次点击的时间间隔大于指定间隔，或是复选按钮执行点击事件
        if (currentTime - currentView.lastClickTime > interval || currentView is Checkable) {
            // 记录这一次点击的时间
            currentView.lastClickTime = currentTime
            // Throws ClassCastException if clickView is not a CommonShapeRelativeLayout.
            val rl_search: CommonShapeRelativeLayout = currentView as CommonShapeRelativeLayout
            // The extras are read from the activity at click time, so they carry its current
            // group, tab and request values, not those from when the listener was made.
            activity.startActivity<SearchPatientActivity>("group_id" to activity.groupId, "group_key" to activity.groupKey
                    , "tab" to activity.tab, "workroom_id" to activity.config.workroom_id, "checked_doc_id" to activity.request.checked_doc_id)

        }
    }
}
