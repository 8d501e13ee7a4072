/*
 * Dismisses the doctor filter panel of SaasNotifySelectPatientFragment without applying anything.
 * An accepted click hides the ll_patient_list_manage_doctor_filter layout and clears the highlight
 * on every entry of the fragment's patient list filter adapter. Option flags, stored select
 * values, the page and the list request are left alone, so the panel shows the earlier choices
 * when it is reopened.
 */
package com.dorratro.studio.ui.activity.nofityannouncement.fragment

import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout
import com.growingio.android.sdk.autoburry.VdsAgent
import com.dorratro.doctor.R
import com.dorratro.studio.ext.lastClickTime

/**
 * Click handler that only closes the filter panel and unselects all tabs, leaving the chosen
 * values and the list as they are.
 */
class OptionFilterHideClickListener : View.OnClickListener {
    private var clickedView: View? = null
    private var fragment: SaasNotifySelectPatientFragment?=null
    private var time: Long = 0

    /**
     * clickedView holds the throttle stamp, and it is read and written instead of the view passed
     * to onClick.
     */
    constructor(clickedView: View?, aTime:Long , fragment: SaasNotifySelectPatientFragment?) : super() {
        time=aTime
        this.clickedView = clickedView
        this.fragment=fragment
    }

    override fun onClick(it: View?) {
        VdsAgent.onClick(this, it)
        var curTime = System.currentTimeMillis()
        // Throttled like the others: runs only after time ms since the last accepted click or for
        // a Checkable view.
        if (curTime - clickedView?.lastClickTime!! > time || clickedView is Checkable) {
            clickedView?.lastClickTime = curTime
            // Both fragment and its view must exist when the click arrives, because the !!
            // operators throw otherwise.
            val layout = fragment!!.view!!.findViewById<LinearLayout>(R.id.ll_patient_list_manage_doctor_filter)
            layout.visibility=View.GONE
            VdsAgent.onSetViewVisibility(layout, View.GONE)
            for (item in fragment!!.getPatientListFilterAdapter().data){
                item.is_selected=false
            }
            // The whole adapter is refreshed so that every tab redraws unselected.
            fragment!!.getPatientListFilterAdapter().notifyDataSetChanged()
        }
    }
}
