/*
 * After a throttled click, it hides ll_patient_list_manage_doctor_filter and clears is_selected on
 * every filter entry. It then branches on the name of the entry at isFilterSelectPos:
 * manage_doctor reads optionsManageDoctor, classify_disease reads optionsClassifyDisease, and
 * anything else reads optionsPackageStatus. Each branch fills the matching select list and writes
 * ids into select_value_01 and names into select_value_02. Only then does it set page and call
 * sumFilterAndGetPatientList, so the reload sees the new values. The options' select flags are
 * read as they stand, so they must already reflect the user's ticks when this runs.
 */
package com.dorratro.studio.ui.fragment.patient

import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout

import com.growingio.android.sdk.autoburry.VdsAgent
import com.dorratro.doctor.R

import com.dorratro.studio.ext.lastClickTime

/**
 * Applies the options ticked in the selected filter category: rebuilds its selection list and
 * stores ids and names as comma-joined strings, then reloads from page 1.
 */
internal class OptionFilterConfirmClickListener(
    private val clickedView: View,
    private val time: Long,
    private val fragment: ServicePackPatientListFragment
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // VdsAgent records the click even when the throttle then drops it.
        VdsAgent.onClick(this, v)
        // Example: with time 500 and the last accepted click at 10000, a click at 10400 is ignored
        // and one at 10501 is handled.
        val currentTimeMillis = System.currentTimeMillis()
        // Clicks within time milliseconds of the last one are ignored, except on Checkable views.
        if (currentTimeMillis - clickedView.lastClickTime > time || clickedView is Checkable) {
            clickedView.lastClickTime = currentTimeMillis
            fragment.requireView().findViewById<LinearLayout>(R.id.ll_patient_list_manage_doctor_filter).visibility =
                View.GONE
            // Every entry loses is_selected, not only the chosen one, so no entry keeps it set
            // once this click is handled.
            for (i in fragment.patientListFilterAdapter.data.indices) {
                val dataDTO = fragment.patientListFilterAdapter.data[i]
                dataDTO.is_selected = false
            }
            // One refresh covers all the entries changed by the loop.
            fragment.patientListFilterAdapter.notifyDataSetChanged()
            // With no selected filter (-1) the panel closes without applying anything.
            if (fragment.isFilterSelectPos != -1) {
                // String equality on name picks which option list supplies the values.
                if (fragment.patientListFilterAdapter.data[fragment.isFilterSelectPos].name == "manage_doctor") {
                    // The selection list is cleared first so it holds only what is ticked now,
                    // with no duplicates from earlier applies.
                    if (fragment.selectoptionsManageDoctor.size > 0) {
                        fragment.selectoptionsManageDoctor.clear()
                    }
                    // stringBuffer collects names and stringBuffer1 collects ids, in option order.
                    val stringBuffer = StringBuffer()
                    val stringBuffer1 = StringBuffer()
                    // The size is read once; the loop only reads optionsManageDoctor and never
                    // changes it.
                    val optionsManageDoctorSize = fragment.optionsManageDoctor.size
                    for (j in 0 until optionsManageDoctorSize) {
                        // Only options whose select flag is true contribute. For example, ids 3, 7
                        // and 9 with only 3 and 9 ticked give ids "3,9" and the two matching
                        // names.
                        if (fragment.optionsManageDoctor[j].select) {
                            stringBuffer.append(fragment.optionsManageDoctor[j].name)
                            stringBuffer.append(",")
                            stringBuffer1.append(fragment.optionsManageDoctor[j].id)
                            stringBuffer1.append(",")
                            // The same option objects go into the select list, not copies.
                            fragment.selectoptionsManageDoctor.add(fragment.optionsManageDoctor[j])
                        }
                    }
                    // Only the trailing separator is removed, so options a and b give "a,b"; with
                    // nothing ticked both strings stay empty.
                    if (stringBuffer.length > 0 && stringBuffer.lastIndexOf(",") == stringBuffer.length - 1) {
                        // Every append ends with a comma, so when anything was ticked this always
                        // strips exactly one character.
                        stringBuffer.deleteCharAt(stringBuffer.length - 1)
                    }
                    if (stringBuffer1.length > 0 && stringBuffer1.lastIndexOf(",") == stringBuffer1.length - 1) {
                        stringBuffer1.deleteCharAt(stringBuffer1.length - 1)
                    }
                    // select_value_01 takes the ids and select_value_02 the names, in the same
                    // order, so the two strings line up position by position.
                    fragment.patientListFilterAdapter.data[fragment.isFilterSelectPos].select_value_01 =
                        stringBuffer1.toString()
                    fragment.patientListFilterAdapter.data[fragment.isFilterSelectPos].select_value_02 =
                        stringBuffer.toString()
                    fragment.page = 1
                    fragment.sumFilterAndGetPatientList()
                    // Returning here keeps the other branches from running for this click.
                    return
                } else if (fragment.patientListFilterAdapter.data[fragment.isFilterSelectPos].name == "classify_disease") {
                    // Same steps as manage_doctor, drawing on optionsClassifyDisease and
                    // selectoptionsClassifyDisease.
                    if (fragment.selectoptionsClassifyDisease.size > 0) {
                        fragment.selectoptionsClassifyDisease.clear()
                    }
                    val stringBuffer = StringBuffer()
                    val stringBuffer1 = StringBuffer()
                    val optionsClassifyDiseaseSize = fragment.optionsClassifyDisease.size
                    for (j in 0 until optionsClassifyDiseaseSize) {
                        if (fragment.optionsClassifyDisease[j].select) {
                            stringBuffer.append(fragment.optionsClassifyDisease[j].name)
                            stringBuffer.append(",")
                            stringBuffer1.append(fragment.optionsClassifyDisease[j].id)
                            stringBuffer1.append(",")
                            fragment.selectoptionsClassifyDisease.add(fragment.optionsClassifyDisease[j])
                        }
                    }
                    if (stringBuffer.length > 0 && stringBuffer.lastIndexOf(",") == stringBuffer.length - 1) {
                        stringBuffer.deleteCharAt(stringBuffer.length - 1)
                    }
                    if (stringBuffer1.length > 0 && stringBuffer1.lastIndexOf(",") == stringBuffer1.length - 1) {
                        stringBuffer1.deleteCharAt(stringBuffer1.length - 1)
                    }
                    fragment.patientListFilterAdapter.data[fragment.isFilterSelectPos].select_value_01 =
                        stringBuffer1.toString()
                    fragment.patientListFilterAdapter.data[fragment.isFilterSelectPos].select_value_02 =
                        stringBuffer.toString()
                    fragment.page = 1
                    // page is reset first so that sumFilterAndGetPatientList loads from the start
                    // with the new values.
                    fragment.sumFilterAndGetPatientList()
                    return
                } else {
                    // Any category other than manage_doctor or classify_disease is applied as
                    // package status.
                    if (fragment.selectOptionsPackageStatus.size > 0) {
                        fragment.selectOptionsPackageStatus.clear()
                    }
                    val stringBuffer = StringBuffer()
                    val stringBuffer1 = StringBuffer()
                    val optionsPackageStatusSize = fragment.optionsPackageStatus.size
                    for (j in 0 until optionsPackageStatusSize) {
                        if (fragment.optionsPackageStatus[j].select) {
                            stringBuffer.append(fragment.optionsPackageStatus[j].name)
                            stringBuffer.append(",")
                            stringBuffer1.append(fragment.optionsPackageStatus[j].id)
                            stringBuffer1.append(",")
                            fragment.selectOptionsPackageStatus.add(fragment.optionsPackageStatus[j])
                        }
                    }
                    if (stringBuffer.length > 0 && stringBuffer.lastIndexOf(",") == stringBuffer.length - 1) {
                        stringBuffer.deleteCharAt(stringBuffer.length - 1)
                    }
                    if (stringBuffer1.length > 0 && stringBuffer1.lastIndexOf(",") == stringBuffer1.length - 1) {
                        stringBuffer1.deleteCharAt(stringBuffer1.length - 1)
                    }
                    // Unlike the other two branches, no return follows, but nothing comes after
                    // the if chain, so onClick ends the same way.
                    fragment.patientListFilterAdapter.data[fragment.isFilterSelectPos].select_value_01 =
                        stringBuffer1.toString()
                    fragment.patientListFilterAdapter.data[fragment.isFilterSelectPos].select_value_02 =
                        stringBuffer.toString()
                    fragment.page = 1
                    // The reload happens last, after the package status values are stored.
                    fragment.sumFilterAndGetPatientList()
                }
            }
        }
    }
}
