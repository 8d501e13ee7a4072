/*
 * Handles the apply button of the abnormal-status filter panel. A click first has to pass a
 * debounce. It then checks that the status groups have selections, hides the panel and clears
 * every filter tab's highlight. Next it joins the selected ids and names from the four status
 * adapters into comma-separated strings and stores them on the tab at isFilterSelectPos. Finally
 * it refreshes the tabs, resets paging to 1 and reloads the patient list; all state read and
 * written lives on the fragment.
 */
package com.dorratro.studio.ui.activity.nofityannouncement.fragment

import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout
import com.growingio.android.sdk.autoburry.VdsAgent
import com.prinozo.util.ToastUtil
import com.dorratro.doctor.R
import com.dorratro.studio.ext.lastClickTime

class ApplyFilterClickListener(
    private val singleClickView: View,
    private val wrapperInterval: Long,
    private val patientListActivity: SaasNotifySelectPatientFragment
) : View.OnClickListener {

    override fun onClick(v: View) {
        VdsAgent.onClick(this, v)
        val currentClickTime = System.currentTimeMillis()
        // The last click time is stored per view. With wrapperInterval 500, a last click at 1000
        // and this click at 1400, the gap of 400 is not above 500, so the click is ignored.
        // Checkable views always pass.
        val lastClickTime = singleClickView.lastClickTime
        // 判断当前点击时间与上次点击时间的间隔是否大于指定间隔
        if (currentClickTime - lastClickTime > wrapperInterval || singleClickView is Checkable) {
            // 更新上次点击时间
            singleClickView.lastClickTime = currentClickTime

            // 在这里执行实际的点击处理逻辑

            patientListActivity.selectAbnomalStatusAdapter0?.data?.filter {
                it.select == true
            }?.ifEmpty {
                // An empty first group ends the click without a message. If an adapter or its data
                // is null, the safe calls skip that group's check.
                return
            }
            patientListActivity.selectAbnomalStatusAdapter1?.data?.filter {
                it.select == true
            }?.ifEmpty {
                // Groups 1 to 3 each need at least one selected item; otherwise a prompt toast is
                // shown and nothing changes.
                ToastUtil.showCommonToast("请选择")
                return
            }
            patientListActivity.selectAbnomalStatusAdapter2?.data?.filter {
                it.select == true
            }?.ifEmpty {
                ToastUtil.showCommonToast("请选择")
                return
            }
            patientListActivity.selectAbnomalStatusAdapter3?.data?.filter {
                it.select == true
            }?.ifEmpty {
                ToastUtil.showCommonToast("请选择")
                return
            }

            // The fragment's view must still exist, or the !! throws.
            patientListActivity.view!!
                .findViewById<LinearLayout>(R.id.ll_patient_list_abnomal_filter).visibility =
                View.GONE
            patientListActivity.patientListFilterAdapter.data.forEach {
                it.is_selected = false
            }

            // select_value_01 gathers every selected id, while select_value_02 gathers names only
            // for ids other than 0.
            var select_value_01 = StringBuffer()
            var select_value_02 = StringBuffer()

            patientListActivity.selectAbnomalStatusAdapter0?.data?.let {
                for (i in it.indices) {
                    if (it[i].select) {
                        // Ids must be numeric strings, because parseInt throws otherwise. For
                        // example, selected ids 0, 3 and 5 give "0,3,5," plus names for ids 3 and
                        // 5 only.
                        if (Integer.parseInt(it[i].id) != 0) {
                            select_value_02.append(it[i].getName()).append(",")
                        }
                        select_value_01.append(it[i].getId()).append(",")
                    }
                }
            }

            patientListActivity.selectAbnomalStatusAdapter1?.data?.let {
                for (i in it.indices) {
                    if (it[i].select) {
                        if (Integer.parseInt(it[i].id) != 0) {
                            select_value_02.append(it[i].getName()).append(",")
                        }
                        select_value_01.append(it[i].getId()).append(",")
                    }
                }
            }
            patientListActivity.selectAbnomalStatusAdapter2?.data?.let {
                for (i in it.indices) {
                    if (it[i].select) {
                        if (Integer.parseInt(it[i].id) != 0) {
                            select_value_02.append(it[i].getName()).append(",")
                        }
                        select_value_01.append(it[i].getId()).append(",")
                    }
                }
            }
            patientListActivity.selectAbnomalStatusAdapter3?.data?.let {
                for (i in it.indices) {
                    if (it[i].select) {
                        if (Integer.parseInt(it[i].id) != 0) {
                            select_value_02.append(it[i].getName()).append(",")
                        }
                        select_value_01.append(it[i].getId()).append(",")
                    }
                }
            }

            // Removes the one trailing comma, so "0,3,5," becomes "0,3,5".
            if (select_value_02.isNotEmpty() && select_value_02.lastIndexOf(",") == select_value_02.length - 1) {
                select_value_02.deleteCharAt(select_value_02.length - 1)
            }

            if (select_value_01.isNotEmpty() && select_value_01.lastIndexOf(",") == select_value_01.length - 1) {
                select_value_01.deleteCharAt(select_value_01.length - 1)
            }
            Log.d("ddddd", "$select_value_01")
            Log.d("ddddd", "$select_value_02")

            patientListActivity.patientListFilterAdapter.data[patientListActivity.isFilterSelectPos].select_value_01 =
                select_value_01.toString()

            // If every id is 0, as in "0,0", the tab gets a fixed label instead of an empty name
            // list. With no ids at all, the label is left unchanged.
            if (!TextUtils.isEmpty(select_value_01.toString())) {
                val doubleCheckCount = select_value_01.split(",")
                    .map {
                        Integer.parseInt(it)
                    }.all {
                        0 == it
                    }
                if (doubleCheckCount) {
                    patientListActivity.patientListFilterAdapter.data[patientListActivity.isFilterSelectPos].select_value_02 =
                        "异常状态"
                } else {
                    patientListActivity.patientListFilterAdapter.data[patientListActivity.isFilterSelectPos].select_value_02 =
                        select_value_02.toString()
                }
            }
            // Paging is reset before the request so the reload starts from page 1 with the new
            // filter.
            patientListActivity.patientListFilterAdapter.notifyDataSetChanged()
            patientListActivity.page = 1
            patientListActivity.getPatientListRequestMap()
        }
    }
}
