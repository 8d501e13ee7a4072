/*
 * Copies the minimum-completion field into the fragment's request as an integer, or -99 when the
 * field is empty, the same value the range validator writes on clearing.
 */
package com.dorratro.studio.ui.fragment.patient

import android.text.Editable

/**
 * 完成度最小值输入处理器
 */
internal class CompleteMinTextHandler(private val fragment: MmcPatientListFragment) {

    fun handle(s: Editable?) {
        if (s.toString().isEmpty()) {
            fragment.request.completion_from = -99
        } else {
            fragment.request.completion_from = s.toString().toInt()
        }
    }
}
