/*
 * Works like the max watcher, but for the lower completion bound. It clears et_complete_min and
 * shows a toast when tv_complete_value still reads 请选择, or when the min is not below
 * et_complete_max. Then afterTextChanged writes the parsed text, or -99 for empty, into
 * request.completion_from.
 */
package com.dorratro.studio.ui.activity

import android.widget.EditText
import android.widget.TextView
import com.dorratro.doctor.R
import org.jetbrains.anko.sdk25.coroutines.__TextWatcher

internal class CompleteMinTextWatcher(private val activity: GroupPatientListActivity) : Function1<__TextWatcher, Unit> {
    override fun invoke(textWatcher: __TextWatcher) {
        textWatcher.onTextChanged { charSequence, i, i2, i3 ->
            if (activity.findViewById<TextView>(R.id.tv_complete_value).text == "请选择" && activity.findViewById<EditText>(R.id.et_complete_min).text.isNotEmpty()) {
                activity.showToast("请选择完成度")
                activity.findViewById<EditText>(R.id.et_complete_min).text.clear()
                activity.request.completion_from = -99
            }
            // This is a separate if rather than an else-if. If the first branch has just cleared
            // the min field, this check is skipped because min is empty. Example: max 40 with min
            // 40 is rejected, since 40 <= 40.
            if (activity.findViewById<EditText>(R.id.et_complete_max).text.isNotEmpty() && activity.findViewById<EditText>(R.id.et_complete_min).text.isNotEmpty() && (Integer.parseInt(activity.findViewById<EditText>(R.id.et_complete_max).text.toString()) <= Integer.parseInt(activity.findViewById<EditText>(R.id.et_complete_min).text.toString()))) {
                activity.showToast("完成度最小值需小于最大值")
                activity.findViewById<EditText>(R.id.et_complete_min).text.clear()
                activity.request.completion_from = -99
            }
        }
        textWatcher.afterTextChanged { editable ->
            // -99 stands for an empty bound
            if (editable.toString().isEmpty()) {
                activity.request.completion_from = -99
            } else {
                activity.request.completion_from = Integer.parseInt(editable.toString())
            }
        }
    }
}
