/*
 * Handles taps on the online service entry of the personal centre, reading the fragment's
 * studio_me answer at click time. Without that answer the tap is consumed silently. With it, the
 * enable flag chooses between a notice dialog and the certification screen.
 */
package com.dorratro.studio.ui.fragment

import android.content.DialogInterface
import android.graphics.Color
import android.view.View
import android.widget.Checkable
import com.growingio.android.sdk.autoburry.VdsAgent
import com.prinozo.libcommon.view.dialog.CommonTipDialog
import com.dorratro.doctor.utils.JumpHelper
import com.dorratro.studio.ui.activity.reference.MineCertificationActivity
import com.dorratro.studio.ext.lastClickTime

/**
 * Opens the certification screen only when the account has the online hospital enabled; otherwise
 * shows a notice.
 */
class OnlineServiceClickListener (private val target: View, private val time: Long, private val fragment: PersonalCenterNewFragment) :
    View.OnClickListener {



    override fun onClick(view: View?) {
        // The analytics hook runs first and sees every tap, even throttled ones.
        VdsAgent.onClick(this, view)
        val currentTime = System.currentTimeMillis()
        val lastTime: Long = target.lastClickTime
        // Repeated clicks within the interval are ignored, checkable views always pass
        if (currentTime - lastTime > time || target is Checkable) {
            target.lastClickTime = currentTime
            val myInfo = fragment.getMyInfo()
            // A null answer still leaves the click time updated, so a second tap within the window
            // after the data arrives is dropped.
            if (myInfo != null) {
                // Accounts without it get a one button dialog whose button only dismisses it, with
                // no navigation.
                if (!myInfo.data.isIs_enable_ehosp) {
                    CommonTipDialog.Build(fragment.requireActivity())
                        .isShowTitle(false)
                        .setContent("仅支持医生开通")
                        .setContentSize(17f)
                        .isShowLeftButton(false)
                        .setContentColor(Color.parseColor("#000000"))
                        .setRightButtonListener("知道了") { _: DialogInterface?, _: Int -> }
                        .create().show()
                } else {
                    // JumpHelper starts the screen by class from the fragment's activity;
                    // requireActivity throws if the fragment is no longer attached.
                    JumpHelper.jump(
                        fragment.requireActivity(),
                        MineCertificationActivity::class.java
                    )
                }
            }
        }
    }
}
