/*
 * Resets all filters of SaasNotifySelectPatientFragment. After the click throttle, every entry of
 * filterLayoutAdapter passes through the fragment's resetFilterKeyValue and the SaaS filter flag
 * is cleared. The open tab, if there is one, is unhighlighted and emptied. The filter list is then
 * hidden, the filter layout adapter is redrawn, and page 1 is requested. The request is the last
 * step, so it follows every reset made here.
 */
package com.dorratro.studio.ui.activity.nofityannouncement.fragment

import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout
import com.growingio.android.sdk.autoburry.VdsAgent
import com.dorratro.doctor.R
import com.dorratro.studio.ext.lastClickTime

/**
 * Click handler that resets every SaaS filter entry, then clears the selected tab and reloads from
 * page 1.
 */
class SaasNotifyFilterListResetClickListener : View.OnClickListener {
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
        // With time 500 and the last accepted click at 2000, a click at 2300 gives 300 and is
        // ignored unless clickedView is Checkable.
        if (curTime - clickedView?.lastClickTime!! > time || clickedView is Checkable) {
            clickedView?.lastClickTime = curTime
            // A null adapter or data list skips the reset without error.
            fragment!!.filterLayoutAdapter?.data?.let {
                for (i in it.indices) {
                    // resetFilterKeyValue is called once per entry, in list order.
                    fragment!!.resetFilterKeyValue(it[i])
                }
            }
            // The flag is cleared before the check below, so that check is always false here and
            // the values are always emptied.
            fragment!!.isSelectSaasFilter=false
            if (fragment!!.isFilterSelectPos != -1) {//未选择 默认显示
                // Only the tab at isFilterSelectPos is unhighlighted here.
                fragment!!.getPatientListFilterAdapter().data!![fragment!!.isFilterSelectPos].is_selected = false
                if (fragment!!.isSelectSaasFilter){
                    fragment!!.getPatientListFilterAdapter().data!![fragment!!.isFilterSelectPos].select_value_01 =  "666"
                    fragment!!.getPatientListFilterAdapter().data!![fragment!!.isFilterSelectPos].select_value_02 =  "666"
                }else{
                    fragment!!.getPatientListFilterAdapter().data!![fragment!!.isFilterSelectPos].select_value_01 =  ""
                    fragment!!.getPatientListFilterAdapter().data!![fragment!!.isFilterSelectPos].select_value_02 =  ""
                }
                fragment!!.getPatientListFilterAdapter().notifyDataSetChanged()
            }
            // The layout is hidden and the adapter refreshed after the state changes so the view
            // shows the reset values.
            val layout = fragment!!.view!!.findViewById<LinearLayout>(R.id.ll_filter_list)
            layout.visibility=View.GONE
            VdsAgent.onSetViewVisibility(layout, View.GONE)
            fragment!!.filterLayoutAdapter?.notifyDataSetChanged()
            fragment!!.page = 1
            // page is set to 1 just before the request, as in the other reset and confirm
            // listeners.
            fragment!!.getPatientListRequestMap()
        }
    }
}
