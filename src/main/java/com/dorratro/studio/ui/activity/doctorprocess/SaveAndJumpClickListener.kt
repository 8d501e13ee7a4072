/*
 * Throttles clicks on a save button, saves the activity's input and then moves to
 * StudioMainActivity through JumpHelper.jump with true. As on the submit button, Checkable targets
 * skip the interval check.
 */
package com.dorratro.studio.ui.activity.doctorprocess

import android.content.Intent
import android.view.View
import android.widget.Checkable
import android.widget.TextView
import com.growingio.android.sdk.autoburry.VdsAgent
import com.dorratro.doctor.utils.JumpHelper
import com.dorratro.studio.ui.activity.StudioMainActivity
import com.dorratro.studio.ext.lastClickTime

class SaveAndJumpClickListener(private val target: View, private val interval: Long, private val activity: DoctorAllAuthorizedFieldActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        VdsAgent.onClick(this, v)
        val curTime = System.currentTimeMillis()
        if (curTime - target.lastClickTime > this.interval || target is Checkable) {
            target.lastClickTime = curTime
            val tv_save = target as TextView
            // Saving runs before the jump, so the input is stored before navigation starts.
            activity.saveInputData()
            JumpHelper.jump(activity, Intent(activity, StudioMainActivity::class.java), true)
        }
    }


}
