/*
 * Confirms the option picks of the open filter tab in SaasNotifySelectPatientFragment. An accepted
 * click hides the panel and deselects every tab. If a tab is open, the tab's name chooses one of
 * three option lists: manage_doctor, classify_disease, or package status for any other name. For
 * that list, the click rebuilds the fragment's matching selected list, joins the picked ids and
 * names, stores them on the tab and reloads from page 1.
 */
package com.dorratro.studio.ui.activity.nofityannouncement.fragment

import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout
import com.growingio.android.sdk.autoburry.VdsAgent
import com.dorratro.doctor.R
import com.dorratro.studio.ext.lastClickTime

/**
 * Click handler that confirms the tags picked in the open filter group, stores them on the
 * selected tab and reloads the list.
 */
class OptionFilterConfirmClickListener : View.OnClickListener {
    /**
     * All three fields are set only by the constructor. onClick unwraps clickedView and fragment
     * with !!, so a null value for either throws on the first click.
     */
    private var clickedView: View? = null
    private var fragment: SaasNotifySelectPatientFragment?=null
    private var time: Long = 0

    constructor(clickedView: View?, aTime:Long , fragment: SaasNotifySelectPatientFragment?) : super() {
        time=aTime
        this.clickedView = clickedView
        this.fragment=fragment
    }

