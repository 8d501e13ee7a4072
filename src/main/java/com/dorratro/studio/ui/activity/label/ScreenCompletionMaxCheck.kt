/*
 * Validates the maximum completion field in three steps, in order: a completion type must be
 * chosen, the maximum must exceed the minimum, and it is capped at 100. Each step may clear or
 * rewrite the field and set completion_to on the activity's patientListRequest; the first two
 * return early when they clear the field. The scope, s, start, before and count parameters are
 * never read, and the fields are looked up on the activity each time.
 */
package com.dorratro.studio.ui.activity.label

import android.widget.EditText
import android.widget.TextView
import com.dorratro.doctor.R
import kotlinx.coroutines.CoroutineScope

// Checks the typed maximum completion value against the chosen type, the minimum and the 100 cap.
class ScreenCompletionMaxCheck(
    private val activity: MmcRemovePatientInLabelActivity,
) {
    suspend operator fun invoke(
        scope: CoroutineScope,
        s: CharSequence,
        start: Int,
        before: Int,
        count: Int,
    ) {
        // Typing a maximum before a completion type is picked is rejected: the field is cleared
        // and -99 marks "no upper bound" in the request.
        if (activity.findViewById<TextView>(R.id.tv_complete_value).text == "请选择" && activity.findViewById<EditText>(R.id.et_complete_max).text.isNotEmpty()) {
            // The type counts as unpicked only while the label reads exactly its placeholder text,
            // and an empty maximum field always passes this step.
            activity.showToast("请选择完成度")
            activity.findViewById<EditText>(R.id.et_complete_max).text.clear()
            // With patientListRequest null, the safe call skips only the write; the field is still
            // cleared and the toast still shows.
            activity.patientListRequest?.completion_to = -99
            return
        }
        if (activity.findViewById<EditText>(R.id.et_complete_max).text.isNotEmpty() && activity.findViewById<EditText>(R.id.et_complete_min).text.isNotEmpty()) {
            // The maximum must be strictly greater than the minimum, so min 40 with max 40 is
            // cleared; both fields are parsed as Int only when non-empty. A maximum that one more
            // digit keeps within 100 (1 of 100) may still be being typed, so it is not checked yet.
            if (activity.findViewById<EditText>(R.id.et_complete_max).text.toString().toInt() * 10 > 100 && activity.findViewById<EditText>(R.id.et_complete_max).text.toString().toInt() <= activity.findViewById<EditText>(R.id.et_complete_min).text.toString().toInt()) {
                activity.showToast("完成度最大值需大于最小值")
                activity.findViewById<EditText>(R.id.et_complete_max).text.clear()
                activity.patientListRequest?.completion_to = -99
                return
            }
        }
        // This step also runs when the minimum is empty, because the range check above needs both
        // fields; a maximum of 150 with no minimum is still capped.
        if (activity.findViewById<EditText>(R.id.et_complete_max).text.isNotEmpty()) {
            // Values above 100 are capped, so 150 becomes "100" and completion_to is set to 100.
            if (activity.findViewById<EditText>(R.id.et_complete_max).text.toString().toInt() > 100) {
                activity.findViewById<EditText>(R.id.et_complete_max).setText("100")
                activity.patientListRequest?.completion_to = 100
            }
        }
    }
}
