/*
 * Copies the upper completion field into request.completion_to after each edit; the text must be
 * digits only, because toInt throws NumberFormatException on anything else.
 */
package com.dorratro.studio.ui.activity

import android.text.Editable

import kotlinx.coroutines.CoroutineScope

class CompleteMaxChanged(private val activity: MoreStylePatientListActivity) {
    suspend operator fun invoke(scope: CoroutineScope, editable: Editable?) {
        // -99 marks the bound as unset
        if(editable.toString().isEmpty()){
            activity.request.completion_to = -99
        }else{
            activity.request.completion_to = editable.toString().toInt()
        }
    }
}
