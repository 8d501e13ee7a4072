/*
 * Checks the completion range fields against the completion selector and against each other. When
 * a rule fails, it shows a toast, clears only the minimum field, and resets the request's lower
 * bound to -99, so the field and the request stay in step.
 */
package com.dorratro.studio.ui.activity.label

import android.widget.EditText
import android.widget.TextView

import com.dorratro.doctor.R

class CompleteRangeValidator(private val activity: MmcChoosePatientToLabelActivity) {
    suspend operator fun invoke(
        source: CharSequence?,
        start: Int,
        end: Int,
        dest: Int
    ) {
        // A minimum counts only after a completion option is chosen; while the label still shows
        // the "请选择" placeholder, any typed minimum is wiped.
        if (activity.findViewById<TextView>(R.id.tv_complete_value).text == "请选择") {
            if (activity.findViewById<EditText>(R.id.et_complete_min).text.isNotEmpty()) {
                activity.showToast("请选择完成度")
                activity.findViewById<EditText>(R.id.et_complete_min).text.clear()
                activity.patientListRequest?.completion_from = -99
            }
        }
        if (activity.findViewById<EditText>(R.id.et_complete_max).text.isNotEmpty()&& activity.findViewById<EditText>(R.id.et_complete_min).text.isNotEmpty()) {
            // Both fields must be non-empty before parsing. The maximum must be strictly greater:
            // max 50 with min 50 fails, and so does max 40 with min 50.
            if (activity.findViewById<EditText>(R.id.et_complete_max).text.toString() .toInt()
                <= activity.findViewById<EditText>(R.id.et_complete_min).text.toString().toInt()) {
                activity.showToast("完成度最小值需小于最大值")
                activity.findViewById<EditText>(R.id.et_complete_min).text.clear()
                activity.patientListRequest?.completion_from = -99
            }
        }

    }
}
