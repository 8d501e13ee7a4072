/*
 * Resets every filter of SaasConsultationPatientFragment. After the click throttle, each entry of
 * filterLayoutAdapter goes through the fragment's resetFilterKeyValue and isSelectSaasFilter is
 * cleared. The open header, if there is one, then loses its highlight and its select values.
 * Finally the filter panel is hidden, both adapters are refreshed and page 1 is requested. Unlike
 * the other listeners, this one does not report the click or the visibility change to VdsAgent.
 */
package com.dorratro.studio.ui.activity.nofityannouncement.fragment

import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout
import com.dorratro.doctor.R
import com.dorratro.studio.ext.lastClickTime

/**
 * 重置全部筛选条件的点击处理
 */
class SaasConsultationFilterListResetClickListener(
    private val singleClickView: View,
    private val time: Long,
    private val fragment: SaasConsultationPatientFragment
) :
    View.OnClickListener {
    /**
     * v is not used. The throttle reads and writes the stamp on singleClickView.
     */
    override fun onClick(v: View?) {
        val currentTime = System.currentTimeMillis()
        // A repeat click inside the time window is dropped, unless the view is Checkable, which
        // always passes so its checked state is never left unhandled.
        if (!(currentTime - singleClickView.lastClickTime > time || singleClickView is Checkable)) {
            return
        }
        singleClickView.lastClickTime = currentTime
        //重置所有筛选条件
        fragment.filterLayoutAdapter?.data?.forEach { fragment.resetFilterKeyValue(it) }

        //重置当前选中的筛选项
        fragment.isSelectSaasFilter = false
        // isFilterSelectPos of -1 means no filter row is open, so there is no adapter entry to
        // clear.
        if (fragment.isFilterSelectPos != -1) {
            fragment.patientListFilterAdapter.data[fragment.isFilterSelectPos].is_selected =
                false
            // isSelectSaasFilter was set to false just above, so the else branch always runs and
            // both values are emptied.
            if (fragment.isSelectSaasFilter) {
                ("666").also {
                    fragment.patientListFilterAdapter.data[fragment.isFilterSelectPos].select_value_01 =
                        it
                    ("666").also {
                        fragment.patientListFilterAdapter.data[fragment.isFilterSelectPos].select_value_02 =
                            it
                    }
                }
            } else {
                ("").also {
                    fragment.patientListFilterAdapter.data[fragment.isFilterSelectPos].select_value_01 =
                        it
                    ("").also {
                        fragment.patientListFilterAdapter.data[fragment.isFilterSelectPos].select_value_02 =
                            it
                    }
                }
            }
            fragment.patientListFilterAdapter.notifyDataSetChanged()
        }

        //隐藏筛选弹窗
        fragment.requireView().findViewById<LinearLayout>(R.id.ll_filter_list).visibility = View.GONE
        // Refreshes the filter rows after resetFilterKeyValue has changed every entry.
        fragment.filterLayoutAdapter?.notifyDataSetChanged()
        // Page 1 makes the next response replace the list instead of appending to it.
        fragment.page = 1
        fragment.getPatientListRequestMap()
    }

}
