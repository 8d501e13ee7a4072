/*
 * Coroutine-style text listener for MoreStylePatientListActivity; invoke is a plain suspend
 * method, not an operator, so callers call it by name.
 */
package com.dorratro.studio.ui.activity

import android.text.Editable
import kotlinx.coroutines.CoroutineScope

/**
 * The scope and text are ignored; every edit makes the activity re-read the age fields.
 */
class MinAgeChanged(private val activity: MoreStylePatientListActivity) {
    suspend fun invoke(scope: CoroutineScope, editable: Editable?) {
        activity.changeAge()
    }
}
