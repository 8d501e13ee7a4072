/*
 * Checks the minimum completion field and clears it, setting completion_from to -99, whenever it
 * breaks either rule.
 */
package com.dorratro.studio.ui.fragment

import android.widget.EditText
import android.widget.TextView

import com.dorratro.doctor.R

class CompleteMinCombineCheck(private val fragment: IHECPatientFragment) {

    fun check(){
        if(fragment.requireView().findViewById<TextView>(R.id.tv_complete_value).text == "请选择" && fragment.requireView().findViewById<EditText>(R.id.et_complete_min).editableText.isNotEmpty()){
            fragment.showToast("请选择完成度")
            fragment.requireView().findViewById<EditText>(R.id.et_complete_min).editableText.clear()
            fragment.patientListRequest.completion_from = -99
        }
        // This is a separate if, not an else-if. When the first branch has already cleared the
        // minimum, this test finds it empty and skips. Otherwise it clears the minimum when both
        // fields are filled and max is at most min; for example, min 50 with max 50 is cleared.
        if(fragment.requireView().findViewById<EditText>(R.id.et_complete_max).editableText.isNotEmpty() && (fragment.requireView().findViewById<EditText>(R.id.et_complete_min).editableText.isNotEmpty() && Integer.parseInt(fragment.requireView().findViewById<EditText>(
                R.id.et_complete_max
            ).editableText.toString()) <= Integer.parseInt(fragment.requireView().findViewById<EditText>(
                R.id.et_complete_min
            ).editableText.toString()))){
            fragment.showToast("完成度最小值需小于最大值")
            fragment.requireView().findViewById<EditText>(R.id.et_complete_min).editableText.clear()
            fragment.patientListRequest.completion_from = -99
        }
    }

}
