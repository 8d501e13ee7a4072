/*
 * Checks the upper completion field as the user types and rolls back input it rejects. It first
 * refuses any value while the completion selector still shows its placeholder text. It then
 * compares the value with the lower field, and finally caps it at 100. Whenever it clears or
 * rewrites the field, it updates request.completion_to to match.
 */
package com.dorratro.studio.ui.activity

import android.widget.EditText
import android.widget.TextView

import com.dorratro.doctor.R

import kotlinx.coroutines.CoroutineScope

class CompleteMaxRangeCheck(private val activity: MoreStylePatientListActivity) {
    suspend operator fun invoke(scope: CoroutineScope, s: CharSequence?, start: Int, before: Int, count: Int) {
        // Typing here while the selector still shows its placeholder shows a toast, empties the
        // field and marks the bound unset with -99.
        if(activity.findViewById<TextView>(R.id.tv_complete_value).text == "请选择"){
            if (activity.findViewById<EditText>(R.id.et_complete_max).text.isNotEmpty()) {
                activity.showToast("请选择完成度")
                activity.findViewById<EditText>(R.id.et_complete_max).text.clear()
                activity.request.completion_to = -99
                // Returning here skips the comparison and the cap, which have nothing to check
                // once the field is empty.
                return
            }
        }

        // Both fields must hold text before either is parsed, so a blank side never reaches toInt.
        if(activity.findViewById<EditText>(R.id.et_complete_max).text.isNotEmpty() && activity.findViewById<EditText>(R.id.et_complete_min).text.isNotEmpty()){
            if (activity.findViewById<EditText>(R.id.et_complete_max).text.toString().toInt() * 10 > 100 && activity.findViewById<EditText>(R.id.et_complete_max).text.toString().toInt()<=activity.findViewById<EditText>(R.id.et_complete_min).text.toString().toInt()) {
                activity.showToast("完成度最大值需大于最小值")
                activity.findViewById<EditText>(R.id.et_complete_max).text.clear()
                activity.request.completion_to = -99
                return
            }
        }

        // Caps the value: typing 150 rewrites the field to "100" and stores 100 in completion_to.
        if (activity.findViewById<EditText>(R.id.et_complete_max).text.isNotEmpty() && activity.findViewById<EditText>(R.id.et_complete_max).text.toString().toInt() > 100){
            activity.findViewById<EditText>(R.id.et_complete_max).setText("100")
            activity.request.completion_to = 100
        }
    }
}
