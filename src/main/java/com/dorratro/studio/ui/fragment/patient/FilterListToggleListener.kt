/*
 * Shows or hides ll_filter_list of SaasPatientListFragment after a throttled click, reports the
 * new state to VdsAgent and then calls visibility03 on the fragment.
 */
package com.dorratro.studio.ui.fragment.patient

import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout

import com.growingio.android.sdk.autoburry.VdsAgent
import com.dorratro.doctor.R

import com.dorratro.studio.ext.lastClickTime

/**
 * Toggles the filter list on each click that clears the debounce window, then calls visibility03
 * on the fragment.
 */
class FilterListToggleListener(
    private val target: View,
    private val time: Long,
    private val fragment: SaasPatientListFragment
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // Sent before the throttle check, so dropped clicks are still recorded.
        VdsAgent.onClick(this, view)
        val currentClickTime = System.currentTimeMillis()
        // Clicks within time ms of the last accepted one are dropped, except when target is
        // Checkable, which always passes.
        if (currentClickTime - target.lastClickTime > time || target is Checkable) {
            target.lastClickTime = currentClickTime
            // view!! throws if the fragment has no view at click time.
            val filterList = fragment.view!!.findViewById<LinearLayout>(R.id.ll_filter_list)
            // VISIBLE becomes GONE; GONE and INVISIBLE both become VISIBLE.
            val visibility =
                if (fragment.view!!.findViewById<LinearLayout>(R.id.ll_filter_list).visibility == View.VISIBLE) View.GONE else View.VISIBLE
            filterList.visibility = visibility
            // Reports the new visibility to VdsAgent after setting it, so its record matches the
            // view.
            VdsAgent.onSetViewVisibility(filterList, visibility)
            // Called only for accepted clicks, after the panel already has its new visibility.
            fragment.visibility03()
        }
    }

}
