/*
 * Handles a debounced tap that hides the keyboard over the content field and opens the service
 * package selection page for a result. Every argument it passes comes from the
 * PublishDynamicNewActivity it holds: the request code, the chosen package id and the workroom
 * ids. The activity must set these before the tap. The lastClickTime extension stores the debounce
 * stamp on singleClickView itself.
 */
package com.dorratro.studio.ui.activity.dynamic

import android.view.View
import android.widget.Checkable
import com.growingio.android.sdk.autoburry.VdsAgent
import com.dorratro.doctor.utils.KeyBoardUtils
import com.dorratro.studio.ui.activity.servicepack.SelectMyServicePackActivity
import com.dorratro.studio.ext.lastClickTime

/**
 * time is the debounce window in milliseconds. A Checkable singleClickView skips the window, so
 * every tap on it goes through.
 */
class SelectServicePackageClickListener(val singleClickView: View,
                           val time: Long,
                           private val activity: PublishDynamicNewActivity): View.OnClickListener {

    override fun onClick(v: View?) {
        VdsAgent.onClick(this, v)
        val currentClickTime: Long = System.currentTimeMillis()
        // Drops repeated taps within time milliseconds so the selection page is not started twice.
        if (currentClickTime - singleClickView.lastClickTime > time ||
                singleClickView is Checkable) {
            // The stamp is written before anything is launched, so a second tap that arrives
            // during the launch is dropped.
            singleClickView.lastClickTime = currentClickTime

            KeyBoardUtils.closeKeybord(activity.mDataBind.etContent, activity)
            // A nonzero teamWorkroomId opens the selection page with workroom and team workroom
            // ids; zero uses the shorter call.
            if (activity.teamWorkroomId != 0) {
                SelectMyServicePackActivity.start(
                        activity,
                        SelectMyServicePackActivity.intent_source_status_dynamic,
                        activity.servicePackageRequestCode,
                        activity.servicePackage?.doc_package_id ?: "",
                        true,
                        true,
                    activity.workroomId,
                    activity.teamWorkroomId
                )
            } else {
                SelectMyServicePackActivity.start(
                        activity,
                        SelectMyServicePackActivity.intent_source_status_dynamic,
                        activity.servicePackageRequestCode,
                        activity.servicePackage?.doc_package_id ?: "")
            }
        }
    }

}
