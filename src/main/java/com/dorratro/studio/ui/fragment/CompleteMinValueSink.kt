/*
 * Copies the minimum completion text into patientListRequest.completion_from, storing -99 when the
 * field is empty and the parsed integer otherwise, so "40" gives 40.
 */
package com.dorratro.studio.ui.fragment

import android.text.Editable

class CompleteMinValueSink(private val fragment: IHECPatientFragment) {

    fun sink(editable: Editable?){
        // -99 means no lower bound is set
        if(editable.toString().isEmpty()){
            fragment.patientListRequest.completion_from = -99
        }else{
            fragment.patientListRequest.completion_from = editable.toString().toInt()
        }
    }

}
