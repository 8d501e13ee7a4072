/*
 * Checks the lower completion field as the user types, mirroring the upper-field check. The input
 * is cleared when the selector still shows its placeholder, or when the lower value is not below
 * the upper one. Each time it clears the field, it resets completion_from to -99.
 */
package com.dorratro.studio.ui.activity

import android.widget.EditText
import android.widget.TextView

import com.dorratro.doctor.R

import kotlinx.coroutines.CoroutineScope

class CompleteMinRangeCheck(private val activity: MoreStylePatientListActivity) {

    suspend operator fun invoke(scope: CoroutineScope, s: CharSequence?, start: Int, before: Int, count: Int) {
        if(activity.findViewById<TextView>(R.id.tv_complete_value).text == "请选择"){
            if (activity.findViewById<EditText>(R.id.et_complete_min).text.isNotEmpty()) {
                activity.showToast("请选择完成度")
                activity.findViewById<EditText>(R.id.et_complete_min).text.clear()
                // There is no return here, but the field is now empty, so the comparison below is
                // skipped.
                activity.request.completion_from = -99
            }
        }
        if(activity.findViewById<EditText>(R.id.et_complete_max).text.isNotEmpty() && activity.findViewById<EditText>(R.id.et_complete_min).text.isNotEmpty()){
            // Equal values fail too: with max 5, a min of 5 is cleared, and so is a min of 7.
            if (activity.findViewById<EditText>(R.id.et_complete_max).text.toString().toInt()<=activity.findViewById<EditText>(R.id.et_complete_min).text.toString().toInt()) {
                activity.showToast("完成度最小值需小于最大值")
                activity.findViewById<EditText>(R.id.et_complete_min).text.clear()
                activity.request.completion_from = -99
            }
        }
    }
}
