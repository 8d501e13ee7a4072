/*
 * Its operator invoke lets the instance be called like a function; each call only runs changeMiss
 * on the activity.
 */
package com.dorratro.studio.ui.activity

import android.text.Editable

import kotlinx.coroutines.CoroutineScope

/**
 * Same as ChangeMissWatcher, attached to a second field.
 */
class MaxMissChanged(private val activity: MoreStylePatientListActivity) {

    suspend operator fun invoke(scope: CoroutineScope, editable: Editable?) {
        activity.changeMiss()
    }
}
