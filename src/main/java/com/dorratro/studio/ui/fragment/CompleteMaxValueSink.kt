/*
 * Copies the maximum completion text into patientListRequest.completion_to, storing -99 when the
 * field is empty and the toInt value otherwise.
 */
package com.dorratro.studio.ui.fragment

import android.text.Editable

class CompleteMaxValueSink(private val fragment: IHECPatientFragment) {

    fun sink(editable: Editable?){
        // -99 means no upper bound is set
        if(editable.toString().isEmpty()){
            fragment.patientListRequest.completion_to = -99
        }else{
            fragment.patientListRequest.completion_to = editable.toString().toInt()
        }
    }

}
