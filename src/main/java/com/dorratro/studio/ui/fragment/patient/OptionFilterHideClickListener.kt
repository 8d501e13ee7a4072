/*
 * Reacts to a tap by hiding the filter panel in the fragment's view and clearing the header
 * highlight flags in patientListFilterAdapter. The fragment owns both of these, and this listener
 * only writes to them. A tap is acted on at most once per time milliseconds, which is tracked
 * through the lastClickTime extension on clickedView.
 */
package com.dorratro.studio.ui.fragment.patient

import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout

import com.growingio.android.sdk.autoburry.VdsAgent
import com.dorratro.doctor.R

import com.dorratro.studio.ext.lastClickTime

/**
 * Closes the filter panel and deselects every filter header without changing any chosen options or
 * reloading.
 */
internal class OptionFilterHideClickListener(
    private val clickedView: View,
    private val time: Long,
    private val fragment: ServicePackPatientListFragment
) : View.OnClickListener {
    override fun onClick(v: View?) {
        VdsAgent.onClick(this, v)
        val currentTimeMillis = System.currentTimeMillis()
        // Clicks within time milliseconds of the last one are ignored, except on Checkable views.
        if (currentTimeMillis - clickedView.lastClickTime > time || clickedView is Checkable) {
            // The stamp is written only for accepted taps, so rejected taps do not push back the
            // next allowed time.
            clickedView.lastClickTime = currentTimeMillis
            fragment.requireView().findViewById<LinearLayout>(R.id.ll_patient_list_manage_doctor_filter).visibility =
                View.GONE
            for (i in fragment.patientListFilterAdapter.data.indices) {
                val dataDTO = fragment.patientListFilterAdapter.data[i]
                dataDTO.is_selected = false
            }
            fragment.patientListFilterAdapter.notifyDataSetChanged()
        }
    }
}
