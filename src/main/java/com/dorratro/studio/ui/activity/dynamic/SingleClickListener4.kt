package com.dorratro.studio.ui.activity.dynamic

import android.view.View
import android.widget.Checkable
import com.growingio.android.sdk.autoburry.VdsAgent
import com.hjq.shape.layout.ShapeLinearLayout
import com.dorratro.doctor.utils.KeyBoardUtils
import com.dorratro.studio.ui.activity.servicepack.SelectMyServicePackActivity
import unnamed.lastClickTime

class SingleClickListener4(val thisSingleClick: View,
                           val time: Long,
                           private val activity: PublishDynamicNewActivity): View.OnClickListener {

    override fun onClick(v: View?) {
        VdsAgent.onClick(this, v)
        val currentClickTime: Long = System.currentTimeMillis()
        // Drops repeated taps within time milliseconds so the selection page is not started twice.
        if (currentClickTime - thisSingleClick.lastClickTime > time ||
                thisSingleClick is Checkable) {
            thisSingleClick.lastClickTime = currentClickTime

            thisSingleClick as ShapeLinearLayout
            KeyBoardUtils.closeKeybord(activity.mDataBind.etContent, activity)
            // A nonzero teamWorkroomId opens the selection page with workroom and team workroom
            // ids; zero uses the shorter call.
            if (activity.teamWorkroomId != 0) {
                SelectMyServicePackActivity.start(
                        activity,
                        1,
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
                        1,
                        activity.servicePackageRequestCode,
                        activity.servicePackage?.doc_package_id ?: "")
            }
        }
    }

}
