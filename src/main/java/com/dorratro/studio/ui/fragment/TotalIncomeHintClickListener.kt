/*
 * Shows the pending income tip in a popup anchored at tv_totalIncomeHint, accepting a tap when
 * more than time milliseconds have passed since the last accepted tap on target or when target is
 * Checkable.
 */
package com.dorratro.studio.ui.fragment

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import com.dorratro.doctor.R
import com.dorratro.studio.ext.lastClickTime

/**
 * 待结算/待计入金额说明点击监听（点击防抖 + 有数据时弹出 PopupWindow）。
 */
class TotalIncomeHintClickListener(
    private val target: View,
    private val time: Long,
    private val fragment: PersonalCenterNewFragment,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val currentTime = System.currentTimeMillis()
        if (currentTime - target.lastClickTime > time || target is Checkable) {
            target.lastClickTime = currentTime
            // Before the account response loads, a tap shows nothing; once it has loaded, the
            // fragment view must exist, because view!! throws otherwise.
            fragment.docAccountResponse?.let { responseData ->
                val anchorView = fragment.view!!.findViewById<TextView>(R.id.tv_totalIncomeHint)
                fragment.showPopWindow(
                    anchorView,
                    responseData.data.extra_data.waiting_income_tips,
                    40, 0
                )
            }
        }
    }
}
