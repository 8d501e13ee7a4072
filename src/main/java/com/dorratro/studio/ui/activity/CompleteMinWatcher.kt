/*
 * Checks and records the minimum completion bound as the user types. On each text change it clears
 * the minimum box with a toast if no completion option has been chosen, or if the minimum is not
 * below the maximum. Afterwards the box's number, or -99 when empty, goes into completion_from.
 */
package com.dorratro.studio.ui.activity

import android.widget.EditText
import android.widget.TextView
import com.dorratro.doctor.R
import org.jetbrains.anko.sdk25.coroutines.__TextWatcher

internal class CompleteMinWatcher(private val activity:HopPatientListActivity):(__TextWatcher)->Unit  {
    override fun invoke(watcher: __TextWatcher) {
        watcher.onTextChanged{ charSequence: CharSequence?, _: Int, before: Int, _: Int ->
            val tv=activity.findViewById<TextView>(R.id.tv_complete_value)
            // Clearing here fires a nested change with empty text, so completion_from also ends up
            // as -99.
            if(tv.text=="请选择"&&activity.findViewById<EditText>(R.id.et_complete_min).text.isNotEmpty()){
                activity.showToast("请选择完成度")
                activity.findViewById<EditText>(R.id.et_complete_min).text.clear()
                activity.request.completion_from=-99//非正常范围内的非0值
            }
            if (activity.findViewById<EditText>(R.id.et_complete_max).text.isNotEmpty()&&
                activity.findViewById<EditText>(R.id.et_complete_min).text.isNotEmpty()) {
                // Equal values are rejected too: with max 50, typing min 50 clears the min.
                if(activity.findViewById<EditText>(R.id.et_complete_max).text.toString().toInt()<=activity.findViewById<EditText>(R.id.et_complete_min).text.toString().toInt()){
                    activity.showToast("完成度最小值需小于最大值")
                    activity.findViewById<EditText>(R.id.et_complete_min).text.clear()
                    activity.request.completion_from=-99//非正常范围内的非0值
                    return@onTextChanged
                }
            }
        }
        // Runs after any clearing above, so a rejected entry is stored as -99.
        watcher.afterTextChanged {
            if (it.toString().isEmpty())
                activity.request.completion_from = -99
            else
                activity.request.completion_from = it.toString().toInt()
        }
    }
}
