/*
 * Asks the patient fragment to pick a date under the "manager_end" key, after the same time-window
 * debounce, which Checkable views skip.
 */
package com.dorratro.studio.ui.fragment

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import com.growingio.android.sdk.autoburry.VdsAgent
import com.dorratro.studio.ext.lastClickTime

class EndDateClickListener(
    private val singleClickView: View,
    private val time: Long,
    private val fragment: IHECPatientFragment,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Runs before the debounce check, so the GrowingIO agent also sees clicks that are then
        // ignored.
        VdsAgent.onClick(this, view)
        val currentTime = System.currentTimeMillis()
        if (currentTime - singleClickView.lastClickTime > time || singleClickView is Checkable) {
            singleClickView.lastClickTime = currentTime
            val endDate = singleClickView as TextView
            fragment.selectDate("manager_end")
        }
    }

}
