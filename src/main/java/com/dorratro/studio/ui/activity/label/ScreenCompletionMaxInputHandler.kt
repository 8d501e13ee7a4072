/*
 * Copies the maximum completion field into completion_to on the activity's patientListRequest, and
 * does nothing else; scope is not read, and a null request skips the write.
 */
package com.dorratro.studio.ui.activity.label

import android.text.Editable
import kotlinx.coroutines.CoroutineScope

class ScreenCompletionMaxInputHandler(
    private val activity: MmcRemovePatientInLabelActivity,
) {
    suspend operator fun invoke(
        scope: CoroutineScope,
        s: Editable?,
    ) {
        // An empty field maps to -99, the same "no upper bound" marker the range checks use;
        // otherwise the text is parsed as the value.
        if (s.toString().isEmpty()) {
            activity.patientListRequest?.completion_to = -99
        } else {
            activity.patientListRequest?.completion_to = s.toString().toInt()
        }
    }
}
