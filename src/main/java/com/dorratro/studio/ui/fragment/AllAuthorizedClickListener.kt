/*
 * Throttles taps on target using the lastClickTime stored on that view. When a tap passes, it asks
 * JumpHelper to open DoctorAllAuthorizedActivity from the fragment's activity.
 */
package com.dorratro.studio.ui.fragment

import android.view.View
import android.widget.Checkable
import com.growingio.android.sdk.autoburry.VdsAgent
import com.dorratro.doctor.utils.JumpHelper
import com.dorratro.studio.ui.activity.doctorprocess.DoctorAllAuthorizedActivity
import com.dorratro.studio.ext.lastClickTime

/**
 * Opens the list of authorized doctors, ignoring repeat taps on target within the time window.
 */
class AllAuthorizedClickListener (private val target: View, private val time: Long, private val fragment: PersonalCenterNewFragment) :
    View.OnClickListener {



    override fun onClick(view: View?) {
        VdsAgent.onClick(this, view)
        val currentTime = System.currentTimeMillis()
        // lastClickTime is read here as a non-null Long, unlike the servicepack listeners, which
        // default a missing value with ?: 0.
        val lastTime: Long = target.lastClickTime
        // Repeated clicks within the interval are ignored, checkable views always pass
        if (currentTime - lastTime > time || target is Checkable) {
            target.lastClickTime = currentTime
            JumpHelper.jump(
                fragment.activity,
                DoctorAllAuthorizedActivity::class.java
            )
        }
    }
}
