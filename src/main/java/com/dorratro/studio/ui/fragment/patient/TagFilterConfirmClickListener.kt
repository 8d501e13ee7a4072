/*
 * Applies the tags chosen in the tag selection panel. After the click throttle it hides the panel,
 * unselects every filter tab, and rebuilds fragment.selectoptionsTag from the options marked
 * select across fragment.optionsTag. It then writes their joined values and labels into the filter
 * tab at isFilterSelectPos and reloads patients from page 1. All state lives on
 * ServicePackPatientListFragment, and the fragment's view must exist at click time.
 */
package com.dorratro.studio.ui.fragment.patient

import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout
import com.hjq.shape.view.ShapeTextView
import com.dorratro.doctor.R
import com.dorratro.studio.ext.lastClickTime

class TagFilterConfirmClickListener(
    private val clickedView: View,
    private val minInterval: Long,
    private val fragment: ServicePackPatientListFragment,
) : View.OnClickListener {
    override fun onClick(v: View?) {

        val currentTime = System.currentTimeMillis()
        // Clicks closer than minInterval milliseconds to the last accepted one are ignored, unless
        // the view is Checkable.
        if (currentTime - clickedView.lastClickTime > minInterval || clickedView is Checkable) {
            clickedView.lastClickTime = currentTime
            val btn_tag_confirm = clickedView as ShapeTextView
            val ll_patient_list_tag_filter = fragment.view!!.findViewById<LinearLayout>(R.id.ll_patient_list_tag_filter)
            ll_patient_list_tag_filter.visibility = View.GONE
            for (dataDto in fragment.patientListFilterAdapter.data) {
                dataDto.is_selected = false
            }

            if (fragment.selectoptionsTag.size > 0) {
                fragment.selectoptionsTag.clear()
            }
            // Labels go into sbSelectValue_01 and values into sbSelectValue_02, each followed by a
            // comma; two selected options labelled A and B with values 1 and 2 give "A,B," and
            // "1,2,".
            val sbSelectValue_01 = StringBuffer()
            val sbSelectValue_02 = StringBuffer()
            for (i in fragment.optionsTag.indices) {
                val optionsDTOS = fragment.optionsTag[i].options
                for (j in optionsDTOS.indices) {
                    if (fragment.optionsTag[i].options[j].select) {
                        sbSelectValue_01.append(fragment.optionsTag[i].options[j].label).append(",")
                        sbSelectValue_02.append(fragment.optionsTag[i].options[j].value).append(",")
                        fragment.selectoptionsTag.add(fragment.optionsTag[i].options[j])
                    }
                }
            }
            // Only the final trailing comma is dropped, so "A,B," becomes "A,B"; an empty buffer
            // stays empty, so with nothing selected the tab gets empty strings.
            if (sbSelectValue_01.isNotEmpty() && sbSelectValue_01.lastIndexOf(",") == sbSelectValue_01.length - 1) {
                sbSelectValue_01.deleteCharAt(sbSelectValue_01.length - 1)
            }
            if (sbSelectValue_02.isNotEmpty() && sbSelectValue_02.lastIndexOf(",") == sbSelectValue_02.length - 1) {
                sbSelectValue_02.deleteCharAt(sbSelectValue_02.length - 1)
            }

            // The tab's select_value_01 receives the joined values and select_value_02 the joined
            // labels, the reverse of the buffer names.
            fragment.patientListFilterAdapter.data[fragment.isFilterSelectPos].select_value_01 =
                sbSelectValue_02.toString()
            fragment.patientListFilterAdapter.data[fragment.isFilterSelectPos].select_value_02 =
                sbSelectValue_01.toString()
            fragment.patientListFilterAdapter.notifyDataSetChanged()
            // The page is set back to 1 so that the reload with the new tags starts from the first
            // page.
            fragment.page = 1
            fragment.sumFilterAndGetPatientList()
        }
    }
}
