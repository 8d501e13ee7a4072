/*
 * Forwards a click to the fragment's selectDate with the treatment end key. A click within time
 * milliseconds of the last accepted click on the same view is dropped, unless the view is
 * Checkable.
 */
package com.dorratro.studio.ui.fragment

import android.view.View
import android.widget.Checkable
import com.growingio.android.sdk.autoburry.VdsAgent
import com.dorratro.studio.ext.lastClickTime

/**
 * Opens the date picker for the treatment end field. The key passed to selectDate tells the
 * fragment which field receives the date.
 */
class TreatmentEndDateClickListener(private val clickedView: View, private val time: Long,private val fragment:IHECPatientFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        VdsAgent.onClick(this, v)
        val nowTime = System.currentTimeMillis()
        // Ignore repeated clicks within [time] ms, except on checkable views
        if (nowTime - clickedView.lastClickTime > time || clickedView is Checkable) {
            // Only accepted clicks update the stored time, so the window runs from the last
            // accepted click.
            clickedView.lastClickTime = nowTime
            fragment.selectDate("treatment_end")
        }
    }
}
