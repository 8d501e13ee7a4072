/*
 * Keeps the upper completion bound of the activity's filter request in step with et_complete_max.
 * On each edit, onTextChanged first rejects any input while tv_complete_value still reads 请选择.
 * Under a further condition it also rejects a max that is not above et_complete_min, and it caps
 * values over 100. Then afterTextChanged stores the field's final text in request.completion_to,
 * using -99 when the field is empty.
 */
package com.dorratro.studio.ui.activity

import android.widget.EditText
import android.widget.TextView
import com.dorratro.doctor.R
import org.jetbrains.anko.sdk25.coroutines.__TextWatcher

internal class CompleteMaxTextWatcher(private val activity: GroupPatientListActivity) : Function1<__TextWatcher, Unit> {
    override fun invoke(textWatcher: __TextWatcher) {
        textWatcher.onTextChanged { charSequence, i, i2, i3 ->
            if (activity.findViewById<TextView>(R.id.tv_complete_value).text == "请选择" && activity.findViewById<EditText>(R.id.et_complete_max).text.isNotEmpty()) {
                activity.showToast("请选择完成度")
                activity.findViewById<EditText>(R.id.et_complete_max).text.clear()
                activity.request.completion_to = -99
            } else if (activity.findViewById<EditText>(R.id.et_complete_max).text.isNotEmpty() && activity.findViewById<EditText>(R.id.et_complete_min).text.isNotEmpty() && Integer.parseInt(activity.findViewById<EditText>(R.id.et_complete_max).text.toString()) * 10 > 100 && (Integer.parseInt(activity.findViewById<EditText>(R.id.et_complete_max).text.toString()) <= Integer.parseInt(activity.findViewById<EditText>(R.id.et_complete_min).text.toString()))) {
                activity.showToast("完成度最大值需大于最小值")
                activity.findViewById<EditText>(R.id.et_complete_max).text.clear()
                activity.request.completion_to = -99
            } else if (activity.findViewById<EditText>(R.id.et_complete_max).text.isNotEmpty() && Integer.parseInt(activity.findViewById<EditText>(R.id.et_complete_max).text.toString()) > 100) {
                // Example: typing 150 rewrites the text to 100, and afterTextChanged then parses
                // that text, so completion_to ends at 100.
                activity.findViewById<EditText>(R.id.et_complete_max).setText("100")
                activity.request.completion_to = 100
            }
        }
        textWatcher.afterTextChanged { editable ->
            // -99 stands for an empty bound
            if (editable.toString().isEmpty()) {
                activity.request.completion_to = -99
            } else {
                activity.request.completion_to = Integer.parseInt(editable.toString())
            }
        }
    }
}
