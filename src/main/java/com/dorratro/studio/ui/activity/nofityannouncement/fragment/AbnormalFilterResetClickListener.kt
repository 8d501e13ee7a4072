/*
 * Resets the abnormal-status panel. An accepted click hides the panel and deselects every filter
 * tab. It clears the select flag of every option in the four status adapters and empties both
 * stored values of the tab at isFilterSelectPos. It then reloads the list from page 1 through
 * getPatientListRequestMap. The bound view must be a ShapeTextView, since setOnClick casts it and
 * any other view throws ClassCastException.
 */
package com.dorratro.studio.ui.activity.nofityannouncement.fragment

import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout
import com.growingio.android.sdk.autoburry.VdsAgent
import com.hjq.shape.view.ShapeTextView
import com.dorratro.doctor.R
import com.dorratro.studio.ext.lastClickTime

//reset
class AbnormalFilterResetClickListener(private val singleClickView: View, private val time: Long,val fragment:SaasNotifySelectPatientFragment) :
    View.OnClickListener {
    override fun onClick(p0: View?) {
        VdsAgent.onClick(this, p0)
        val nowTime = System.currentTimeMillis()
        when {
            // Clicks within time ms of the last accepted one are dropped, but a Checkable view is
            // never throttled.
            nowTime - singleClickView.lastClickTime > time || singleClickView is Checkable -> {
                //进行点击事件后的逻辑操作
                singleClickView.lastClickTime = nowTime
                setOnClick()

            }
        }
    }

    private fun setOnClick(){
        (singleClickView as ShapeTextView).let {
            // This reset acts on the abnormal status panel, not the tag panel the other listeners
            // use.
            val abnomalFilter = fragment.requireView().findViewById<LinearLayout>(R.id.ll_patient_list_abnomal_filter)
            abnomalFilter.visibility = View.GONE
            // The visibility change is reported to VdsAgent by hand, right after it is set.
            VdsAgent.onSetViewVisibility(abnomalFilter, View.GONE)
            fragment.patientListFilterAdapter.data.forEachIndexed { _, dataDTO ->
                dataDTO.is_selected = false
            }

            // Each of the four adapters may be null or have null data, and is then skipped. For
            // empty data, 0..lastIndex is 0..-1 and runs no steps.
            fragment.selectAbnomalStatusAdapter0?.let { it1 ->
                it1.data?.let { itt->
                    for (k in 0..itt.lastIndex){
                         itt[k].select = false
                    }
                }
            }
            fragment.selectAbnomalStatusAdapter0?.notifyDataSetChanged()


            fragment.selectAbnomalStatusAdapter1?.let { it1 ->
                it1.data?.let { itt->
                    for (k in 0..itt.lastIndex){
                        itt[k].select = false
                    }
                }
            }
            fragment.selectAbnomalStatusAdapter1?.notifyDataSetChanged()


            fragment.selectAbnomalStatusAdapter2?.let { it1 ->
                it1.data?.let { itt->
                    for (k in 0..itt.lastIndex){
                        itt[k].select = false
                    }
                }
            }
            fragment.selectAbnomalStatusAdapter2?.notifyDataSetChanged()



            fragment.selectAbnomalStatusAdapter3?.let { it1 ->
                it1.data?.let { itt->
                    for (k in 0..itt.lastIndex){
                        itt[k].select = false
                    }
                }
            }
            fragment.selectAbnomalStatusAdapter3?.notifyDataSetChanged()



            // isFilterSelectPos must be a valid index into the filter data here; at -1 these lines
            // throw IndexOutOfBoundsException.
            fragment.patientListFilterAdapter.data[fragment.isFilterSelectPos].select_value_01 =""
            fragment.patientListFilterAdapter.data[fragment.isFilterSelectPos].select_value_02 =""
            fragment.patientListFilterAdapter.notifyDataSetChanged()

            // Paging restarts at 1 so the cleared filter is not applied to a later page only.
            fragment.page = 1
            fragment.getPatientListRequestMap()
        }
    }

}
