package com.dorratro.studio.ui.fragment

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import com.growingio.android.sdk.autoburry.VdsAgent
import unnamed.getLastClickTime
import unnamed.setLastClickTime

/**
 * Opens the date picker for the management start date. The key "manager_start" tells `selectDate`
 * which field is being set.
 */
class StartDateClickListener(
    private val singleClickView: View,
    private val time: Long,
    private val fragment: IHECPatientFragment,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        VdsAgent.onClick(this, view)
        val currentTime = System.currentTimeMillis()
        if (currentTime - singleClickView.getLastClickTime() > time || singleClickView is Checkable) {
            singleClickView.setLastClickTime(currentTime)
            val startDate = singleClickView as TextView
            fragment.selectDate("manager_start")
        }
    }

}
