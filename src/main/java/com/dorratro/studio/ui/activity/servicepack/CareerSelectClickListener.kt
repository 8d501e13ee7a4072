/*
 * Opens the career picker through the activity's selectJob when a tap passes the throttle.
 */
package com.dorratro.studio.ui.activity.servicepack

import android.view.View
import android.widget.Checkable
import com.growingio.android.sdk.autoburry.VdsAgent
import com.dorratro.studio.ext.lastClickTime

class CareerSelectClickListener (
    private val singleClickView: View,
    private val clickTime: Long,
    private val activity: ProfessionalAuthIHospitalActivity
): View.OnClickListener {

    override fun onClick(v: View){
        VdsAgent.onClick(this, v)
        val now: Long = System.currentTimeMillis()
        // A tap passes when more than clickTime ms have gone by since the time stored on this view
        // (no stored time counts as 0), or always for a Checkable view.
        if(now - (singleClickView.lastClickTime ?: 0) > clickTime || singleClickView is Checkable) {
            singleClickView.lastClickTime = now
            activity.selectJob()
        }
    }

}
