/*
 * Validates the completion minimum field of RemovePatientInLabelActivity, in the same way the
 * maximum is checked. The minimum is cleared, completion_from is set back to -99 and a toast is
 * shown when no completion type is chosen or when the minimum is not below a filled maximum.
 */
package com.dorratro.studio.ui.activity.label

import android.widget.EditText
import android.widget.TextView
import com.dorratro.doctor.R
import kotlinx.coroutines.CoroutineScope

internal  class CompletionMinCheck(
    activity: RemovePatientInLabelActivity
) : suspend (CoroutineScope, CharSequence?, Int, Int, Int) -> Unit {
    private val activity = activity
    /**
     * The change arguments are not used; both fields are read again by id on every call.
     */
    override suspend fun invoke(scope: CoroutineScope, p1: CharSequence?, p2: Int, p3: Int, p4: Int) {
        // Unlike the maximum check this does not return, so the range check below still runs
        // against the cleared field.
        if (activity.findViewById<TextView>(R.id.tv_complete_value).text == "请选择" && activity.findViewById<EditText>(R.id.et_complete_min).text.isNotEmpty()) {
            activity.showToast("请选择完成度")
            activity.findViewById<EditText>(R.id.et_complete_min).text.clear()
            activity.patientListRequest?.completion_from = -99
        }
        // Here the minimum is the field cleared, leaving the maximum in place; equal values count
        // as invalid.
        if (activity.findViewById<EditText>(R.id.et_complete_max).text.isNotEmpty() && activity.findViewById<EditText>(R.id.et_complete_min).text.isNotEmpty() && activity.findViewById<EditText>(R.id.et_complete_max).text.toString().toInt() <= activity.findViewById<EditText>(R.id.et_complete_min).text.toString().toInt()) {
            // Example: a min of 40 with a max of 40 or 30 is cleared, while a min of 20 with a max
            // of 30 is kept.
            activity.showToast("完成度最小值需小于最大值")
            activity.findViewById<EditText>(R.id.et_complete_min).text.clear()
            activity.patientListRequest?.completion_from = -99
            // The minimum has no upper clamp, unlike the maximum's cap at 100.
            return
        }
    }
}
