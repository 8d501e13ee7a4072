/*
 * Shows or hides the patient list's filter panel (ll_screen) on each accepted click. Hiding the
 * panel re-enables the SmartRefreshLayout's refresh and load-more, and showing it disables both.
 * Clicks are debounced through the lastClickTime stored on singleClickView, each visibility change
 * is reported to VdsAgent, and fragment.visibility03() runs after either branch.
 */
package com.dorratro.studio.ui.fragment.patient

import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout
import com.growingio.android.sdk.autoburry.VdsAgent
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.dorratro.doctor.R
import com.dorratro.studio.ext.lastClickTime

class ScreenToggleClickListener(
    private val singleClickView: View,
    private val clickInterval: Long,
    private val fragment: MmcPatientListFragment
) : View.OnClickListener {

    override fun onClick(v: View?) {
        VdsAgent.onClick(this, v)
        val currentTime = System.currentTimeMillis()
        // With clickInterval 500 and the last accepted click at 1000 ms, a click at 1300 ms (gap
        // 300) is ignored. Checkable views skip this check entirely.
        if (currentTime - singleClickView.lastClickTime > clickInterval || singleClickView is Checkable) {
            singleClickView.lastClickTime = currentTime
            val llScreenTop = singleClickView as LinearLayout

            // fragment.view!! throws if the fragment has no view, so clicks must only arrive while
            // that view exists.
            if (fragment.view!!.findViewById<LinearLayout>(R.id.ll_screen).visibility == View.VISIBLE) {
                //启用刷新
                fragment.view!!.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setEnableRefresh(true)
                fragment.view!!.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setEnableLoadMore(true)
                val screenLayout = fragment.view!!.findViewById<LinearLayout>(R.id.ll_screen)
                screenLayout.visibility = View.GONE
                VdsAgent.onSetViewVisibility(screenLayout, View.GONE)
            } else {
                //禁用刷新
                fragment.view!!.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setEnableRefresh(false)
                fragment.view!!.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setEnableLoadMore(false)
                val screenLayout = fragment.view!!.findViewById<LinearLayout>(R.id.ll_screen)
                screenLayout.visibility = View.VISIBLE
                VdsAgent.onSetViewVisibility(screenLayout, View.VISIBLE)
            }
            fragment.visibility03()
        }
    }
}
