/*
 * Gives changeAge on MmcPatientListFragment a suspend entry point taking a CoroutineScope and an
 * Editable. It matches MaxAgeChangeHandler, so an edit through either handler triggers the same
 * call.
 */
package com.dorratro.studio.ui.fragment.patient

import android.text.Editable
import kotlinx.coroutines.CoroutineScope

/**
 * Any text change just re-runs changeAge; the editable is ignored.
 */
class MinAgeChangeHandler(private val owner: MmcPatientListFragment) {
    suspend fun invoke(coroutineScope: CoroutineScope, editable: Editable) {
        owner.changeAge()
    }
}
