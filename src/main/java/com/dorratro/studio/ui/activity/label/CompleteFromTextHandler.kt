/*
 * Copies the typed lower completion bound into the activity's patient list request, and writes -99
 * there when the field has been emptied.
 */
package com.dorratro.studio.ui.activity.label

import android.text.Editable

class CompleteFromTextHandler(private val activity: MmcChoosePatientToLabelActivity) {
    suspend operator fun invoke(s: Editable?) {
        if (s.toString().isEmpty()){
            // 用户清空了输入
            activity.patientListRequest?.completion_from = -99
        }else{
            activity.patientListRequest?.completion_from = s.toString().toInt()
        }
    }
}
