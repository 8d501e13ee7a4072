/*
 * Copies the minimum-completion text into patientListRequest.completion_from as an Int, writing
 * -99 when the text is empty.
 */
package com.dorratro.studio.ui.activity.label

import android.text.Editable

import kotlinx.coroutines.CoroutineScope

/**
 * 根据完成度最小值输入更新 PatientListRequest.completion_from，为空时置为 -99
 */
class ScreenCompletionInputHandler(private val activity: MmcRemovePatientInLabelActivity) {
    suspend operator fun invoke(scope: CoroutineScope, s: Editable?) {
        if (s.toString().isEmpty()) {
            activity.patientListRequest?.completion_from=-99
        } else {
            // Expects digit-only text, because toInt throws otherwise. The ?. skips the write when
            // patientListRequest is null.
            activity.patientListRequest?.completion_from=s.toString().toInt()
        }
    }
}
