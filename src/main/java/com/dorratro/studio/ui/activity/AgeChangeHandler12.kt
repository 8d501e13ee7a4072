package com.dorratro.studio.ui.activity

import android.text.Editable
import kotlinx.coroutines.CoroutineScope

/**
 * Same as AgeChangeHandler11, with the scope and the text both ignored.
 */
class AgeChangeHandler12(val activity : MoreStylePatientListActivity){
    suspend fun invoke(scope: CoroutineScope, editable: Editable?) {
        activity.changeAge()
    }
}
