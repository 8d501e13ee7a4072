/*
 * Shows the withdrawable amount tip in a popup anchored at tv_canWithdrawHint, with the same
 * debounce on target as the other click listeners.
 */
package com.dorratro.studio.ui.fragment

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import com.dorratro.doctor.R
import com.dorratro.studio.ext.lastClickTime

/**
 * 可提现金额说明点击监听（点击防抖 + 有数据时弹出 PopupWindow）。
 */
class WithdrawHintClickListener(
    private val target: View,
    private val time: Long,
    private val fragment: PersonalCenterNewFragment,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val currentTime = System.currentTimeMillis()
        if (currentTime - target.lastClickTime > time || target is Checkable) {
            target.lastClickTime = currentTime
            // It differs from the pending income listener only in the anchor, the tip text and the
            // numbers passed to showPopWindow (30 and 0 here); it also needs the fragment view
            // once data has loaded.
            fragment.docAccountResponse?.let { responseData ->
                val anchorView = fragment.view!!.findViewById<TextView>(R.id.tv_canWithdrawHint)
                fragment.showPopWindow(
                    anchorView,
                    responseData.data.extra_data.withdrawable_tips,
                    30, 0
                )
            }
        }
    }
}
