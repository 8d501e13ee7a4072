/*
 * Closes the abnormal-status filter panel of SaasNotifySelectPatientFragment. The fragment must
 * still have a view, because view!! throws otherwise. Clearing is_selected on every filter entry
 * and notifying the adapter redraws the tab row with no tab highlighted.
 */
package com.dorratro.studio.ui.activity.nofityannouncement.fragment

import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout
import com.growingio.android.sdk.autoburry.VdsAgent
import com.dorratro.doctor.R
import com.dorratro.studio.ext.lastClickTime

/** 隐藏筛选框 */
class AbnormalFilterHideClickListener(
    private val singleClickView: View,
    private val wrapperInterval: Long,
    private val patientListActivity: SaasNotifySelectPatientFragment
) : View.OnClickListener {

    /**
     * This uses the same debounce as the apply listener: closer clicks are dropped unless the view
     * is Checkable. The panel is then hidden and every tab is deselected without touching the
     * chosen option values, so the list is not reloaded.
     */
    override fun onClick(v: View) {
        VdsAgent.onClick(this, v)
        val currentClickTime = System.currentTimeMillis()
        val lastClickTime = singleClickView.lastClickTime
        // 判断当前点击时间与上次点击时间的间隔是否大于指定间隔
        if (currentClickTime - lastClickTime > wrapperInterval || singleClickView is Checkable) {
            // 更新上次点击时间
            singleClickView.lastClickTime = currentClickTime
            // 在这里执行实际的点击处理逻辑
            patientListActivity.view!!
                .findViewById<LinearLayout>(R.id.ll_patient_list_abnomal_filter).visibility =
                View.GONE
            // Only is_selected changes. select_value_01 and select_value_02 keep what the user
            // confirmed.
            patientListActivity.patientListFilterAdapter.data.forEach {
                it.is_selected = false
            }

            patientListActivity.patientListFilterAdapter.notifyDataSetChanged()
        }
    }
}
