/*
 * Debounces taps on child views of the patient filter list and hands each accepted tap to a dialog
 * or search method on the fragment, chosen by the tapped filter's type. A "select" filter either
 * loads its choices through one of the fragment's search calls, chosen by a substring of its url,
 * or opens a checkbox or radio dialog built from its stored options. A "range" filter opens a date
 * picker for its start or its end, depending on which child view was tapped. Before any of this,
 * the row position is written into the fragment's layPosition. The debounce timestamp is a
 * top-level value imported from the ext package, so every handler that uses it shares one window.
 */
package com.dorratro.studio.ui.fragment.patient

import android.util.Log
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.dorratro.studio.R
import com.dorratro.studio.ext.lastItemClickTime

/**
 * time is the debounce window in milliseconds; fragment supplies the filter adapter, config and
 * all the dialog and search methods.
 */
class ServicePackItemChildClickListener(
    private val time: Long,
    private val fragment: ServicePackPatientListFragment
) : OnItemChildClickListener {

    override fun onItemChildClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // 防止重复点击
        val currentTime = System.currentTimeMillis()
        // With time 500 and a last accepted tap at 1000, a tap at 1400 (gap 400) or 1500 (gap
        // equal to time) is dropped, while a tap at 1501 goes through.
        if ((currentTime - lastItemClickTime) <= time) {
            return
        }
        // Only accepted taps move the timestamp, so the window is always measured from the last
        // tap that went through.
        lastItemClickTime = currentTime
        Log.d("ddddd","" + fragment.filterLayoutAdapter?.data?.get(position)?.data?.type)

        // Set for every accepted tap, even one whose type matches neither branch below.
        fragment.layPosition = position
        when {
            "select" == fragment.filterLayoutAdapter?.data?.get(position)?.data?.type-> {
                // isIs_api decides whether the choices come from a request or from the item's own
                // options list.
                if (fragment.filterLayoutAdapter?.data!![position].data.isIs_api){
                    Log.d("ddddd","我是" + fragment.filterLayoutAdapter?.data!![position].data.label + "我要调接口")
                    when {
                        // The checks run in order and the first url substring that matches wins; a
                        // url matching none of them does nothing.
                        fragment.filterLayoutAdapter?.data!![position].data.url.contains("group/organization") -> { //我的团队筛选项
                            // label.toString() on a null label gives the text "null" rather than
                            // failing.
                            fragment.searchGroupOrganization(fragment.config.workroom_id, fragment.filterLayoutAdapter?.data?.get(position)?.data?.label.toString())
                        }
                        fragment.filterLayoutAdapter?.data!![position].data.url.contains("manage/plan") -> { //管理方案筛选项
                            fragment.searchManagePlan(fragment.config.workroom_id, fragment.filterLayoutAdapter?.data?.get(position)?.data?.label.toString())
                        }
                        fragment.filterLayoutAdapter?.data!![position].data.url.contains("warning/plan") -> { //预警方案筛选项
                            fragment.searchWarningPlan(fragment.config.workroom_id, fragment.filterLayoutAdapter?.data?.get(position)?.data?.label.toString())
                        }
                        fragment.filterLayoutAdapter?.data!![position].data.url.contains("search/diagnosis") -> { //诊断方案筛选项
                            // Diagnosis, project and disease-tag searches also pass
                            // select_value_01 as text.
                            fragment.patientSearchDiagnosis(fragment.config.workroom_id, fragment.filterLayoutAdapter?.data?.get(position)?.data?.label.toString(),fragment.filterLayoutAdapter?.data?.get(position)?.data?.select_value_01.toString())
                        }
                        fragment.filterLayoutAdapter?.data!![position].data.url.contains("search/project") -> { //项目方案筛选项
                            fragment.patientSearchProject(fragment.config.workroom_id, fragment.filterLayoutAdapter?.data?.get(position)?.data?.label.toString(),fragment.filterLayoutAdapter?.data?.get(position)?.data?.select_value_01.toString())
                        }
                        fragment.filterLayoutAdapter?.data!![position].data.url.contains("search/tag/disease") -> { //疾病标签筛选项
                            fragment.patientSearchTagDisease(fragment.config.workroom_id, fragment.filterLayoutAdapter?.data?.get(position)?.data?.label.toString(),fragment.filterLayoutAdapter?.data?.get(position)?.data?.select_value_01.toString())
                        }
                    }
                }else {
                    Log.d("ddddd","我是" + fragment.filterLayoutAdapter?.data!![position].data.label + "我取options")
                    when {
                        // Only the value_type strings "checkbox" and "radio" open a dialog; any
                        // other value_type is ignored.
                        fragment.filterLayoutAdapter?.data!![position].data.value_type.equals("checkbox") -> { //多选筛选项
                            // options!! throws if the item has no options list.
                            fragment.commonFilterCheckbox(fragment.filterLayoutAdapter?.data?.get(position)?.data?.options!!, fragment.filterLayoutAdapter?.data?.get(position)?.data?.label.toString())
                        }
                        fragment.filterLayoutAdapter?.data!![position].data.value_type.equals("radio") -> { //BP或心率
                            fragment.commonCommonBpRhythmDialog(fragment.filterLayoutAdapter?.data!![position].data.options, fragment.filterLayoutAdapter?.data?.get(position)?.data?.label.toString())
                        }
                    }
                }
            }
            "range" == fragment.filterLayoutAdapter?.data?.get(position)?.data?.type -> {
                // The child view id decides the edge: range_start opens the start picker,
                // range_end opens the end picker, and any other id does nothing.
                if (view.id == R.id.range_start) {
                    when {
                        "join_date" == fragment.filterLayoutAdapter?.data?.get(position)?.data?.name -> { //加入日期
                            // The first argument 0 marks the start edge, and the placeholder is
                            // taken from the range_ref entry that matches the filter name.
                            fragment.selectTimeDialog(0, fragment.filterLayoutAdapter?.data!![position].data.range_ref?.join_date_from?.placeholder.toString())
                        }
                        "visit_date" == fragment.filterLayoutAdapter?.data?.get(position)?.data?.name -> { //就诊日期
                            fragment.selectTimeDialog(0, fragment.filterLayoutAdapter?.data!![position].data.range_ref?.last_visit_date_from?.placeholder.toString())
                        }
                        else -> {
                            fragment.selectTimeDialog(0, "")
                        }
                    }
                } else if (view.id == R.id.range_end) {
                    when {
                        "join_date" == fragment.filterLayoutAdapter?.data?.get(position)?.data?.name -> { //加入日期
                            // The end picker, marked 1, also gets select_value_01, while names
                            // other than join_date and visit_date get an empty placeholder.
                            fragment.selectTimeDialog(1, fragment.filterLayoutAdapter?.data?.get(position)?.data?.range_ref?.join_date_to?.placeholder.toString(),fragment.filterLayoutAdapter?.data?.get(position)?.data?.select_value_01.toString())
                        }
                        "visit_date" == fragment.filterLayoutAdapter?.data?.get(position)?.data?.name -> { //就诊日期
                            fragment.selectTimeDialog(1, fragment.filterLayoutAdapter?.data?.get(position)?.data?.range_ref?.last_visit_date_to?.placeholder.toString(),fragment.filterLayoutAdapter?.data?.get(position)?.data?.select_value_01.toString())
                        }
                        else -> {
                            fragment.selectTimeDialog(1, "")
                        }
                    }
                }
            }
        }
    }
}
