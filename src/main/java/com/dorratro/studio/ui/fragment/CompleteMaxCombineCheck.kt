/*
 * Checks the maximum completion field against the completion selector and the minimum field, and
 * keeps patientListRequest.completion_to in step with what the field shows. The branches are
 * exclusive, so at most one correction runs per call: clear when no completion level is chosen,
 * clear when the maximum is not above the minimum, or cap at 100.
 */
package com.dorratro.studio.ui.fragment

import android.widget.EditText
import android.widget.TextView

import com.dorratro.doctor.R

class CompleteMaxCombineCheck(private val fragment: IHECPatientFragment) {

    fun check(){
        // Runs while tv_complete_value still shows 请选择; clearing the field and setting
        // completion_to to -99 keeps the request from carrying an upper bound with no level
        // chosen.
        if(fragment.requireView().findViewById<TextView>(R.id.tv_complete_value).text == "请选择" && fragment.requireView().findViewById<EditText>(R.id.et_complete_max).editableText.isNotEmpty()){
            fragment.showToast("请选择完成度")
            fragment.requireView().findViewById<EditText>(R.id.et_complete_max).editableText.clear()
            fragment.patientListRequest.completion_to = -99
        }
        else if(fragment.requireView().findViewById<EditText>(R.id.et_complete_max).editableText.isNotEmpty() && (fragment.requireView().findViewById<EditText>(R.id.et_complete_min).editableText.isNotEmpty() && Integer.parseInt(fragment.requireView().findViewById<EditText>(R.id.et_complete_max).editableText.toString()) * 10 > 100 && Integer.parseInt(fragment.requireView().findViewById<EditText>(
                R.id.et_complete_max
            ).editableText.toString()) <= Integer.parseInt(fragment.requireView().findViewById<EditText>(
                R.id.et_complete_min
            ).editableText.toString()))){
            // Reached only when max times ten exceeds 100 (a max of 11 or more) and max is at most
            // min; for example, max 20 with min 30 is cleared, but max 5 with min 30 is left as it
            // is.
            fragment.showToast("完成度最大值需大于最小值")
            fragment.requireView().findViewById<EditText>(R.id.et_complete_max).editableText.clear()
            fragment.patientListRequest.completion_to = -99
        }else if(fragment.requireView().findViewById<EditText>(R.id.et_complete_max).editableText.isNotEmpty() && Integer.parseInt(
                fragment.requireView().findViewById<EditText>(
                    R.id.et_complete_max
                ).editableText.toString()) >100){
            // Clamp the maximum completion to 100
            fragment.requireView().findViewById<EditText>(R.id.et_complete_max).setText("100")
            fragment.patientListRequest.completion_to = 100
        }
    }

}
