/*
 * Cross-checks the completion inputs on each text change. A minimum typed while tv_complete_value
 * still shows "请选择" is rejected, and so is a minimum that is not below the maximum. Each rejection
 * shows a toast, clears et_complete_min and resets completion_from to -99.
 */
package com.dorratro.studio.ui.activity.label

import android.widget.EditText
import android.widget.TextView

import kotlinx.coroutines.CoroutineScope

/**
 * 完成度范围联动校验
 */
class ScreenCompletionRangeCheck(private val activity: MmcRemovePatientInLabelActivity) {
    suspend operator fun invoke(scope: CoroutineScope, s: CharSequence?, start: Int, before: Int, count: Int) {
        // The check compares the displayed text, so any other text in tv_complete_value lets the
        // minimum stand.
        if (activity.findViewById<TextView>(com.dorratro.doctor.R.id.tv_complete_value).text == "请选择") {
            if (activity.findViewById<EditText>(com.dorratro.doctor.R.id.et_complete_min).text.isNotEmpty()) {
                activity.showToast("请选择完成度")

                activity.findViewById<EditText>(com.dorratro.doctor.R.id.et_complete_min).text.clear()
                activity.patientListRequest?.completion_from=-99
            }
        }
        // Both fields must be non-empty before the numbers are compared. Example: max 50 and min
        // 50 give 50 <= 50, so the minimum is cleared, while min 40 passes.
        if (activity.findViewById<EditText>(com.dorratro.doctor.R.id.et_complete_max).text.isNotEmpty() && activity.findViewById<EditText>(com.dorratro.doctor.R.id.et_complete_min).text.isNotEmpty() && activity.findViewById<EditText>(com.dorratro.doctor.R.id.et_complete_max).text.toString()
                .toInt() <= activity.findViewById<EditText>(com.dorratro.doctor.R.id.et_complete_min).text.toString().toInt()) {
            activity.showToast("完成度最小值需小于最大值")
            activity.findViewById<EditText>(com.dorratro.doctor.R.id.et_complete_min).text.clear()
            activity.patientListRequest?.completion_from=-99

        }
    }
}
