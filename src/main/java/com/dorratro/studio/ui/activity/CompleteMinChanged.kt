/*
 * Copies the lower completion field into request.completion_from after each edit; the text must be
 * digits only, because toInt throws NumberFormatException on anything else.
 */
package com.dorratro.studio.ui.activity

import android.text.Editable

import kotlinx.coroutines.CoroutineScope

class CompleteMinChanged(private val activity: MoreStylePatientListActivity) {

    suspend operator fun invoke(scope: CoroutineScope, editable: Editable?) {
        // -99 marks the bound as unset
        if(editable.toString().isEmpty()){
            activity.request.completion_from = -99
        }else{
            activity.request.completion_from = editable.toString().toInt()
        }
    }
}
