/*
 * Copies the edited text into patientListRequest.completion_to as an int, using -99 for an empty
 * field.
 */
package com.dorratro.studio.ui.activity.label

import android.text.Editable
import kotlinx.coroutines.CoroutineScope

internal class CompletionToTextHandler(
    activity: RemovePatientInLabelActivity
) : suspend (CoroutineScope, Editable?) -> Unit  {
    /**
     * The activity is held only so that its patientListRequest can be written on every edit.
     */
    private val activity = activity
    /**
     * Runs after each edit; an empty field maps to -99 and any other text is parsed with toInt, so
     * non-digit input throws.
     */
    override suspend fun invoke(scope: CoroutineScope, p1: Editable?) {
        if (p1.toString().isEmpty()){
            // When patientListRequest is null, the safe call skips the write in either branch.
            activity.patientListRequest?.completion_to = -99
        }else{
            activity.patientListRequest?.completion_to = p1.toString().toInt()
        }
    }
}
