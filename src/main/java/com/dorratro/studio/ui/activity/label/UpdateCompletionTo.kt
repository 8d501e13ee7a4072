/*
 * Writes the field's number into completion_to, or -99 when empty; nothing is stored without a
 * patientListRequest.
 */
package com.dorratro.studio.ui.activity.label

import android.text.Editable

internal fun MmcChoosePatientToLabelActivity.updateCompletionTo(editable: Editable?) {
    if (editable.toString().isEmpty()) {
        patientListRequest?.completion_to = -99
        return
    }
    patientListRequest?.completion_to = editable.toString().toInt()
}
