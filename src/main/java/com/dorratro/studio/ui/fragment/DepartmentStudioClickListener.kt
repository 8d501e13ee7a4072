/*
 * Decides where a tap on the department studio entry of the personal centre goes, using the
 * studio_me answer the fragment holds. The listener reads getMyInfo() at click time, so before
 * that answer arrives a tap only updates the stored click time. While the entry is shown, the
 * workroom status picks the screen: -1 and 2 follow the redirect page, 0 and 1 open fixed screens,
 * and any other status opens nothing.
 */
package com.dorratro.studio.ui.fragment

import android.view.View
import android.widget.Checkable
import com.growingio.android.sdk.autoburry.VdsAgent
import com.dorratro.studio.ui.activity.doctorprocess.DSProfessionAuthActivity
import com.dorratro.studio.ui.activity.doctorprocess.DepartmentStudioInfoActivity
import com.dorratro.studio.ui.activity.doctorprocess.DepartmentStudioResultActivity
import com.dorratro.studio.ui.activity.doctorprocess.OpenDepartmentStudioAgreementActivity
import com.dorratro.studio.ext.lastClickTime

/**
 * Routes the department studio entry by workroom status and redirect page; hidden entries do
 * nothing.
 */
class DepartmentStudioClickListener (private val target: View, private val time: Long, private val fragment: PersonalCenterNewFragment) :
    View.OnClickListener {



    override fun onClick(view: View?) {
        // The GrowingIO hook runs before the throttle, so it sees every tap, including the ones
        // dropped below.
        VdsAgent.onClick(this, view)
        val currentTime = System.currentTimeMillis()
        // The last time lives on the view, so any listener built for the same view shares this
        // window. With an 800 ms window and a last click at 1000, a tap at 1700 is dropped and one
        // at 1900 passes.
        val lastTime: Long = target.lastClickTime
        // Repeated clicks within the interval are ignored, checkable views always pass
        if (currentTime - lastTime > time || target is Checkable) {
            target.lastClickTime = currentTime
            // Read on every click rather than captured when the listener was built, so the latest
            // answer loaded on resume is the one used.
            val myInfo = fragment.getMyInfo()
            if (myInfo != null) {
                // When the show flag is off the click still counts toward throttling, since the
                // time was already saved above.
                if (!myInfo.data.career_ehosp.dept_workroom_show_flag) {
                    return
                }
                when (myInfo.data.career_ehosp.dept_workroom_info.status) {
                    -1 -> {
                        // Only the exact values to_auth and to_open lead anywhere; any other
                        // redirect page, including empty, opens nothing.
                        if (myInfo.data.career_ehosp.dept_workroom_info.redirect_page == "to_auth") {
                            // The redirect page string itself is handed to the started screen as
                            // its argument.
                            DSProfessionAuthActivity.start(
                                fragment.requireActivity(),
                                myInfo.data.career_ehosp.dept_workroom_info.redirect_page
                            )
                        } else if (myInfo.data.career_ehosp.dept_workroom_info.redirect_page == "to_open") {
                            OpenDepartmentStudioAgreementActivity.start(
                                fragment.requireActivity(),
                                myInfo.data.career_ehosp.dept_workroom_info.redirect_page
                            )
                        }
                    }
                    // Status 0 opens the result screen with an empty argument.
                    0 -> DepartmentStudioResultActivity.start(fragment.requireActivity(), "")
                    // Status 1 opens the studio info screen using the hospital and department
                    // names from the doctor record.
                    1 -> DepartmentStudioInfoActivity.start(
                        fragment.requireActivity(),
                        myInfo.data.doctor.dept.hosp_name,
                        myInfo.data.doctor.dept.dept_name
                    )
                    // Status 2 routes on the redirect page exactly as status -1 does.
                    2 -> if (myInfo.data.career_ehosp.dept_workroom_info.redirect_page == "to_auth") {
                        DSProfessionAuthActivity.start(
                            fragment.requireActivity(),
                            myInfo.data.career_ehosp.dept_workroom_info.redirect_page
                        )
                    } else if (myInfo.data.career_ehosp.dept_workroom_info.redirect_page == "to_open") {
                        OpenDepartmentStudioAgreementActivity.start(
                            fragment.requireActivity(),
                            myInfo.data.career_ehosp.dept_workroom_info.redirect_page
                        )
                    }
                }
            }
        }
    }
}
