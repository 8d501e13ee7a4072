/*
 * Confirms the general filter list of SaasNotifySelectPatientFragment. An accepted click hides
 * ll_filter_list and requests page 1 of the patient list. After that, if a tab is open, its
 * highlight is removed and its select values are set to its own label or to empty, depending on
 * isSelectSaasFilter. Because the request comes first, the tab changes made afterwards are not
 * part of the state in place when getPatientListRequestMap is called.
 */
package com.dorratro.studio.ui.activity.nofityannouncement.fragment

import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout
import com.growingio.android.sdk.autoburry.VdsAgent
import com.dorratro.doctor.R
import com.dorratro.studio.ext.lastClickTime

/**
 * Click handler that hides the filter list and reloads from page 1, then resets the selected tab's
 * shown values.
 */
class SaasNotifyFilterListConfirmClickListener : View.OnClickListener {
    private var clickedView: View? = null
    private var fragment: SaasNotifySelectPatientFragment?=null
    private var time: Long = 0

    /**
     * clickedView must be non-null when a click arrives, because its stored stamp is read through
     * !!.
     */
    constructor(clickedView: View?, aTime:Long , fragment: SaasNotifySelectPatientFragment?) : super() {
        time=aTime
        this.clickedView = clickedView
        this.fragment=fragment
    }
    override fun onClick(it: View?) {
        VdsAgent.onClick(this, it)
        var curTime = System.currentTimeMillis()
        // A click is accepted only if more than time ms have passed since the last one on
        // clickedView, or if the view is Checkable.
        if (curTime - clickedView?.lastClickTime!! > time || clickedView is Checkable) {
            clickedView?.lastClickTime = curTime
            val layout = fragment!!.view!!.findViewById<LinearLayout>(R.id.ll_filter_list)
            layout.visibility=View.GONE
            VdsAgent.onSetViewVisibility(layout, View.GONE)
            // The reload is started before the tab values below are changed, so it is built from
            // the values as they were before this click.
            fragment!!.page = 1
            fragment!!.getPatientListRequestMap()
            if (fragment!!.isFilterSelectPos != -1) {//未选择 默认显示
                // Only the open tab is unhighlighted. The other tabs keep their flags.
                fragment!!.getPatientListFilterAdapter().data!![fragment!!.isFilterSelectPos].is_selected = false
                // With a SaaS filter active the tab shows its own label in both values; otherwise
                // both are emptied.
                if (fragment!!.isSelectSaasFilter){
                    fragment!!.getPatientListFilterAdapter().data!![fragment!!.isFilterSelectPos].select_value_01 =  fragment!!.getPatientListFilterAdapter().data!![fragment!!.isFilterSelectPos].label
                    fragment!!.getPatientListFilterAdapter().data!![fragment!!.isFilterSelectPos].select_value_02 =  fragment!!.getPatientListFilterAdapter().data!![fragment!!.isFilterSelectPos].label
                }else{
                    fragment!!.getPatientListFilterAdapter().data!![fragment!!.isFilterSelectPos].select_value_01 =  ""
                    fragment!!.getPatientListFilterAdapter().data!![fragment!!.isFilterSelectPos].select_value_02 =  ""
                }
                // The refresh comes after both values are set, so the tab redraws once with the
                // final text.
                fragment!!.getPatientListFilterAdapter().notifyDataSetChanged()
            }
        }
    }
}
