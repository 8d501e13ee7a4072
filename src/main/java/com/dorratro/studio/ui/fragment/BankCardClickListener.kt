/*
 * Opens the bank card screens from PersonalCenterNewFragment, accepting a tap only when more than
 * time milliseconds have passed since the last accepted tap on target, or whenever target is
 * Checkable.
 */
package com.dorratro.studio.ui.fragment

import android.content.Intent
import android.view.View
import android.widget.Checkable
import com.dorratro.doctor.utils.JumpHelper
import com.dorratro.studio.ui.activity.reference.BindBankCardActivity
import com.dorratro.studio.ui.activity.reference.MyBankCardListActivity
import com.dorratro.studio.ext.lastClickTime

/**
 * 银行卡点击监听（点击防抖 + 已绑定→列表页 / 未绑定→绑定页）。
 */
class BankCardClickListener(
    private val target: View,
    private val time: Long,
    private val fragment: PersonalCenterNewFragment,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val currentTime = System.currentTimeMillis()
        // With time 500 and a last accepted tap at 1000, a tap at 1400 is dropped and one at 1600
        // goes through.
        if (currentTime - target.lastClickTime > time || target is Checkable) {
            target.lastClickTime = currentTime
            // Before the account response has loaded, an accepted tap opens nothing but still
            // resets the timer.
            fragment.docAccountResponse?.let { responseData ->
                if (responseData.data?.extra_data?.isHas_bind_card == true) {
                    JumpHelper.jump(fragment.context, Intent(fragment.context, MyBankCardListActivity::class.java))
                } else {
                    val context = fragment.requireContext()
                    BindBankCardActivity.start(context, true)
                }
            }
        }
    }
}
