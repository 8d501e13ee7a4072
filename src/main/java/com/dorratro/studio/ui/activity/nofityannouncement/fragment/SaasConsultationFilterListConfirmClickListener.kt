/*
 * Confirms the general filter list of SaasConsultationPatientFragment. An accepted click hides
 * ll_filter_list. If a header is open at isFilterSelectPos, its highlight is removed and its two
 * select values are set from isSelectSaasFilter: both become its label, or both become empty.
 * Whatever the position, the page goes back to 1 and the patient list is requested again.
 */
package com.dorratro.studio.ui.activity.nofityannouncement.fragment

import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout
import com.growingio.android.sdk.autoburry.VdsAgent
import com.dorratro.doctor.R
import com.dorratro.studio.ext.lastClickTime

class SaasConsultationFilterListConfirmClickListener(targetView: View, time: Long,fragment:SaasConsultationPatientFragment) :
    View.OnClickListener {
    /**
     * targetView holds the shared click stamp; time is the minimum gap in ms between accepted
     * clicks.
     */
    private val targetView: View
    private val time: Long
    private val fragment: SaasConsultationPatientFragment
    init {
        this.targetView = targetView
        this.time = time
        this.fragment = fragment
    }
    override fun onClick(v: android.view.View?) {
        VdsAgent.onClick(this, v)
        val currentClickTime = System.currentTimeMillis()
        // isFastDoubleClick is true when the gap exceeds time, which means the click is accepted.
        // With time 500 and the last click at 1000, a click at 1600 gives 600 and passes.
        val isFastDoubleClick = currentClickTime - targetView.lastClickTime > time// 比较两次点击的时间差

        // Checkable 视图不做点击间隔限制
        if (isFastDoubleClick || targetView is Checkable) {
            targetView.lastClickTime = currentClickTime
            // Hides the general filter list, not either tag panel.
            fragment.view!!.findViewById<LinearLayout>(R.id.ll_filter_list).apply {
                    this.setVisibility(View.GONE)
                    VdsAgent.onSetViewVisibility(this, View.GONE)
                }
            // -1 means no filter header is open; then only the list is reloaded.
            if (fragment.isFilterSelectPos != -1){
                // Only the open header is unhighlighted here. The other headers keep their state.
                fragment.patientListFilterAdapter.data[fragment.isFilterSelectPos].is_selected = false
                // When isSelectSaasFilter is set, the header shows its own label as both value and
                // text; when it is not, both are cleared.
                if (fragment.isSelectSaasFilter){
                    fragment.patientListFilterAdapter.data[fragment.isFilterSelectPos].select_value_01 = fragment.patientListFilterAdapter.data[fragment.isFilterSelectPos].label
                    fragment.patientListFilterAdapter.data[fragment.isFilterSelectPos].select_value_02 = fragment.patientListFilterAdapter.data[fragment.isFilterSelectPos].label
                }else{
                    fragment.patientListFilterAdapter.data[fragment.isFilterSelectPos].select_value_01 = ""
                    fragment.patientListFilterAdapter.data[fragment.isFilterSelectPos].select_value_02 = ""
                }

                fragment.patientListFilterAdapter.notifyDataSetChanged()

            }
            //刷新列表
            fragment.page = 1
            // This runs even when no header is open, so confirming always reloads the list.
            fragment.getPatientListRequestMap()
        }
    }
}
