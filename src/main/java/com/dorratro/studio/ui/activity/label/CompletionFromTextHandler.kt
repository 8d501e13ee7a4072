/*
 * Copies the completion-from text into the activity's patient list request, writing -99 when the
 * field is empty.
 */
package com.dorratro.studio.ui.activity.label

import android.text.Editable

/**
 * 完善度文本监听
 */
class CompletionFromTextHandler(
    private val activity: RemovePatientInLabelActivity
) {
    fun handle(s: Editable) {
        val patientListRequest = activity.patientListRequest
        if (s.isEmpty()) {
            //-99完善度未输入
            patientListRequest?.completion_from = -99
        } else {
            // If patientListRequest is null, nothing is written; text that is not an integer makes
            // toInt() throw.
            patientListRequest?.completion_from = s.toString().toInt()
        }
    }
}
