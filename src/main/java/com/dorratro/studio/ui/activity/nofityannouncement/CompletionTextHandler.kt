/*
 * Copies the minimum-completion text into the request's completion_from: empty text gives -99,
 * otherwise the parsed integer, so "30" gives 30.
 */
package com.dorratro.studio.ui.activity.nofityannouncement

import android.text.Editable

class CompletionTextHandler(private val activity: NotifySelectPatientActivity) {
    fun handle(editable: Editable?) {
        if (editable.toString().isEmpty()) {
            activity.patientListRequest?.completion_from = -99
        } else {
            activity.patientListRequest?.completion_from = editable.toString().toInt()
        }
    }
}
