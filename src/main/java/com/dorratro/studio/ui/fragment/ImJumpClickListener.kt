/*
 * Opens IM through IMJumpHelper on a tap of target, accepted when more than time milliseconds have
 * passed since its last accepted tap or when target is Checkable.
 */
package com.dorratro.studio.ui.fragment

import android.view.View
import android.widget.Checkable
import com.prinozo.libcommon.base.RxActivity
import com.dorratro.doctor.utils.IMJumpHelper
import com.dorratro.studio.ext.lastClickTime

/**
 * IM 跳转点击监听（点击防抖 + IMJumpHelper.jump(RxActivity)）。
 */
class ImJumpClickListener(
    private val target: View,
    private val time: Long,
    private val fragment: PersonalCenterNewFragment,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val currentTime = System.currentTimeMillis()
        if (currentTime - target.lastClickTime > time || target is Checkable) {
            target.lastClickTime = currentTime
            // The host activity must be an RxActivity, otherwise the cast throws.
            IMJumpHelper.jump(fragment.activity as RxActivity)
        }
    }
}
