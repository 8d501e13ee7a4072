/*
 * Bound to a view of the publish screen, this listener uses the same time gate as the others here,
 * reading and writing lastClickTime on clickView, and reports every tap to VdsAgent first.
 */
package com.dorratro.studio.ui.activity.dynamic

import android.view.View
import android.widget.Checkable

import com.growingio.android.sdk.autoburry.VdsAgent
import com.dorratro.doctor.utils.KeyBoardUtils

import com.dorratro.studio.ext.lastClickTime

/**
 * Debounced click handler that hides the soft keyboard and then leaves the screen through the
 * activity's back handling.
 */
class CloseKeyboardBackClickListener(
    val clickView: View, val time: Long,
    private val activity: PublishDynamicNewActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        VdsAgent.onClick(this, v)
        val nowTime = System.currentTimeMillis()
        // Checkable views skip the time window so every toggle is handled; other views act only
        // once per time milliseconds.
        if (nowTime - clickView.lastClickTime > time || clickView is Checkable) {
            clickView.lastClickTime = nowTime
            // The keyboard is hidden before back handling starts, so it does not stay open over
            // the screen being left.
            KeyBoardUtils.closeKeybord(activity.mDataBind.etContent, activity)
            activity.onBackPressed()
        }
    }
}
