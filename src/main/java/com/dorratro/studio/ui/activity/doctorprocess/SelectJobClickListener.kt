/*
 * Forwards a tap on the job row to the activity's selectJob, behind the same repeat-tap gate used
 * by the other listeners.
 */
package com.dorratro.studio.ui.activity.doctorprocess

import android.view.View
import android.widget.Checkable
import androidx.constraintlayout.widget.ConstraintLayout
import com.growingio.android.sdk.autoburry.VdsAgent
import com.dorratro.studio.ext.lastClickTime

/**
 * 防重复点击，选择职业
 */
class SelectJobClickListener(
    private val target: View,
    private val clickInterval: Long,
    private val activity: DSProfessionAuthActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        VdsAgent.onClick(this, v)
        val now = System.currentTimeMillis()
        // With clickInterval 800 and the last accepted tap at 2000, a tap at 2700 is ignored and
        // one at 2900 proceeds; only accepted taps update lastClickTime.
        if (now - target.lastClickTime > clickInterval || target is Checkable) {
            target.lastClickTime = now
            (target as ConstraintLayout).run { activity.selectJob() }
        }
    }
}
