/*
 * Checks the completion maximum field against the completion selector and the minimum field, then
 * writes the result to owner.request.completion_to. It reads the views through requireView, so it
 * must only run while the fragment view exists.
 */
package com.dorratro.studio.ui.fragment.patient

import android.widget.EditText
import android.widget.TextView
import com.dorratro.doctor.R
import kotlinx.coroutines.CoroutineScope

class CompletionRangeHandler(private val owner: MmcPatientListFragment) {
    suspend fun invoke(coroutineScope: CoroutineScope, charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
        // A typed maximum is rejected while tv_complete_value still shows this exact text. The
        // field is cleared and completion_to is reset to -99, the same value stored for an empty
        // field.
        if (owner.requireView().findViewById<TextView>(R.id.tv_complete_value).text == "请选择") {
            if (owner.requireView().findViewById<EditText>(R.id.et_complete_max).text.length > 0) {
                owner.showToast("请选择完成度")
                owner.requireView().findViewById<EditText>(R.id.et_complete_max).text.clear()
                owner.request.completion_to = -99
                return
            }
        }
        // Both fields must hold digits here, since toInt throws otherwise. Example: max 20 and min
        // 30 give 200 > 100 and 20 <= 30, so max is cleared; max 5 and min 30 pass because 50 is
        // not above 100.
        if (owner.requireView().findViewById<EditText>(R.id.et_complete_max).text.length > 0 && owner.requireView().findViewById<EditText>(R.id.et_complete_min).text.length > 0 &&
            owner.requireView().findViewById<EditText>(R.id.et_complete_max).text.toString().toInt() * 10 > 100 &&
            owner.requireView().findViewById<EditText>(R.id.et_complete_max).text.toString().toInt() <= owner.requireView()
                .findViewById<EditText>(R.id.et_complete_min).text.toString().toInt()
        ) {
            owner.showToast("完成度最大值需大于最小值")
            owner.requireView().findViewById<EditText>(R.id.et_complete_max).text.clear()
            owner.request.completion_to = -99
            return
        }
        if (owner.requireView().findViewById<EditText>(R.id.et_complete_max).text.length > 0
            && owner.requireView().findViewById<EditText>(R.id.et_complete_max).text
                .toString().toInt() > 100
        ) {
            // Values above 100 are capped, so typing 150 rewrites the field to 100 and stores 100.
            owner.requireView().findViewById<EditText>(R.id.et_complete_max).setText("100")
            owner.request.completion_to = 100
        }
    }
}
