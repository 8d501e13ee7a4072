/*
 * Resets one filter group of SaasNotifySelectPatientFragment and reloads the patient list. An
 * accepted click hides the doctor filter panel and unselects every tab. When a tab is open, the
 * name of that tab's entry picks one of three option lists: manage doctor, disease classification,
 * or package status as the fallback. That list's select flags and its matching selected list are
 * cleared, the entry's two select values are emptied, and page 1 is requested. Every step goes
 * through the fragment, which must be non-null and still have its view.
 */
package com.dorratro.studio.ui.activity.nofityannouncement.fragment

import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout
import com.growingio.android.sdk.autoburry.VdsAgent
import com.dorratro.doctor.R
import com.dorratro.studio.ext.lastClickTime

/**
 * Click handler that clears the chosen filter group's tags, hides the filter panel and reloads the
 * patient list from page 1.
 */
class OptionFilterResetClickListener: View.OnClickListener {
    private var clickedView: View? = null
    private var fragment: SaasNotifySelectPatientFragment?=null
    private var time: Long = 0

    /**
     * The throttle uses clickedView's stored stamp, so clickedView must be non-null when a click
     * arrives. Its stored time is read through !!.
     */
    constructor(clickedView: View?, aTime:Long , fragment: SaasNotifySelectPatientFragment?) : super() {
        time=aTime
        this.clickedView = clickedView
        this.fragment=fragment
    }

    override fun onClick(it: View?) {
        VdsAgent.onClick(this, it)
        var curTime = System.currentTimeMillis()
        // Throttle: a click runs only when more than time ms have passed since the last accepted
        // one on clickedView; a Checkable view always passes. The stored time must not be null, or
        // the !! throws.
        if (curTime - clickedView?.lastClickTime!! > time || clickedView is Checkable) {
            clickedView?.lastClickTime = curTime
            val layout = fragment!!.view!!.findViewById<LinearLayout>(R.id.ll_patient_list_manage_doctor_filter)
            layout.visibility=View.GONE
            VdsAgent.onSetViewVisibility(layout, View.GONE)
            // Every filter tab is unselected here, not only the one at isFilterSelectPos.
            for (item in fragment!!.getPatientListFilterAdapter().data){
                item.is_selected=false
            }
            fragment!!.getPatientListFilterAdapter().notifyDataSetChanged()
            // isFilterSelectPos of -1 means no group is open, so nothing is cleared and the list
            // is not reloaded.
            if(fragment!!.isFilterSelectPos!=-1){
                // The group is picked by the name of the selected entry; any name other than the
                // two checked here falls through to the package status options.
                if (fragment!!.getPatientListFilterAdapter().data[fragment!!.isFilterSelectPos].name=="manage_doctor"){
                    // Only options whose flag is set are changed, and the change goes through
                    // setSelect rather than the field.
                    for(k in 0 until fragment!!.optionsManageDoctor.size){
                        if(fragment!!.optionsManageDoctor[k].select){
                            fragment!!.optionsManageDoctor[k].setSelect(false)
                        }
                    }
                    // tagAdapter is refreshed in each of the three branches. A null adapter skips
                    // the refresh without error.
                    fragment!!.tagAdapter?.notifyDataChanged()
                    // Both the option flags and the matching selected list are cleared, so the two
                    // stay in step.
                    if(fragment!!.selectoptionsManageDoctor.size>0){
                        fragment!!.selectoptionsManageDoctor.clear()
                    }
                }else if (fragment!!.getPatientListFilterAdapter().data[fragment!!.isFilterSelectPos].name=="classify_disease"){
                    for(k in 0 until fragment!!.optionsClassifyDisease.size){
                        if(fragment!!.optionsClassifyDisease[k].select){
                            fragment!!.optionsClassifyDisease[k].setSelect(false)
                        }
                    }
                    fragment!!.tagAdapter?.notifyDataChanged()
                    if(fragment!!.selectoptionsClassifyDisease.size>0){
                        fragment!!.selectoptionsClassifyDisease.clear()
                    }
                }else{
                    // Package status is the fallback, so any new group name added to the adapter
                    // is treated as package status until it gets its own branch.
                    for(k in 0 until fragment!!.optionsPackageStatus.size){
                        if(fragment!!.optionsPackageStatus[k].select){
                            fragment!!.optionsPackageStatus[k].setSelect(false)
                        }
                    }
                    fragment!!.tagAdapter?.notifyDataChanged()
                    if(fragment!!.selectOptionsPackageStatus.size>0){
                        fragment!!.selectOptionsPackageStatus.clear()
                    }
                }
                // Empty values mean this group no longer filters the request.
                fragment!!.getPatientListFilterAdapter().data[fragment!!.isFilterSelectPos].select_value_01=""
                fragment!!.getPatientListFilterAdapter().data[fragment!!.isFilterSelectPos].select_value_02=""
                // Page is reset before the request so results start from the first page.
                fragment!!.page = 1
                // The request is made only after all option flags, selected lists and values have
                // been reset.
                fragment!!.getPatientListRequestMap()
            }
        }
    }
}
