/*
 * Shows or hides the activity's ll_screen panel when clickView is clicked, ignoring clicks closer
 * than interval milliseconds to the last accepted one unless the view is Checkable. While the
 * panel is visible, refresh and load-more on smartRefreshLayout are turned off, and hiding it
 * turns them back on.
 */
package com.dorratro.studio.ui.activity

import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout
import android.widget.TextView

import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.dorratro.doctor.R

import com.dorratro.studio.ext.lastClickTime

/**
 * 防重复点击view // 事件间隔小于指定间隔不触发
 */
class ScreenToggleClickListener(private val clickView: View, private val interval: Long, private val activity: CenterPatientActivity) : View.OnClickListener {
    @Instrumented
    override fun onClick(p0: View?) {
        VdsAgent.onClick(this, p0)
        // The debounce time is kept on clickView, not on p0. For example, with interval 500 and a
        // last click at 1000, a click at 1400 is ignored (400 is not over 500) and one at 1600
        // runs.
        val currentView: View = clickView
        // 得到当前系统时间
        val currentTime = System.currentTimeMillis()
        // 如果两次点击的时间间隔大于指定间隔，或是复选按钮执行点击事件
        if (currentTime - currentView.lastClickTime > interval || currentView is Checkable) {
            // 记录这一次点击的时间
            currentView.lastClickTime = currentTime
            // Throws ClassCastException if clickView is not a TextView.
            val tvScreen = currentView as TextView
            // Only VISIBLE counts as shown, so a GONE or INVISIBLE panel takes the else branch and
            // is made visible.
            if (activity.findViewById<LinearLayout>(R.id.ll_screen).visibility == View.VISIBLE) {
                activity.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setEnableRefresh(true)
                activity.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setEnableLoadMore(true)
                activity.findViewById<LinearLayout>(R.id.ll_screen).visibility = View.GONE
                // VdsAgent is told about the visibility change after it is applied.
                VdsAgent.onSetViewVisibility(activity.findViewById<LinearLayout>(R.id.ll_screen), View.GONE)
            } else {
                activity.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setEnableRefresh(false)
                activity.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setEnableLoadMore(false)
                activity.findViewById<LinearLayout>(R.id.ll_screen).visibility = View.VISIBLE
                VdsAgent.onSetViewVisibility(activity.findViewById<LinearLayout>(R.id.ll_screen), View.VISIBLE)
            }
        }
    }
}
