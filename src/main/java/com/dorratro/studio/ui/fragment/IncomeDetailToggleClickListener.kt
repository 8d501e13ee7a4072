/*
 * Toggles whether PersonalCenterNewFragment shows income details, with the same debounce on target
 * as the other click listeners.
 */
package com.dorratro.studio.ui.fragment

import android.view.View
import android.widget.Checkable
import com.dorratro.studio.ext.lastClickTime

/**
 * 切换收入明细显示状态点击监听（点击防抖）。
 */
class IncomeDetailToggleClickListener(
    private val target: View,
    private val time: Long,
    private val fragment: PersonalCenterNewFragment,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val currentTime = System.currentTimeMillis()
        if (currentTime - target.lastClickTime > time || target is Checkable) {
            target.lastClickTime = currentTime
            // The flag flips before updateIncome so the redraw uses the new value; two accepted
            // taps restore the original state.
            fragment.showIncomeDetail = !fragment.showIncomeDetail
            fragment.updateIncome()
        }
    }
}
