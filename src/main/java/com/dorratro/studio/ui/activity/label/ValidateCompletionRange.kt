package com.dorratro.studio.ui.activity.label

import android.widget.EditText
import android.widget.TextView
import com.dorratro.doctor.R

internal fun MmcChoosePatientToLabelActivity.validateCompletionRange(
    sequence: CharSequence,
    start: Int,
    before: Int,
    count: Int
) {
    // Max cannot be entered before a completion option is picked; -99 marks the upper bound as
    // unset in the request.
    if (findViewById<TextView>(R.id.tv_complete_value).text == "请选择"
        && findViewById<EditText>(R.id.et_complete_max).text.isNotEmpty()
    ) {
        showToast("请选择完成度")
        findViewById<EditText>(R.id.et_complete_max).text.clear()
        patientListRequest?.completion_to = -99
        return
    }
    if (findViewById<EditText>(R.id.et_complete_max).text.isNotEmpty()) {
        // Max must be strictly greater than min, so equal values are rejected and the field
        // cleared, e.g. min 50, max 50. A maximum that one more digit keeps within 100 (1 of 100)
        // may still be being typed, so it is not checked yet.
        if (findViewById<EditText>(R.id.et_complete_min).text.isNotEmpty() &&
            findViewById<EditText>(R.id.et_complete_max).text.toString().toInt() * 10 > 100 &&
            findViewById<EditText>(R.id.et_complete_max).text.toString().toInt() <=
            findViewById<EditText>(R.id.et_complete_min).text.toString().toInt()
        ) {
            showToast("完成度最大值需大于最小值")
            findViewById<EditText>(R.id.et_complete_max).text.clear()
            patientListRequest?.completion_to = -99
            return
        }
    }
    // Values above 100 are clamped, e.g. 150 becomes 100, and the request is updated to match.
    if (findViewById<EditText>(R.id.et_complete_max).text.isNotEmpty() &&
        findViewById<EditText>(R.id.et_complete_max).text.toString().toInt() > 100
    ) {
        findViewById<EditText>(R.id.et_complete_max).setText("100")
        patientListRequest?.completion_to = 100
    }
}
