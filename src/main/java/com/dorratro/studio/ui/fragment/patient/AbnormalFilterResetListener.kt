/*
 * Resets the abnormal filter after a throttled click. It blanks both selection values on
 * MmcPatientListFragment, hides the filter panel, redraws the title and reloads the list. The
 * fragment's fields are the shared state, so the order matters: the values are cleared before
 * initAbnomalTitleStr reads select_value_02, and page is reset before initData runs.
 */
package com.dorratro.studio.ui.fragment.patient

import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout

import com.growingio.android.sdk.autoburry.VdsAgent
import com.dorratro.doctor.R

import com.dorratro.studio.ext.lastClickTime

/**
 * Click handler that clears both abnormal filter values, closes the panel and reloads from the
 * first page.
 */
class AbnormalFilterResetListener constructor(
    private val clickedView: View,
    private val delay: Long,
    private val fragment: MmcPatientListFragment
) : View.OnClickListener {
    override fun onClick(view: View) {
        // VdsAgent is told of every click, even the ones the throttle then drops.
        VdsAgent.onClick(this, view)
        val curClickTime = System.currentTimeMillis()
        // Clicks within delay milliseconds are ignored unless clickedView is Checkable.
        if (curClickTime - clickedView.lastClickTime > delay || clickedView is Checkable) {
            // The stamp is kept on clickedView, so the next click is timed from this accepted one.
            clickedView.lastClickTime = curClickTime
            fragment.select_value_01 = ""
            fragment.select_value_02 = ""

            val filterLayout =
                fragment.requireView().findViewById(R.id.ll_patient_list_abnomal_filter) as LinearLayout
            filterLayout.visibility = View.GONE
            VdsAgent.onSetViewVisibility(filterLayout, View.GONE)

            // Title is rebuilt from the value just cleared, so it shows the empty state.
            fragment.initAbnomalTitleStr(fragment.select_value_02)

            // Paging resets to 1 before initData so the cleared filter loads from the start.
            fragment.page = 1
            fragment.initData()
        }
    }
}
