/*
 * Hides the soft keyboard over etContent of the publish screen when the given view is tapped. That
 * is the only action, taken after VdsAgent is told of the tap and after the time gate on
 * singleClickView's lastClickTime.
 */
package com.dorratro.studio.ui.activity.dynamic

import android.view.View
import android.widget.Checkable
import com.growingio.android.sdk.autoburry.VdsAgent
import com.dorratro.doctor.utils.KeyBoardUtils
import com.dorratro.studio.ext.lastClickTime

class RootCloseKeyboardClickListener(val singleClickView: View,
                           val time: Long,
                           private val activity: PublishDynamicNewActivity): View.OnClickListener {

    override fun onClick(v: View?) {
        VdsAgent.onClick(this, v)
        val currentClickTime: Long = System.currentTimeMillis()
        // Clicks within time milliseconds of the previous accepted click are ignored, except on
        // Checkable views.
        if (currentClickTime - singleClickView.lastClickTime > time ||
                singleClickView is Checkable) {
            singleClickView.lastClickTime = currentClickTime

            KeyBoardUtils.closeKeybord(activity.mDataBind.etContent, activity)
        }
    }

}
