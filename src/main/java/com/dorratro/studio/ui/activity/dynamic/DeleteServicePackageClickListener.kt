/*
 * After the time gate on singleClickView it hides the keyboard over etContent and clears both
 * attachments of the publish screen, servicePackage and selectedArticle, then redraws their areas
 * and the send button.
 */
package com.dorratro.studio.ui.activity.dynamic

import android.view.View
import android.widget.Checkable
import com.growingio.android.sdk.autoburry.VdsAgent
import com.dorratro.doctor.utils.KeyBoardUtils
import com.dorratro.studio.ext.lastClickTime

class DeleteServicePackageClickListener(val singleClickView: View,
                           val time: Long,
                           private val activity: PublishDynamicNewActivity): View.OnClickListener {

    override fun onClick(v: View?) {
        // VdsAgent is called before the gate, so it sees every tap.
        VdsAgent.onClick(this, v)
        val currentClickTime: Long = System.currentTimeMillis()
        // Repeated taps within time milliseconds are ignored; Checkable views are never throttled.
        if (currentClickTime - singleClickView.lastClickTime > time ||
                singleClickView is Checkable) {
            singleClickView.lastClickTime = currentClickTime

            // There is no confirmation step; one accepted tap clears both attachments.
            KeyBoardUtils.closeKeybord(activity.mDataBind.etContent, activity)
            // Removing the service package also clears the article, and each change is followed by
            // its init call so the views match the state.
            activity.servicePackage = null
            activity.initServicePackage()
            activity.selectedArticle = null
            activity.initArticle()
            // The send button is refreshed last, after both attachments are cleared.
            activity.initSendBtn()
        }
    }

}