    override fun onClick(it: View?) {
        VdsAgent.onClick(this, it)
        var curTime = System.currentTimeMillis()
        // Same throttle as the other handlers: skipped within time ms of the last accepted click
        // unless the view is Checkable.
        if (curTime - clickedView?.lastClickTime!! > time || clickedView is Checkable) {
            clickedView?.lastClickTime = curTime
            // The same manage_doctor_filter layout is hidden whichever tab is open.
            val layout = fragment!!.view!!.findViewById<LinearLayout>(R.id.ll_patient_list_manage_doctor_filter)
            layout.visibility=View.GONE
            VdsAgent.onSetViewVisibility(layout, View.GONE)
            // is_selected is cleared on every tab, but isFilterSelectPos is left unchanged, so the
            // branches below still find the open tab.
            for (item in fragment!!.getPatientListFilterAdapter().data){
                item.is_selected=false
            }
            fragment!!.getPatientListFilterAdapter().notifyDataSetChanged()
            // With no group open, the panel is hidden but nothing is saved and no request is made.
            if(fragment!!.isFilterSelectPos!=-1){
                // The tab is identified by its name string, and any name other than the two
                // checked here falls to the package-status branch.
                if (fragment!!.getPatientListFilterAdapter().data[fragment!!.isFilterSelectPos].name=="manage_doctor"){
                    // The selected list is rebuilt from scratch so earlier picks that were
                    // unselected drop out.
                    if(fragment!!.selectoptionsManageDoctor.size>0){
                        fragment!!.selectoptionsManageDoctor.clear()
                    }
                    // Names and ids are joined in option order, each followed by a comma; for ids
                    // 3 and 7 this gives "3,7," before trimming.
                    var stringBarrelName=StringBuffer()
                    val stringBarrelId = StringBuffer()
                    // Picks keep the order of the option list, not the order in which they were
                    // ticked.
                    for(k in 0 until fragment!!.optionsManageDoctor.size){
                        if(fragment!!.optionsManageDoctor[k].select){
                            // StringBuffer.append writes the text null for a null name or id.
                            stringBarrelName.append(fragment!!.optionsManageDoctor[k].name).append(",")
                            stringBarrelId.append(fragment!!.optionsManageDoctor[k].id).append(",")
                            fragment!!.selectoptionsManageDoctor.add(fragment!!.optionsManageDoctor[k])
                        }
                    }
                    // Only the trailing comma is removed, so "3,7," becomes "3,7"; with nothing
                    // picked the buffer stays empty.
                    if (stringBarrelName.isNotEmpty()) {
                        // Every append ends with a comma, so this check is true whenever the
                        // buffer is not empty.
                        if (stringBarrelName.lastIndexOf(",") == stringBarrelName.length - 1) {
                            stringBarrelName.deleteCharAt(stringBarrelName.length - 1)
                        }
                    }
                    if (stringBarrelId.isNotEmpty()) {
                        if (stringBarrelId.lastIndexOf(",") == stringBarrelId.length - 1) {
                            stringBarrelId.deleteCharAt(stringBarrelId.length - 1)
                        }
                    }
                    // select_value_01 holds the joined ids and select_value_02 the joined names,
                    // so both are empty when nothing is picked.
                    fragment!!.getPatientListFilterAdapter().data[fragment!!.isFilterSelectPos].select_value_01=stringBarrelId.toString()
                    fragment!!.getPatientListFilterAdapter().data[fragment!!.isFilterSelectPos].select_value_02=stringBarrelName.toString()
                    // Page is set before the request is built, so the reload starts from the first
                    // page.
                    fragment!!.page = 1
                    fragment!!.getPatientListRequestMap()
                } else if (fragment!!.getPatientListFilterAdapter().data[fragment!!.isFilterSelectPos].name=="classify_disease"){
                    if(fragment!!.selectoptionsClassifyDisease.size>0){
                        fragment!!.selectoptionsClassifyDisease.clear()
                    }
                    var stringBarrelName=StringBuffer()
                    val stringBarrelId = StringBuffer()
                    for(k in 0 until  fragment!!.optionsClassifyDisease.size){
                        if(fragment!!.optionsClassifyDisease[k].select){
                            stringBarrelName.append( fragment!!.optionsClassifyDisease[k].name).append(",")
                            stringBarrelId.append( fragment!!.optionsClassifyDisease[k].id).append(",")
                            fragment!!.selectoptionsClassifyDisease.add(fragment!!.optionsClassifyDisease[k])
                        }
                    }
                    if (stringBarrelName.isNotEmpty()) {
                        if (stringBarrelName.lastIndexOf(",") == stringBarrelName.length - 1) {
                            stringBarrelName.deleteCharAt(stringBarrelName.length - 1)
                        }
                    }
                    if (stringBarrelId.isNotEmpty()) {
                        if (stringBarrelId.lastIndexOf(",") == stringBarrelId.length - 1) {
                            stringBarrelId.deleteCharAt(stringBarrelId.length - 1)
                        }
                    }
                    fragment!!.getPatientListFilterAdapter().data[fragment!!.isFilterSelectPos].select_value_01=stringBarrelId.toString()
                    fragment!!.getPatientListFilterAdapter().data[fragment!!.isFilterSelectPos].select_value_02=stringBarrelName.toString()
                    fragment!!.page = 1
                    fragment!!.getPatientListRequestMap()
                }else{//package_status
                    // As in the other branches, clear is skipped for an empty list, where it would
                    // change nothing.
                    if(fragment!!.selectOptionsPackageStatus.size>0){
                        fragment!!.selectOptionsPackageStatus.clear()
                    }
                    var stringBarrelName=StringBuffer()
                    val stringBarrelId = StringBuffer()
                    for(k in 0 until  fragment!!.optionsPackageStatus.size){
                        if(fragment!!.optionsPackageStatus[k].select){
                            stringBarrelName.append( fragment!!.optionsPackageStatus[k].name).append(",")
                            stringBarrelId.append( fragment!!.optionsPackageStatus[k].id).append(",")
                            fragment!!.selectOptionsPackageStatus.add(fragment!!.optionsPackageStatus[k])
                        }
                    }
                    if (stringBarrelName.isNotEmpty()) {
                        if (stringBarrelName.lastIndexOf(",") == stringBarrelName.length - 1) {
                            stringBarrelName.deleteCharAt(stringBarrelName.length - 1)
                        }
                    }
                    if (stringBarrelId.isNotEmpty()) {
                        if (stringBarrelId.lastIndexOf(",") == stringBarrelId.length - 1) {
                            stringBarrelId.deleteCharAt(stringBarrelId.length - 1)
                        }
                    }
                    // The ids go to select_value_01 and the names to select_value_02, as in the
                    // other two branches.
                    fragment!!.getPatientListFilterAdapter().data[fragment!!.isFilterSelectPos].select_value_01=stringBarrelId.toString()
                    fragment!!.getPatientListFilterAdapter().data[fragment!!.isFilterSelectPos].select_value_02=stringBarrelName.toString()
                    fragment!!.page = 1
                    fragment!!.getPatientListRequestMap()
                }
            }
        }
    }
}
