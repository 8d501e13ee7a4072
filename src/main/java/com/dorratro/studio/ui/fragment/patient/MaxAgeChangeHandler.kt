/*
 * Adapts a suspend callback that receives a CoroutineScope and an Editable into one call on
 * MmcPatientListFragment; neither argument is read.
 */
package com.dorratro.studio.ui.fragment.patient

import android.text.Editable
import kotlinx.coroutines.CoroutineScope

/**
 * Same as MinAgeChangeHandler, delegating to changeAge.
 */
class MaxAgeChangeHandler(private val owner: MmcPatientListFragment) {
    suspend fun invoke(coroutineScope: CoroutineScope, editable: Editable) {
        owner.changeAge()
    }
}
