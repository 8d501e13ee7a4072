/*
 * Mirrors the completion maximum text into owner.request.completion_to, storing -99 when the text
 * is empty; non-numeric text makes toInt throw.
 */
package com.dorratro.studio.ui.fragment.patient

import android.text.Editable
import kotlinx.coroutines.CoroutineScope

class CompletionTextHandler(private val owner: MmcPatientListFragment) {
    suspend fun invoke(coroutineScope: CoroutineScope, editable: Editable?) {
        // 完成度最大值
        if (editable.toString().length == 0) {
            owner.request.completion_to = -99
        } else {
            owner.request.completion_to = editable.toString().toInt()
        }
    }
}
