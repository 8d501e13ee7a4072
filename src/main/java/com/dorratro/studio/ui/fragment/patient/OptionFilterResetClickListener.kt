/*
 * Handles the reset button of the filter panel. It throttles the tap, hides the panel and
 * unhighlights every header, then clears the options of the category at isFilterSelectPos and asks
 * the fragment to reload. The fragment holds all the shared state: the option lists and their
 * select flags, the selected-option lists, the header data with its two stored values, page and
 * tagAdapter. Order matters here: the category is cleared and page is set to 1 before
 * sumFilterAndGetPatientList runs, so the new query sees the reset filter.
 */
package com.dorratro.studio.ui.fragment.patient

import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout

import com.growingio.android.sdk.autoburry.VdsAgent
import com.dorratro.doctor.R

import com.dorratro.studio.ext.lastClickTime

/**
 * Resets the currently selected filter category: clears its chosen options and both stored values,
 * then reloads from page 1.
 */
internal class OptionFilterResetClickListener(
    private val clickedView: View,
    private val time: Long,
    private val fragment: ServicePackPatientListFragment
) : View.OnClickListener {
    override fun onClick(v: View?) {
        VdsAgent.onClick(this, v)
        val currentTimeMillis = System.currentTimeMillis()
        // Clicks within time milliseconds of the last one are ignored, except on Checkable views,
        // which always pass.
        if (currentTimeMillis - clickedView.lastClickTime > time || clickedView is Checkable) {
            // The stamp is written only when the tap passes, so ignored taps do not delay the next
            // one.
            clickedView.lastClickTime = currentTimeMillis
            fragment.requireView().findViewById<LinearLayout>(R.id.ll_patient_list_manage_doctor_filter).visibility =
                View.GONE
            // Every filter header is deselected, not only the one being reset.
            for (i in fragment.patientListFilterAdapter.data.indices) {
                val dataDTO = fragment.patientListFilterAdapter.data[i]
                dataDTO.is_selected = false
            }
            fragment.patientListFilterAdapter.notifyDataSetChanged()
            // With no selected filter (-1) the panel still closes, but nothing is cleared and no
            // reload happens.
            if (fragment.isFilterSelectPos != -1) {
                // The category is picked by name; any name other than manage_doctor or
                // classify_disease is treated as package status.
                if (fragment.patientListFilterAdapter.data[fragment.isFilterSelectPos].name == "manage_doctor") {
                    // Each option's select flag is cleared in place and the list itself is kept,
                    // so the choices reappear unselected when the panel opens again.
                    val optionsManageDoctorSize = fragment.optionsManageDoctor.size
                    for (j in 0 until optionsManageDoctorSize) {
                        if (fragment.optionsManageDoctor[j].select) {
                            fragment.optionsManageDoctor[j].select = false
                        }
                    }
                    // tagAdapter is nullable, so it is redrawn only when present, and the same
                    // adapter is notified whichever category was reset.
                    if (fragment.tagAdapter != null) {
                        fragment.tagAdapter!!.notifyDataChanged()
                    }
                    // The list of chosen options is emptied to match the flags cleared above.
                    if (fragment.selectoptionsManageDoctor.size > 0) {
                        fragment.selectoptionsManageDoctor.clear()
                    }
                } else if (fragment.patientListFilterAdapter.data[fragment.isFilterSelectPos].name == "classify_disease") {
                    // Same steps as the manage_doctor branch, applied to the classify_disease
                    // lists.
                    val optionsClassifyDiseaseSize = fragment.optionsClassifyDisease.size
                    for (j in 0 until optionsClassifyDiseaseSize) {
                        if (fragment.optionsClassifyDisease[j].select) {
                            fragment.optionsClassifyDisease[j].select = false
                        }
                    }
                    if (fragment.tagAdapter != null) {
                        fragment.tagAdapter!!.notifyDataChanged()
                    }
                    if (fragment.selectoptionsClassifyDisease.size > 0) {
                        fragment.selectoptionsClassifyDisease.clear()
                    }
                } else {
                    val optionsPackageStatusSize = fragment.optionsPackageStatus.size
                    for (j in 0 until optionsPackageStatusSize) {
                        if (fragment.optionsPackageStatus[j].select) {
                            fragment.optionsPackageStatus[j].select = false
                        }
                    }
                    if (fragment.tagAdapter != null) {
                        fragment.tagAdapter!!.notifyDataChanged()
                    }
                    if (fragment.selectOptionsPackageStatus.size > 0) {
                        fragment.selectOptionsPackageStatus.clear()
                    }
                }
                // Both stored values of the header are blanked in every category branch, so the
                // header no longer carries the old selection.
                fragment.patientListFilterAdapter.data[fragment.isFilterSelectPos].select_value_01 =
                    ""
                fragment.patientListFilterAdapter.data[fragment.isFilterSelectPos].select_value_02 =
                    ""
                // The page is reset before reloading so the subscriber replaces the list instead
                // of appending.
                fragment.page = 1
                fragment.sumFilterAndGetPatientList()
            }
        }
    }
}
