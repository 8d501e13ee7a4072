/*
 * Routes a tap on an ImageView target to the activity's back handling, and drops repeat taps that
 * arrive within clickInterval milliseconds of the last accepted one.
 */
package com.dorratro.studio.ui.activity.doctorprocess

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import com.growingio.android.sdk.autoburry.VdsAgent
import com.dorratro.studio.ext.lastClickTime

/**
 * 防重复点击的返回按钮监听（Checkable 视图不做间隔限制）
 */
class BackClickListener(
    private val target: View,
    private val clickInterval: Long,
    private val activity: DSProfessionAuthActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        // The tap is reported to VdsAgent before the gate, so dropped taps are reported too.
        VdsAgent.onClick(this, v)
        val now = System.currentTimeMillis()
        // With clickInterval 500 and the last accepted tap at 1000, a tap at 1400 is dropped and
        // one at 1600 passes; Checkable targets always pass.
        if (now - target.lastClickTime > clickInterval || target is Checkable) {
            target.lastClickTime = now
            (target as ImageView).run { activity.onBackPressed() }
        }
    }
}
