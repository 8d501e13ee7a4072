/*
 * Setup body for et_complete_min's Anko __TextWatcher, the counterpart of the maximum watcher.
 * onTextChanged rejects a minimum entered before a type is chosen, or one that is not below a
 * filled maximum. afterTextChanged writes the field into activity.request.completion_from. Unlike
 * the maximum, the minimum has no cap at 100.
 */
package com.dorratro.studio.ui.activity

import android.widget.EditText
import android.widget.TextView
import com.dorratro.doctor.R
import com.dorratro.studio.model.PatientListRequest
import org.jetbrains.anko.sdk25.coroutines.__TextWatcher

/**
 * Validates the minimum completion input and keeps request.completion_from in sync with it.
 * A value of -99 marks the bound as unset.
 */
internal class CenterPatientCompleteMinWatcher(private val activity: CenterPatientActivity) : (__TextWatcher) -> Unit {

    override fun invoke(watcher: __TextWatcher) {
        // Clearing completeMin inside this callback fires it again with an empty minimum, which
        // both checks then skip.
        watcher.onTextChanged { _, _, _, _ ->
            val completeValue = activity.findViewById<TextView>(R.id.tv_complete_value)
            val completeMax = activity.findViewById<EditText>(R.id.et_complete_max)
            val completeMin = activity.findViewById<EditText>(R.id.et_complete_min)

            // A completion type has to be chosen before a bound may be entered
            if (completeValue.text == "\u8bf7\u9009\u62e9") {
                // There is no early return here, unlike the maximum watcher. After clearing, the
                // next check sees an empty minimum and skips.
                if (completeMin.text.isNotEmpty()) {
                    activity.showToast("\u8bf7\u9009\u62e9\u5b8c\u6210\u5ea6")
                    completeMin.text.clear()
                    // This is written here, and afterTextChanged writes the same default again
                    // after the clear.
                    activity.request.completion_from = PatientListRequest.DEFAULT_VALUE
                }
            }

            if (completeMax.text.isNotEmpty()) {
                if (completeMin.text.isNotEmpty()) {
                    // On a conflict the minimum is the field dropped and the maximum is kept. For
                    // example, min 80 against max 60 clears the minimum.
                    if (completeMax.text.toString().toInt() <= completeMin.text.toString().toInt()) {
                        activity.showToast("\u5b8c\u6210\u5ea6\u6700\u5c0f\u503c\u9700\u5c0f\u4e8e\u6700\u5927\u503c")
                        // Only the minimum is cleared; the maximum and completion_to stay as
                        // typed.
                        completeMin.text.clear()
                        activity.request.completion_from = PatientListRequest.DEFAULT_VALUE
                    }
                }
            }
        }
        // Fires after clearing too, so an empty field always leaves completion_from at -99.
        watcher.afterTextChanged { editable ->
            if (editable.toString().isEmpty()) {
                activity.request.completion_from = PatientListRequest.DEFAULT_VALUE
            } else {
                // This takes the whole field text, so completion_from mirrors the digits shown,
                // with no range check of its own.
                activity.request.completion_from = editable.toString().toInt()
            }
        }
    }
}
