/*
 * Checks and records the maximum completion bound as the user types. On each text change it clears
 * the maximum box with a toast if no completion option is chosen, or in some cases when the
 * maximum does not exceed the minimum. It caps entries above 100 at 100. afterTextChanged then
 * stores the box's number, or -99 when empty, in completion_to.
 */
package com.dorratro.studio.ui.activity

import android.widget.EditText
import android.widget.TextView
import com.dorratro.doctor.R
import org.jetbrains.anko.sdk25.coroutines.__TextWatcher

internal class CompleteRangeWatcher(private val activity:HopPatientListActivity):(__TextWatcher)->Unit  {
    override fun invoke(watcher: __TextWatcher) {
        watcher.onTextChanged{ charSequence: CharSequence?, _: Int, before: Int, _: Int ->
            val tv=activity.findViewById<TextView>(R.id.tv_complete_value)
            // Returning here skips the order check and the cap below.
            if(tv.text=="请选择"&&activity.findViewById<EditText>(R.id.et_complete_max).text.isNotEmpty()){
                activity.showToast("请选择完成度")
                activity.findViewById<EditText>(R.id.et_complete_max).text.clear()
                activity.request.completion_to=-99//非正常范围内的非0值
                return@onTextChanged
            }
            if (activity.findViewById<EditText>(R.id.et_complete_max).text.isNotEmpty()&&
                activity.findViewById<EditText>(R.id.et_complete_min).text.isNotEmpty()) {
                // The order check applies only when max times 10 exceeds 100, so only for max
                // above 10. Max 8 with min 9 passes, and max 20 with min 30 is cleared.
                if(activity.findViewById<EditText>(R.id.et_complete_max).text.toString().toInt()*10>100&&activity.findViewById<EditText>(R.id.et_complete_max).text.toString().toInt()<=activity.findViewById<EditText>(R.id.et_complete_min).text.toString().toInt()){
                    activity.showToast("完成度最大值需大于最小值")
                    activity.findViewById<EditText>(R.id.et_complete_max).text.clear()
                    activity.request.completion_to=-99//非正常范围内的非0值
                    return@onTextChanged
                }
            }
            // Reached only when no earlier branch returned. Typing 150 becomes 100, and setText
            // fires this watcher again with the capped text.
            if (activity.findViewById<EditText>(R.id.et_complete_max).text.isNotEmpty()&&
                activity.findViewById<EditText>(R.id.et_complete_max).text.toString().toInt()>100) {
                activity.findViewById<EditText>(R.id.et_complete_max).setText("100")
                activity.request.completion_to=100
            }
        }
        // Reads the final text after any clearing or capping, so a capped entry stores 100.
        watcher.afterTextChanged {
            if (it.toString().isEmpty())
                activity.request.completion_to = -99
            else
                activity.request.completion_to = it.toString().toInt()
        }
    }

}
