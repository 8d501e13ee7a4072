/*
 * Resets the tag filter of a SaasNotifySelectPatientFragment and reloads its patient list. An
 * accepted tap hides the panel, clears the header highlights, unselects every option in
 * selectLabelTagAdapter, blanks the two select values of the header at isFilterSelectPos and
 * empties selectoptionsTag. Only then does it ask for page 1. That order matters because
 * getPatientListRequestMap builds its request from the fragment state as it stands when called.
 */
package com.dorratro.studio.ui.activity.nofityannouncement.fragment

import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout
import com.growingio.android.sdk.autoburry.VdsAgent
import com.hjq.shape.view.ShapeTextView
import com.dorratro.doctor.R
import com.dorratro.studio.ext.lastClickTime

//重置
class SaasNotifyTagFilterResetClickListener(private val singleClickView: View, private val time: Long,val fragment:SaasNotifySelectPatientFragment) :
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

    /**
     * The bound view must be a ShapeTextView, or the cast throws.
     */
    private fun setOnClick(){
        (singleClickView as ShapeTextView).let {
            val tagFilter = fragment.requireView().findViewById<LinearLayout>(R.id.ll_patient_list_tag_filter)
            tagFilter.visibility = View.GONE
            VdsAgent.onSetViewVisibility(tagFilter, View.GONE)
            fragment.patientListFilterAdapter.data.forEachIndexed { _, dataDTO ->
                dataDTO.is_selected = false
            }

            // Every option in every tag group is cleared, so no tag stays selected after the
            // reset.
            fragment.selectLabelTagAdapter?.data?.let { data0 ->
                for (i in 0 until data0.size) {
                    for (j in 0 until data0[i].options.size) {
                        if(data0[i].options[j].select){
                            data0[i].options[j].select = false
                        }
                    }
                }
            }
            // When selectLabelTagAdapter is null, neither the clearing above nor this redraw
            // happens.
            fragment.selectLabelTagAdapter?.notifyDataSetChanged()

            // isFilterSelectPos must be a valid index into the header data, or this throws. Only
            // that header is blanked; the other headers keep their values.
            fragment.patientListFilterAdapter.data[fragment.isFilterSelectPos].select_value_01 =""
            fragment.patientListFilterAdapter.data[fragment.isFilterSelectPos].select_value_02 =""
            fragment.patientListFilterAdapter.notifyDataSetChanged()

            // Selected tags are emptied before the reload, so the request built next carries no
            // tag filter.
            if(fragment.selectoptionsTag.size>0){
                fragment.selectoptionsTag.clear()
            }
            // Paging restarts at 1 so the cleared filter is not applied to a later page only.
            fragment.page = 1
            fragment.getPatientListRequestMap()
        }

    }

}
