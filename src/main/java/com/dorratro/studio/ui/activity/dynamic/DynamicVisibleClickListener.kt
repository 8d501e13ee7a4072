/*
 * Starts loading the patient visibility choices for the publish screen after the time gate, hiding
 * the keyboard over etContent first. The result goes to a new
 * PublishDynamicNewActivityVisibleDataCallback built for this activity.
 */
package com.dorratro.studio.ui.activity.dynamic

import android.view.View
import android.widget.Checkable
import com.growingio.android.sdk.autoburry.VdsAgent
import com.dorratro.doctor.utils.KeyBoardUtils
import com.dorratro.studio.ext.lastClickTime

class DynamicVisibleClickListener(val singleClickView: View,
                           val time: Long,
                           private val activity: PublishDynamicNewActivity): View.OnClickListener {

    override fun onClick(v: View?) {
        // VdsAgent sees every tap, before the gate.
        VdsAgent.onClick(this, v)
        val currentClickTime: Long = System.currentTimeMillis()
        // Repeated taps within time milliseconds are ignored so only one visibility request is
        // sent.
        if (currentClickTime - singleClickView.lastClickTime > time ||
                singleClickView is Checkable) {
            singleClickView.lastClickTime = currentClickTime

            // The keyboard is hidden before the request, so it is not left open while the result
            // is awaited.
            KeyBoardUtils.closeKeybord(activity.mDataBind.etContent, activity)
            // The visibility list is requested from the server each time; the listener gets null
            // on failure.
            activity.getPatientVisibleData(PublishDynamicNewActivityVisibleDataCallback(activity))
        }
    }

}
