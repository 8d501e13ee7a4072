/*
 * Handles a tap on the joined projects entry by telling the server which dots were seen, then
 * opening the project screen. The personal center dot flag comes from GlobalData's workroom
 * status, and the project dot flags from the fragment's studio_me answer. The readDots calls only
 * start requests, so the screen opens without waiting for them.
 */
package com.dorratro.studio.ui.fragment

import android.view.View
import android.widget.Checkable
import com.growingio.android.sdk.autoburry.VdsAgent
import com.dorratro.doctor.application.GlobalData
import com.dorratro.studio.ui.activity.applyproject.ProjectActivity
import com.dorratro.studio.ext.lastClickTime

/**
 * Opens the project screen after clearing the matching red dots; does nothing when the fragment
 * has no info loaded.
 */
class ProjectJoinClickListener (private val target: View, private val time: Long, private val fragment: PersonalCenterNewFragment) :
    View.OnClickListener {



    override fun onClick(view: View?) {
        VdsAgent.onClick(this, view)
        val currentTime = System.currentTimeMillis()
        val lastTime: Long = target.lastClickTime
        // Repeated clicks within the interval are ignored, checkable views always pass
        if (currentTime - lastTime > time || target is Checkable) {
            target.lastClickTime = currentTime
            val myInfo = fragment.getMyInfo()
            if (myInfo != null) {
                val status = GlobalData.workroomStatus
                // The personal center dot is cleared only when the workroom status flags it.
                if (status.data.extra.has_personal_center_red_dot) {
                    fragment.readDots("personal_center")
                }
                // Exactly one of the two project dots is cleared on each click, chosen by the red
                // hot flag.
                if (myInfo.data.has_join_project_red_hot) {
                    // With both flags true, only join_project is cleared on this tap, and
                    // join_project_progress waits for a later one.
                    fragment.readDots("join_project")
                } else {
                    fragment.readDots("join_project_progress")
                }
                // The progress tips flag is passed through so the project screen can decide what
                // to show.
                ProjectActivity.start(fragment.requireActivity(), myInfo.data.has_join_project_progress_tips)
            }
        }
    }
}
