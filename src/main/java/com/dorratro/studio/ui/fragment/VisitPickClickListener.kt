/*
 * Calls the fragment's showPickVisit with "visit" on click, dropping repeat clicks within time
 * milliseconds of the last handled one unless the view is Checkable.
 */
package com.dorratro.studio.ui.fragment

import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout
import com.growingio.android.sdk.autoburry.VdsAgent
import com.dorratro.studio.ext.lastClickTime

class VisitPickClickListener(
    private val singleClickView: View,
    private val time: Long,
    private val fragment: IHECPatientFragment,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        VdsAgent.onClick(this, view)
        val currentTime = System.currentTimeMillis()
        // The gap must be strictly greater than time, so a click exactly time ms later is still
        // ignored.
        if (currentTime - singleClickView.lastClickTime > time || singleClickView is Checkable) {
            singleClickView.lastClickTime = currentTime
            val visitPick = singleClickView as LinearLayout
            fragment.showPickVisit("visit")
        }
    }

}
