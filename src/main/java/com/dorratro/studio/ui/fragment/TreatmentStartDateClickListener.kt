/*
 * Starts the fragment's date selection under the "treatment_start" key, which differs from the
 * keys the manager start and end date listeners pass.
 */
package com.dorratro.studio.ui.fragment

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import com.growingio.android.sdk.autoburry.VdsAgent
import com.dorratro.studio.ext.lastClickTime

class TreatmentStartDateClickListener(
    private val singleClickView: View,
    private val time: Long,
    private val fragment: IHECPatientFragment,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        VdsAgent.onClick(this, view)
        val currentTime = System.currentTimeMillis()
        if (currentTime - singleClickView.lastClickTime > time || singleClickView is Checkable) {
            // The stamp changes only for accepted clicks, so the window counts from the last
            // handled click, not the last tap.
            singleClickView.lastClickTime = currentTime
            val treatmentStartDate = singleClickView as TextView
            fragment.selectDate("treatment_start")
        }
    }

}
