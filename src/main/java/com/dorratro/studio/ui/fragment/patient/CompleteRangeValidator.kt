/*
 * Checks the completion filter inputs on the fragment's view and undoes an invalid minimum. Two
 * rules are checked in order: a minimum may not be entered while the completion choice still reads
 * 请选择, and the maximum must be strictly greater than the minimum. Either failure shows a toast,
 * clears the minimum field and resets completion_from to -99.
 */
package com.dorratro.studio.ui.fragment.patient

import android.widget.EditText
import android.widget.TextView
import com.dorratro.doctor.R

/**
 * 完成度范围校验器
 */
internal class CompleteRangeValidator(private val fragment: MmcPatientListFragment) {

    fun validate() {
        /** 完成度需要同时填写 */
        if (fragment.requireView().findViewById<TextView>(R.id.tv_complete_value).text == "请选择" && fragment.requireView().findViewById<EditText>(
                R.id.et_complete_min
            ).text.isNotEmpty()
        ) {
            fragment.showToast("请选择完成度")
            fragment.requireView().findViewById<EditText>(R.id.et_complete_min).text.clear()
            fragment.request.completion_from = -99
        }

        // Both fields must be non-empty before they are compared; for example, min 50 with max 50
        // fails, since equal values count as invalid.
        if (fragment.requireView().findViewById<EditText>(R.id.et_complete_max).text.isNotEmpty() && fragment.requireView()
                .findViewById<EditText>(R.id.et_complete_min).text.isNotEmpty() && fragment.requireView()
                .findViewById<EditText>(R.id.et_complete_max).text.toString()
                .toInt() <= fragment.requireView().findViewById<EditText>(R.id.et_complete_min).text.toString()
                .toInt()
        ) {
            fragment.showToast("完成度最小值需小于最大值")
            fragment.requireView().findViewById<EditText>(R.id.et_complete_min).text.clear()
            fragment.request.completion_from = -99
        }
    }
}
