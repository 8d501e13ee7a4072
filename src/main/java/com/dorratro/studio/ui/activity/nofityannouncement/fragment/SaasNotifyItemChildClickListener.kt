/*
 * Handles taps on child views inside the filter rows of SaasNotifySelectPatientFragment. A tap
 * that comes too soon after the last accepted one is dropped; otherwise it is routed by the
 * clicked row's type. For "select" and "select_label" rows, an is_api row calls one of the
 * fragment's search methods, picked by a substring of the row's url, while other rows open a
 * checkbox or radio dialog built from the row's own options. For "range" rows, the fragment's time
 * dialog opens for the start or end bound, depending on which icon was tapped. The only state this
 * class changes is the imported lastItemClickTime and the fragment's layPosition.
 */
package com.dorratro.studio.ui.activity.nofityannouncement.fragment

import android.util.Log
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.dorratro.studio.R
import com.dorratro.studio.ext.lastItemClickTime

/**
 * The constructor arguments are copied into the private fields in init. The fragment supplies the
 * row data, the config and every dialog or search method called here.
 */
class SaasNotifyItemChildClickListener(time: Long, fragment: SaasNotifySelectPatientFragment) : OnItemChildClickListener {
    /**
     * Minimum gap in milliseconds between accepted clicks. With 500, a click 300 ms after the last
     * accepted click is ignored.
     */
    private var time: Long = 0
    private lateinit var fragment: SaasNotifySelectPatientFragment

    init {
        this.time = time
        this.fragment = fragment
    }

