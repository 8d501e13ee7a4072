package com.dorratro.studio.ui.fragment.patient

import android.text.Editable
import kotlinx.coroutines.CoroutineScope

/**
 * Same as ChangeAgeHandler14, delegating to changeAge.
 */
class ChangeAgeHandler15(private val owner: MmcPatientListFragment) {
    suspend fun invoke(coroutineScope: CoroutineScope, editable: Editable) {
        owner.changeAge()
    }
}
