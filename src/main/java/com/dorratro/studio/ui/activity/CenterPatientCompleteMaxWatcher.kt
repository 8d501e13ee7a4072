/*
 * Setup body for et_complete_max's Anko __TextWatcher: onTextChanged enforces the rules and clears
 * or caps the field, and afterTextChanged then copies the field into
 * activity.request.completion_to. The views are looked up again on every change. The checks run in
 * order: first a type must be chosen, then the max is checked against the min, then the 100 cap
 * applies. The first two return early once they clear the field.
 */
package com.dorratro.studio.ui.activity

import android.widget.EditText
import android.widget.TextView
import com.dorratro.doctor.R
import com.dorratro.studio.model.PatientListRequest
import org.jetbrains.anko.sdk25.coroutines.__TextWatcher

/**
 * Validates the maximum completion input and keeps request.completion_to in sync with it.
 * A value of -99 marks the bound as unset.
 */
internal class CenterPatientCompleteMaxWatcher(private val activity: CenterPatientActivity) : (__TextWatcher) -> Unit {

    override fun invoke(watcher: __TextWatcher) {
        // This fires on every change, including the clear() and setText calls below, so each
        // rewrite reruns these checks.
        watcher.onTextChanged { _, _, _, _ ->
            val completeValue = activity.findViewById<TextView>(R.id.tv_complete_value)
            val completeMax = activity.findViewById<EditText>(R.id.et_complete_max)
            val completeMin = activity.findViewById<EditText>(R.id.et_complete_min)

            // A completion type has to be chosen before a bound may be entered
            if (completeValue.text == "\u8bf7\u9009\u62e9") {
                // Only a non-empty max is rejected here; clearing it fires the watcher again with
                // an empty field, which every check then skips.
                if (completeMax.text.isNotEmpty()) {
                    activity.showToast("\u8bf7\u9009\u62e9\u5b8c\u6210\u5ea6")
                    completeMax.text.clear()
                    // This is set here as well as in afterTextChanged; the later callback sees the
                    // cleared field and writes the same default.
                    activity.request.completion_to = PatientListRequest.DEFAULT_VALUE
                    return@onTextChanged
                }
            }

            if (completeMax.text.isNotEmpty()) {
                if (completeMin.text.isNotEmpty()) {
                    // Equal values also fail, so max 50 with min 50 is cleared just like max 30
                    // with min 50.
                    if (completeMax.text.toString().toInt() * 10 > 100 && completeMax.text.toString().toInt() <= completeMin.text.toString().toInt()) {
                        activity.showToast("\u5b8c\u6210\u5ea6\u6700\u5927\u503c\u9700\u5927\u4e8e\u6700\u5c0f\u503c")
                        completeMax.text.clear()
                        activity.request.completion_to = PatientListRequest.DEFAULT_VALUE
                        return@onTextChanged
                    }
                }
            }

            // The maximum is capped at 100
            if (completeMax.text.isNotEmpty()) {
                if (completeMax.text.toString().toInt() > 100) {
                    // Typing 150 rewrites the field to 100. The rewrite fires this watcher again,
                    // and then 100 passes every check.
                    completeMax.setText("100")
                    // completion_to is set at once here, and afterTextChanged for the rewritten
                    // text also leaves it at 100.
                    activity.request.completion_to = 100
                }
            }
        }
        // Runs after onTextChanged, so its value wins. A cleared field ends as -99 and a capped
        // one as 100, matching what the handlers above set.
        watcher.afterTextChanged { editable ->
            if (editable.toString().isEmpty()) {
                activity.request.completion_to = PatientListRequest.DEFAULT_VALUE
            } else {
                // Converts the whole field text, so completion_to always mirrors the visible
                // digits.
                activity.request.completion_to = editable.toString().toInt()
            }
        }
    }
}
