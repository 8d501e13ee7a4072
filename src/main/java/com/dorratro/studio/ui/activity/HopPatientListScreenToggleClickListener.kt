/*
 * On each click that passes the time guard, toggles the filter panel ll_screen of
 * HopPatientListActivity. It keeps SmartRefreshLayout's refresh and load more switched on exactly
 * when the panel is hidden. The panel's visibility is the only state it reads, so opening and
 * closing alternate with each accepted click.
 */
package com.dorratro.studio.ui.activity

import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout
import android.widget.TextView

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.dorratro.doctor.R

import com.dorratro.studio.ext.lastClickTime

class HopPatientListScreenToggleClickListener constructor(private val singleClickView: View,
                                            private val time: Long,
                                            private val activity: HopPatientListActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        val timeCurrent = System.currentTimeMillis()
        // Clicks inside the time window are ignored, except for Checkable views, which always
        // pass. For example, with time 500 a click 300 ms after the last one does nothing.
        if (timeCurrent - singleClickView.lastClickTime > time || singleClickView is Checkable) {
            // The time is stored before any view work, so the next click is measured from this
            // accepted one.
            singleClickView.lastClickTime = timeCurrent
            // The cast throws unless the view is a TextView. tv is not used afterwards.
            val tv = singleClickView as TextView
            // This toggles the filter panel. While the panel is open, refresh and load more are
            // disabled so that list gestures do not act behind it.
            if (activity.findViewById<LinearLayout>(R.id.ll_screen).visibility == View.VISIBLE) {
                activity.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setEnableRefresh(true)//启用下拉刷新
                activity.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setEnableLoadMore(true)
                activity.findViewById<LinearLayout>(R.id.ll_screen).visibility = View.GONE
            } else {
                // Example: when the panel is hidden, this branch disables both gestures and shows
                // the panel; the next accepted click takes the branch above and reverses all three
                // steps.
                activity.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setEnableRefresh(false)//禁用下拉刷新
                activity.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setEnableLoadMore(false)
                activity.findViewById<LinearLayout>(R.id.ll_screen).visibility = View.VISIBLE
            }
        }
    }
}
