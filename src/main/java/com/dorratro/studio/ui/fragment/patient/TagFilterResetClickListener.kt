/*
 * Clears the tag filter. After the click throttle it hides the tag panel, unselects every filter
 * tab and sets select to false on every option in selectLabelTagAdapter's data. It then empties
 * the values of the tab at isFilterSelectPos and fragment.selectoptionsTag, and reloads patients
 * from page 1. All the state it changes lives on ServicePackPatientListFragment, and the
 * fragment's view must exist when clicked.
 */
package com.dorratro.studio.ui.fragment.patient

import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout
import com.hjq.shape.view.ShapeTextView
import com.dorratro.doctor.R
import com.dorratro.studio.model.patient.PatientSearchTag
import com.dorratro.studio.ext.lastClickTime

class TagFilterResetClickListener(
    private val clickedView: View,
    private val minInterval: Long,
    private val fragment: ServicePackPatientListFragment,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val currentTime = System.currentTimeMillis()
        if (currentTime - clickedView.lastClickTime > minInterval || clickedView is Checkable) {
            clickedView.lastClickTime = currentTime
            val btn_tag_reset = clickedView as ShapeTextView
            val ll_patient_list_tag_filter = fragment.view!!.findViewById<LinearLayout>(R.id.ll_patient_list_tag_filter)
            ll_patient_list_tag_filter.visibility = View.GONE
            for (dataDto in fragment.patientListFilterAdapter.data) {
                dataDto.is_selected = false
            }

            // Each adapter item is cast to PatientSearchTag.DataDTO; if selectLabelTagAdapter or
            // its data is null, the option loop and the refresh are both skipped.
            fragment.selectLabelTagAdapter?.data?.apply {
                for (i in indices) {
                    for (j in (this[i] as PatientSearchTag.DataDTO).options.indices) {
                        if ((this[i] as PatientSearchTag.DataDTO).options[j].select) {
                            (this[i] as PatientSearchTag.DataDTO).options[j].select = false
                        }
                    }
                }
            }

            fragment.selectLabelTagAdapter?.notifyDataSetChanged()

            // Both values are blanked on the tab at isFilterSelectPos, the same fields that
            // TagFilterConfirmClickListener fills.
            fragment.patientListFilterAdapter.data[fragment.isFilterSelectPos].select_value_01 = ""
            fragment.patientListFilterAdapter.data[fragment.isFilterSelectPos].select_value_02 = ""
            fragment.patientListFilterAdapter.notifyDataSetChanged()
            if (fragment.selectoptionsTag.size > 0) {
                fragment.selectoptionsTag.clear()
            }
            // The page goes back to 1 so that the reload without tags starts from the first page.
            fragment.page = 1
            fragment.sumFilterAndGetPatientList()
        }
    }
}
