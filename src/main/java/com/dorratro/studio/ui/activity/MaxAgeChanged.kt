/*
 * Coroutine-style text listener for MoreStylePatientListActivity; each call only runs changeAge,
 * and the editable may be null.
 */
package com.dorratro.studio.ui.activity

import android.text.Editable
import kotlinx.coroutines.CoroutineScope

/**
 * Same as MinAgeChanged, with the scope and the text both ignored.
 */
class MaxAgeChanged(val activity : MoreStylePatientListActivity){
    suspend fun invoke(scope: CoroutineScope, editable: Editable?) {
        activity.changeAge()
    }
}
