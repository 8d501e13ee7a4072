/*
 * Sends the form through the activity's projectSava when a tap on the submit view passes the
 * per-view throttle. The listener itself checks nothing else before making that call.
 */
package com.dorratro.studio.ui.activity.servicepack

import android.view.View
import android.widget.Checkable
import com.growingio.android.sdk.autoburry.VdsAgent
import com.dorratro.studio.ext.lastClickTime

class SubmitClickListener (
    private val singleClickView: View,
    private val clickTime: Long,
    private val activity: ProfessionalAuthIHospitalActivity
): View.OnClickListener {

    override fun onClick(v: View){
        VdsAgent.onClick(this, v)
        val now: Long = System.currentTimeMillis()
        // Same throttle as the other single-click listeners: the click must come more than
        // clickTime ms after the last one, unless the view is Checkable.
        if(now - (singleClickView.lastClickTime ?: 0) > clickTime || singleClickView is Checkable) {
            // The time is stored first, so a second tap within clickTime ms is dropped even while
            // saving is still under way.
            singleClickView.lastClickTime = now
            // Saving runs only when the click passes the throttle.
            activity.projectSava()
        }
    }

}