    /**
     * position is used to index fragment.filterLayoutAdapter.data, not the adapter passed in.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val currentTimeMillis = System.currentTimeMillis()
        // Ignore clicks that follow the previous one within `time` milliseconds
        if (currentTimeMillis - lastItemClickTime > time) {
            // The timestamp is updated only on accepted clicks, so a run of ignored clicks does
            // not push the window forward.
            lastItemClickTime = currentTimeMillis
            Log.d("ddddd", "" + fragment.filterLayoutAdapter?.data?.get(position)?.data?.type)
            // layPosition is stored before branching, so it is set even when no branch below
            // matches the row.
            fragment.layPosition = position
            // A null type, or a type other than the three listed, does nothing beyond setting
            // layPosition.
            when (fragment.filterLayoutAdapter?.data?.get(position)?.data?.type) {
                "select", "select_label" -> {
                    fragment.filterLayoutAdapter?.data?.let { data ->
                        data[position].let {
                            // Rows flagged is_api load their choices through a fragment request;
                            // the other rows use the options already in the row.
                            if (it.data.isIs_api) {
                                Log.d("ddddd", "我是" + data[position].data.label + "我要调接口")
                                // The endpoint URL decides which option list is loaded
                                when {
                                    // The first url substring that matches wins, and a url
                                    // matching none of them triggers nothing. Labels are passed
                                    // through toString, so a null label arrives as the text
                                    // "null".
                                    data[position].data.url.contains("group/organization") -> {
                                        fragment.searchGroupOrganization(fragment.config.workroom_id, fragment.filterLayoutAdapter?.data?.get(position)?.data?.label.toString())
                                    }
                                    data[position].data.url.contains("manage/plan") -> {
                                        fragment.searchManagePlan(fragment.config.workroom_id, fragment.filterLayoutAdapter?.data?.get(position)?.data?.label.toString())
                                    }
                                    data[position].data.url.contains("warning/plan") -> {
                                        fragment.searchWarningPlan(fragment.config.workroom_id, fragment.filterLayoutAdapter?.data?.get(position)?.data?.label.toString())
                                    }
                                    data[position].data.url.contains("search/diagnosis") -> {
                                        // The last four searches also pass select_value_01, the
                                        // row's stored selection, converted to text the same way
                                        // as the label.
                                        fragment.patientSearchDiagnosis(fragment.config.workroom_id, fragment.filterLayoutAdapter?.data?.get(position)?.data?.label.toString(), fragment.filterLayoutAdapter?.data?.get(position)?.data?.select_value_01.toString())
                                    }
                                    data[position].data.url.contains("search/project") -> {
                                        fragment.patientSearchProject(fragment.config.workroom_id, fragment.filterLayoutAdapter?.data?.get(position)?.data?.label.toString(), fragment.filterLayoutAdapter?.data?.get(position)?.data?.select_value_01.toString()
                                        )
                                    }
                                    data[position].data.url.contains("search/tag/disease") -> {
                                        fragment.patientSearchTagDisease(fragment.config.workroom_id, fragment.filterLayoutAdapter?.data?.get(position)?.data?.label.toString(), fragment.filterLayoutAdapter?.data?.get(position)?.data?.select_value_01.toString())
                                    }
                                    data[position].data.url.contains("manage/doctor") -> {
                                        fragment.patientSearchManageDoctor(fragment.config.workroom_id, fragment.filterLayoutAdapter?.data?.get(position)?.data?.label.toString(), fragment.filterLayoutAdapter?.data?.get(position)?.data?.select_value_01.toString()
                                        )
                                    }
                                }
                            } else {
                                Log.d(
                                    "ddddd", "我是" + data[position].data.label + "我取options"
                                )
                                // Only "checkbox" and "radio" open a dialog; any other value_type,
                                // or null, does nothing.
                                if (data[position].data.value_type.equals("checkbox")) {
                                    fragment.commonFilterCheckbox(
                                        fragment.filterLayoutAdapter?.data?.get(
                                            position
                                        )?.data?.options!!, fragment.filterLayoutAdapter?.data?.get(position)?.data?.label.toString()
                                    )
                                } else if (data[position].data.value_type.equals("radio")) {
                                    fragment.commonCommonBpRhythmDialog(
                                        data[position].data.options, fragment.filterLayoutAdapter?.data?.get(
                                            position
                                        )?.data?.label.toString()
                                    )
                                }
                            }
                        }
                    }
                }
                "range" -> {
                    // The first argument to selectTimeDialog is 0 for the start bound and 1 for
                    // the end bound. It is chosen by which icon was tapped, and taps on other
                    // child views of a range row do nothing.
                    if (view.id == R.id.iv_select_start) {
                        when (fragment.filterLayoutAdapter?.data?.get(position)?.data?.name) {
                            "join_date" -> {
                                // The hint comes from range_ref according to the row name:
                                // "join_date" uses join_date_from and "visit_date" uses
                                // last_visit_date_from. Other names get an empty hint.
                                fragment.selectTimeDialog(0, fragment.filterLayoutAdapter?.data?.get(position)?.data?.range_ref?.join_date_from?.placeholder.toString())
                            }
                            "visit_date" -> {
                                fragment.selectTimeDialog(0, fragment.filterLayoutAdapter?.data?.get(position)?.data?.range_ref?.last_visit_date_from?.placeholder.toString())
                            }
                            else -> {
                                fragment.selectTimeDialog(0, "")
                            }
                        }
                    } else if (view.id == R.id.iv_select_end) {
                        when (fragment.filterLayoutAdapter?.data?.get(position)?.data?.name) {
                            "join_date" -> {
                                // The end picker also receives select_value_01 for "join_date" and
                                // "visit_date" rows.
                                fragment.selectTimeDialog(1, fragment.filterLayoutAdapter?.data?.get(position)?.data?.range_ref?.join_date_to?.placeholder.toString(), fragment.filterLayoutAdapter?.data?.get(position)?.data?.select_value_01.toString())
                            }
                            "visit_date" -> {
                                fragment.selectTimeDialog(
                                    1, fragment.filterLayoutAdapter?.data?.get(position)?.data?.range_ref?.last_visit_date_to?.placeholder.toString(),
                                    fragment.filterLayoutAdapter?.data?.get(position)?.data?.select_value_01.toString()
                                )
                            }
                            else -> {
                                // Rows with other names open the end picker with an empty hint and
                                // without select_value_01.
                                fragment.selectTimeDialog(1, "")
                            }
                        }
                    }
                }
            }
        }
    }
}
