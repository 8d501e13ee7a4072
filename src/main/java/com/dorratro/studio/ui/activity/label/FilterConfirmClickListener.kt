/*
 * Confirms the filter list of SaasChoosePatientToLabelActivity. A debounced tap resets the page,
 * requests the filtered patients, refreshes the filter header and hides ll_filter_list.
 */
package com.dorratro.studio.ui.activity.label

import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout

import com.dorratro.doctor.R

import com.dorratro.studio.ext.lastClickTime

/**
 * time is the debounce window in milliseconds. clickView carries the lastClickTime stamp, which
 * any listener on that view shares.
 */
class FilterConfirmClickListener(
    private val clickView: View,
    private val time: Long,
    private val activity: SaasChoosePatientToLabelActivity
) : View.OnClickListener {
    /**
     * Applies the current filters: reloads from page 1 and closes the filter list.
     */
    override fun onClick(v: View?) {
        clickView.run {
            val thatTime = System.currentTimeMillis()
            // The old stamp is copied to a local before the comparison, because it is overwritten
            // on the next line.
            val lastClickTime = this.lastClickTime
            if (thatTime - lastClickTime > time || this is Checkable) {
                this.lastClickTime = thatTime
                // Page must be 1 so the subscriber replaces the list instead of appending to the
                // old results.
                activity.page = 1
                activity.sumFilterAndGetPatientList()
                // Refreshes the filter header from isSelectSaasFilter after the new request is
                // issued.
                activity.initFilter(activity.isSelectSaasFilter)
                // The list is hidden last, after the request has started and the header has been
                // refreshed.
                activity.findViewById<LinearLayout>(R.id.ll_filter_list).visibility = View.GONE
            }
        }
    }
}
