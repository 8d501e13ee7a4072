/*
 * Lets the user replace the ID-card back image. A throttled click sends the activity into its
 * image picker, and the picked file comes back to the activity under the back-card request code.
 */
package com.dorratro.studio.ui.activity.servicepack

import android.view.View
import android.widget.Checkable
import com.growingio.android.sdk.autoburry.VdsAgent
import com.dorratro.studio.ext.lastClickTime

class BackCardChangeClickListener (
    private val singleClickView: View,
    private val clickTime: Long,
    private val activity: ProfessionalAuthIHospitalActivity
): View.OnClickListener {

    override fun onClick(v: View){
        VdsAgent.onClick(this, v)
        val now: Long = System.currentTimeMillis()
        // Throttled like the other listeners: more than clickTime ms since the last click on this
        // view, unless it is Checkable.
        if(now - (singleClickView.lastClickTime ?: 0) > clickTime || singleClickView is Checkable) {
            // The time is stored before choosePic, so a second tap inside the window is dropped
            // while the picker opens.
            singleClickView.lastClickTime = now
            // Opens the picker for one image, tagged with the back-card request code. The result
            // is routed by that code.
            activity.choosePic(1, activity.REQUEST_CODE_ID_CARD_BACK)
        }
    }

}
