/*
 * Toggles the filter panel ll_screen of a GroupPatientListActivity when the given view is clicked.
 * It also sets pull-to-refresh and load-more on smartRefreshLayout to the opposite state, so the
 * list can't be refreshed or paged while the panel is open. Clicks that come closer together than
 * interval milliseconds are ignored unless the view is Checkable.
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

class GroupPatientListScreenClickListener(
    private val clickedView: View,
    private val interval: Long,
    private val activity: GroupPatientListActivity
) : View.OnClickListener {

    /**
     * Read and written through the view's lastClickTime extension, so the time of the last
     * accepted click is kept on clickedView rather than in this listener.
     */
    private var lastClickedTime: Long
        get() = clickedView.lastClickTime
        set(value) { clickedView.lastClickTime = value }

    @Instrumented
    override fun onClick(v: View) {
        VdsAgent.onClick(this, v)
        val currentTime = System.currentTimeMillis()
        // Example: with an interval of 500 and a last accepted click at 10000, a click at 10400 is
        // dropped, and a click at 10600 goes through and records 10600.
        if (currentTime - lastClickedTime > interval ||
            clickedView is Checkable
        ) {
            lastClickedTime = currentTime
            val rbScreen = clickedView as TextView
            val llScreen = activity.findViewById<LinearLayout>(R.id.ll_screen)
            // If the panel is visible, it is closed and refresh and load-more are turned back on;
            // if it is hidden, it is opened and both are turned off.
            if (llScreen.visibility == View.VISIBLE) {
                activity.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
                    .setEnableRefresh(true)
                activity.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
                    .setEnableLoadMore(
                        true
                    )
                val screenLayout = activity.findViewById<LinearLayout>(R.id.ll_screen)
                screenLayout.visibility = View.GONE
                // VdsAgent is told about each visibility change made in code, right after the
                // change itself.
                VdsAgent.onSetViewVisibility(screenLayout, View.GONE)
            } else {
                activity.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
                    .setEnableRefresh(false)
                activity.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
                    .setEnableLoadMore(
                        false
                    )
                val screenLayout = activity.findViewById<LinearLayout>(R.id.ll_screen)
                screenLayout.visibility = View.VISIBLE
                VdsAgent.onSetViewVisibility(screenLayout, View.VISIBLE)
            }
        }
    }
}
