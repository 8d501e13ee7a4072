/*
 * Throttled click handler that asks the patient fragment to open its visit picker for the
 * completion field. The last accepted click time is kept on the clicked view through the
 * lastClickTime extension, so the window belongs to the view.
 */
package com.dorratro.studio.ui.fragment

import android.view.View
import android.widget.Checkable
import com.growingio.android.sdk.autoburry.VdsAgent
import com.dorratro.studio.ext.lastClickTime

/**
 * Opens the visit picker in "complete" mode. The same picker may serve other fields under a
 * different key.
 */
class CompletePickClickListener(private val clickedView: View, private val time: Long,private val fragment:IHECPatientFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        VdsAgent.onClick(this, v)
        val nowTime = System.currentTimeMillis()
        // Ignore repeated clicks within [time] ms, except on checkable views
        if (nowTime - clickedView.lastClickTime > time || clickedView is Checkable) {
            // The time is saved only for accepted clicks, so the window counts from the last
            // opening, not from the last tap.
            clickedView.lastClickTime = nowTime
            fragment.showPickVisit("complete")
        }
    }
}
