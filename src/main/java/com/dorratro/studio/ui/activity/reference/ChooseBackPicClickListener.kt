/*
 * Opens the picture picker for one photo, passing REQUEST_CODE_ID_CARD_BACK as the request code.
 */
package com.dorratro.studio.ui.activity.reference

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import com.growingio.android.sdk.autoburry.VdsAgent
import com.dorratro.studio.ext.lastClickTime

class ChooseBackPicClickListener(private val singleClickView: View, private val time: Long, private val activity: DoctorAuthActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        VdsAgent.onClick(this, v)
        val currentTime = System.currentTimeMillis()
        // Repeat taps within time ms are dropped. lastClickTime is updated only when a tap is
        // accepted, so ignored taps don't extend the wait.
        if (currentTime - singleClickView.lastClickTime > time || singleClickView is Checkable) {
            singleClickView.lastClickTime = currentTime
            val tv = singleClickView as TextView
            activity.choosePic(1, activity.REQUEST_CODE_ID_CARD_BACK)
        }
    }
}
