/*
 * Forwards each edit straight to the activity's changeMiss, ignoring both the coroutine scope and
 * the edited text.
 */
package com.dorratro.studio.ui.activity

import android.text.Editable

import kotlinx.coroutines.CoroutineScope

class ChangeMissWatcher(private val activity: MoreStylePatientListActivity) {

    suspend operator fun invoke(scope: CoroutineScope, editable: Editable?) {
        activity.changeMiss()
    }
}
