/*
 * Sends a tap on the career authentication entry to the screen that fits the doctor's current
 * career status. The status comes from the fragment's studio_me answer, read at click time.
 * initAuthStatusUI shows the same status as text under the name, so the label and the target
 * screen follow one value.
 */
package com.dorratro.studio.ui.fragment

import android.view.View
import android.widget.Checkable
import com.growingio.android.sdk.autoburry.VdsAgent
import com.dorratro.studio.ui.activity.ProfessionAuthActivity
import com.dorratro.studio.ui.activity.applyproject.ProjectJoinCheckingActivity
import com.dorratro.studio.ext.lastClickTime

/**
 * Routes to a screen by career status; with no info loaded the click is consumed but nothing
 * opens.
 */
class ProfessionAuthClickListener (private val target: View, private val time: Long, private val fragment: PersonalCenterNewFragment) :
    View.OnClickListener {



    override fun onClick(view: View?) {
        VdsAgent.onClick(this, view)
        val currentTime = System.currentTimeMillis()
        val lastTime: Long = target.lastClickTime
        // Repeated clicks within the interval are ignored, checkable views always pass
        if (currentTime - lastTime > time || target is Checkable) {
            target.lastClickTime = currentTime
            // Read at tap time, so a status change loaded on resume is routed correctly on the
            // next tap.
            val myInfo = fragment.getMyInfo()
            if (myInfo != null) {
                // Statuses other than 0 to 3 fall through the when and open nothing.
                when (myInfo.data.career_ehosp.career_info.career_status) {
                    0 -> ProfessionAuthActivity.start(fragment.requireActivity())
                    // Status 1, shown as 认证中 in the fragment, opens the checking screen through
                    // its startFromHosp entry.
                    1 -> ProjectJoinCheckingActivity.startFromHosp(fragment.requireActivity())
                    // Status 2 reopens authentication in its failed mode, passing the career id so
                    // the earlier application can be found.
                    2 -> ProfessionAuthActivity.startForAuthFailed(fragment.requireActivity(), myInfo.data.career_ehosp.career_info.career_id)
                    // Status 3 uses the start variant that takes false, unlike status 0.
                    3 -> ProfessionAuthActivity.start(fragment.requireActivity(), false)
                }
            }
        }
    }
}
