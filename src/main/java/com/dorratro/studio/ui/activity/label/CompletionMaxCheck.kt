/*
 * Checks the completion-maximum field each time it is invoked, in three steps that each return
 * early. It clears the field when no completion option has been picked yet, and clears it when the
 * maximum does not exceed the minimum. Otherwise it caps values above 100 at 100. Clearing also
 * writes -99 into the activity's patientListRequest.completion_to, while capping writes 100.
 */
package com.dorratro.studio.ui.activity.label

import android.widget.EditText
import android.widget.TextView
import com.dorratro.doctor.R
import kotlinx.coroutines.CoroutineScope

/**
 * The function type has the shape of a text-change callback, but the scope and the four arguments
 * are ignored, and every value is read again from the activity's views.
 */
internal class CompletionMaxCheck (
    activity: RemovePatientInLabelActivity
) : suspend (CoroutineScope, CharSequence?, Int, Int, Int) -> Unit {
    private val activity = activity
    override suspend fun invoke(scope: CoroutineScope, p1: CharSequence?, p2: Int, p3: Int, p4: Int) {
        if (activity.findViewById<TextView>(R.id.tv_complete_value).text == "请选择" && activity.findViewById<EditText>(R.id.et_complete_max).text.isNotEmpty()) {
            activity.showToast("请选择完成度")
            activity.findViewById<EditText>(R.id.et_complete_max).text.clear()
            activity.patientListRequest?.completion_to = -99
            return
        }
        // The maximum must be strictly greater than the minimum; for example, max 30 with min 30
        // is cleared. A maximum that one more digit keeps within 100 (1 of 100) may still be being
        // typed, so it is not checked yet.
        if (activity.findViewById<EditText>(R.id.et_complete_max).text.isNotEmpty() && activity.findViewById<EditText>(R.id.et_complete_min).text.isNotEmpty() && activity.findViewById<EditText>(R.id.et_complete_max).text.toString().toInt() * 10 > 100 && activity.findViewById<EditText>(R.id.et_complete_max).text.toString().toInt() <= activity.findViewById<EditText>(R.id.et_complete_min).text.toString().toInt()) {
            activity.showToast("完成度最大值需大于最小值")
            activity.findViewById<EditText>(R.id.et_complete_max).text.clear()
            activity.patientListRequest?.completion_to = -99
            return
        }
        // Reached only when both checks above pass; for example, max 150 with min 20 is set to
        // 100, while completion_to is left unchanged for values of 100 or less.
        if (activity.findViewById<EditText>(R.id.et_complete_max).text.isNotEmpty() && activity.findViewById<EditText>(R.id.et_complete_max).text.toString().toInt()>100){
            activity.findViewById<EditText>(R.id.et_complete_max).setText("100")
            activity.patientListRequest?.completion_to = 100
        }
    }


}
