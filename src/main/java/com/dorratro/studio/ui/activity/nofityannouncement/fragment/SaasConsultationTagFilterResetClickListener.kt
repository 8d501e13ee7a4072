/*
 * Clears the tag filter of SaasConsultationPatientFragment and reloads the list. After the click
 * throttle it hides the tag panel, unhighlights every header, and unselects every option held by
 * selectLabelTagAdapter. It then empties the open header's select values and selectoptionsTag and
 * requests page 1. The tag confirm listener rebuilds its strings from optionsTag, which this step
 * changes only through whatever objects the adapter data shares with it.
 */
package com.dorratro.studio.ui.activity.nofityannouncement.fragment

import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout
import com.growingio.android.sdk.autoburry.VdsAgent
import com.dorratro.doctor.R
import com.dorratro.studio.ext.lastClickTime

class SaasConsultationTagFilterResetClickListener(targetView: View, time: Long,fragment:SaasConsultationPatientFragment) :
    View.OnClickListener {

    private val targetView: View
    private val time: Long
    private val fragment: SaasConsultationPatientFragment
    init {
        this.targetView = targetView
        this.time = time
        this.fragment = fragment
    }

    override fun onClick(v: View?) {
        VdsAgent.onClick(this, v)
        val currentClickTime = System.currentTimeMillis()
        // Passes only when more than `time` ms have gone by since the last accepted click on this
        // view; with time 500 and the last click at 1000, a click at 1400 gives 400 and is
        // dropped.
        val isFastDoubleClick = currentClickTime - targetView.lastClickTime > time// 比较两次点击的时间差

        // Checkable 视图不做点击间隔限制
        if (isFastDoubleClick || targetView is Checkable) {
            // The stamp is stored on the view itself, so every listener bound to the same view
            // shares one interval.
            targetView.lastClickTime = currentClickTime
            // Requires the fragment's view to exist; after onDestroyView this throws.
            fragment.view!!
                .findViewById<LinearLayout>(R.id.ll_patient_list_tag_filter).apply {
                    this.setVisibility(View.GONE)
                    VdsAgent.onSetViewVisibility(this, View.GONE)
                }
            // Clears the highlight on every filter header, not only the open one.
            for (filter in fragment.patientListFilterAdapter.data) {
                filter.is_selected = false
            }

            // The tag adapter may be null, so each step is null-guarded; every option in every
            // group goes back to unselected.
            fragment.selectLabelTagAdapter.apply {
                this?.data?.let {
                    for (position in 0 until it.size) {
                        for (filterposition in 0 until it[position].options.size) {
                            if (it[position].options[filterposition].select){
                                // The field is assigned directly, and only options that are
                                // currently selected are changed.
                                it[position].options[filterposition].select =
                                    false
                            }
                        }
                    }
                }

            }
            // The refresh redraws every option unchecked. A null adapter skips it.
            fragment.selectLabelTagAdapter?.notifyDataSetChanged()
            // Assumes isFilterSelectPos is a valid index into the adapter data, or this throws.
            fragment.patientListFilterAdapter.data[fragment.isFilterSelectPos].select_value_01 = ""
            fragment.patientListFilterAdapter.data[fragment.isFilterSelectPos].select_value_02 = ""

            fragment.patientListFilterAdapter.notifyDataSetChanged()
            // selectoptionsTag is emptied so that it no longer lists any chosen tag until the next
            // confirm rebuilds it.
            if (fragment.selectoptionsTag.size>0){
                fragment.selectoptionsTag.clear()
            }
            //刷新列表
            fragment.page = 1
            fragment.getPatientListRequestMap()
        }
    }
}
