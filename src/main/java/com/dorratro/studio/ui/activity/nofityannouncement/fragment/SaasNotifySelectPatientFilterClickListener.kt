/*
 * Handles clicks on the patient filter category list: a click is ignored if it comes too soon
 * after the last one, otherwise every filter panel is hidden and the clicked category's selected
 * flag is flipped while all others are cleared. The index of the selected category is stored in
 * the fragment's isFilterSelectPos, which the later steps use to read that category's saved
 * values. The category name then decides which panel opens. "mark" loads tags, the filter key
 * shows the filter list, and "abnormal_status" builds four option lists from the saved
 * select_value_01. Any other name fills the doctor panel, either from a request or from the
 * category's own options.
 */
package com.dorratro.studio.ui.activity.nofityannouncement.fragment

import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.dorratro.doctor.R
import com.dorratro.doctor.utils.Constants
import com.dorratro.studio.model.patient.PatientSearchConfigResponse
import com.dorratro.studio.ui.activity.adapter.SelectAbnomalStatusAdapter
import com.dorratro.studio.ui.view.customtag.TagFlowLayout

import com.dorratro.studio.ext.lastItemClickTime

/**
 * time is the shortest gap in milliseconds that must pass between two accepted clicks; the
 * fragment is read and changed directly throughout.
 */
class SaasNotifySelectPatientFilterClickListener(private val time: Long, private val fragment: SaasNotifySelectPatientFragment) : OnItemChildClickListener {
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // 防止重复点击
        val currentTime = System.currentTimeMillis()
        // lastItemClickTime is a top-level value from the ext package, so any other code using it
        // shares the same throttle. With time 800, clicks at 1000 ms and 1500 ms accept only the
        // first, since 500 is not greater than 800.
        if (currentTime - lastItemClickTime > time) {
            lastItemClickTime = currentTime
            // All four panels are hidden first, so only the one chosen below ends up visible.
            fragment.requireView().findViewById<LinearLayout>(R.id.ll_patient_list_manage_doctor_filter).visibility = View.GONE
            fragment.requireView().findViewById<LinearLayout>(R.id.ll_patient_list_tag_filter).visibility = View.GONE
            fragment.requireView().findViewById<LinearLayout>(R.id.ll_filter_list).visibility = View.GONE
            fragment.requireView().findViewById<LinearLayout>(R.id.ll_patient_list_abnomal_filter).visibility = View.GONE
            // 需要修改对应的值
            for (dto: PatientSearchConfigResponse.DataDTO in fragment.patientListFilterAdapter.data) {
                // Items are matched by name, not index: the clicked one flips and all others
                // become false. Clicking an already selected category deselects everything, so
                // data stays null below and every panel remains hidden.
                dto.isIs_selected = if (fragment.patientListFilterAdapter.data[position].name == dto.name) !dto.isIs_selected else false
            }
            fragment.patientListFilterAdapter.notifyDataSetChanged()
            var data: PatientSearchConfigResponse.DataDTO? = null
            // isFilterSelectPos is written as -1 for each unselected item before the first
            // selected one, so it ends at that item's index, or at -1 if none is selected.
            for (i in 0 until fragment.patientListFilterAdapter.data.size) {
                if (fragment.patientListFilterAdapter.data[i].isIs_selected) {
                    data = fragment.patientListFilterAdapter.data[i]
                    fragment.isFilterSelectPos = i
                    break
                } else {
                    fragment.isFilterSelectPos = -1
                }
            }
            if (data != null) {
                if (data.name == "mark") {
                    fragment.requireView().findViewById<LinearLayout>(R.id.ll_patient_list_tag_filter).visibility = View.VISIBLE
                    //请求标签数据
                    fragment.patientSearchTag(fragment.config.workroom_id)
                } else if (data.name == Constants.filterKey) {
                    // ll_filter_list was set to GONE above, so this check sees GONE and makes the
                    // panel visible.
                    fragment.requireView().findViewById<LinearLayout>(R.id.ll_filter_list).visibility = if (fragment.requireView().findViewById<LinearLayout>(R.id.ll_filter_list).visibility == View.VISIBLE) View.GONE else View.VISIBLE
                } else if (data.name == "abnormal_status") {
                    fragment.requireView().findViewById<LinearLayout>(R.id.ll_patient_list_abnomal_filter).visibility = View.VISIBLE
                    // Fresh adapters are created each time this panel opens, replacing any the
                    // fragment held before.
                    fragment.selectAbnomalStatusAdapter0 = SelectAbnomalStatusAdapter(0)
                    fragment.requireView().findViewById<RecyclerView>(R.id.rcv_patient_list_abnomal_filter_0).layoutManager = LinearLayoutManager(fragment.mActivity)
                    fragment.requireView().findViewById<RecyclerView>(R.id.rcv_patient_list_abnomal_filter_0).adapter = fragment.selectAbnomalStatusAdapter0
                    // A non-empty select_value_01 means this category was filtered before;
                    // parseAbnomalAndGroup splits it into per-section id lists, indexed the same
                    // way as data.options.
                    if (!TextUtils.isEmpty(fragment.patientListFilterAdapter.data[fragment.isFilterSelectPos].select_value_01)) {
                        val list = fragment.parseAbnomalAndGroup(fragment.patientListFilterAdapter.data[fragment.isFilterSelectPos].select_value_01!!)
                        for (i in data.options[0].options.indices) {
                            for (element in list[0].indices) {
                                // select is reassigned on every pass of the inner loop, so it ends
                                // up reflecting only the last entry of list[0]; if list[0] is
                                // empty the flag is left as it was.
                                data.options[0].options[i].select = list[0][element] == data.options[0].options[i].id.toInt()
                            }
                        }
                        fragment.selectAbnomalStatusAdapter0?.setNewInstance(data.options[0].options)
                    } else {
                        fragment.selectAbnomalStatusAdapter0?.setNewInstance(data.options[0].options)
                    }
                    fragment.selectAbnomalStatusAdapter0?.setOnItemClickListener(AbnormalGroupItemClickListener(800, fragment))
                    // No list is given to this adapter in this method; only its click listener is
                    // attached.
                    fragment.selectAbnomalStatusAdapter1 = SelectAbnomalStatusAdapter(1)
                    fragment.requireView().findViewById<RecyclerView>(R.id.rcv_patient_list_abnomal_filter_1).layoutManager = LinearLayoutManager(fragment.mActivity)
                    fragment.requireView().findViewById<RecyclerView>(R.id.rcv_patient_list_abnomal_filter_1).adapter = fragment.selectAbnomalStatusAdapter1
                    fragment.selectAbnomalStatusAdapter1?.setOnItemClickListener(AbnormalStatusItemClickListener(800, fragment))
                    fragment.selectAbnomalStatusAdapter2 = SelectAbnomalStatusAdapter(2)
                    fragment.requireView().findViewById<RecyclerView>(R.id.rcv_patient_list_abnomal_filter_2).layoutManager = LinearLayoutManager(fragment.mActivity)
                    fragment.requireView().findViewById<RecyclerView>(R.id.rcv_patient_list_abnomal_filter_2).adapter = fragment.selectAbnomalStatusAdapter2
                    if (!TextUtils.isEmpty(fragment.patientListFilterAdapter.data[fragment.isFilterSelectPos].select_value_01)) {
                        //已经筛选过了
                        val list = fragment.parseAbnomalAndGroup(fragment.patientListFilterAdapter.data[fragment.isFilterSelectPos].select_value_01!!)
                        for (i in data.options[2].options.indices) {
                            for (element in list[2].indices) {
                                data.options[2].options[i].select = list[2][element] == data.options[2].options[i].id.toInt()
                            }
                        }
                        fragment.selectAbnomalStatusAdapter2?.setNewInstance(data.options[2].options)
                    } else {
                        //未筛选过
                        if (data.options[2].options.size > 0) {
                            data.options[2].options[0].select = true
                        }
                        fragment.selectAbnomalStatusAdapter2?.setNewInstance(data.options[2].options)
                    }
                    fragment.selectAbnomalStatusAdapter2!!.setOnItemClickListener(AbnormalOptionTwoItemClickListener(800, fragment))
                    fragment.selectAbnomalStatusAdapter3 = SelectAbnomalStatusAdapter(2)
                    fragment.requireView().findViewById<RecyclerView>(R.id.rcv_patient_list_abnomal_filter_3).layoutManager = LinearLayoutManager(fragment.mActivity)
                    fragment.requireView().findViewById<RecyclerView>(R.id.rcv_patient_list_abnomal_filter_3).adapter = fragment.selectAbnomalStatusAdapter3
                    if (!TextUtils.isEmpty(fragment.patientListFilterAdapter.data[fragment.isFilterSelectPos].select_value_01)) {
                        //已经筛选过了
                        val list = fragment.parseAbnomalAndGroup(fragment.patientListFilterAdapter.data[fragment.isFilterSelectPos].select_value_01!!)
                        for (i in data.options[3].options.indices) {
                            for (element in list[3].indices) {
                                data.options[3].options[i].select = list[3][element] == data.options[3].options[i].id.toInt()
                            }
                        }
                        fragment.selectAbnomalStatusAdapter3?.setNewInstance(data.options[3].options)
                    } else {
                        //未筛选过
                        if (data.options[3].options.size > 0) {
                            data.options[3].options[0].select = true
                        }
                        fragment.selectAbnomalStatusAdapter3?.setNewInstance(data.options[3].options)
                    }
                    fragment.selectAbnomalStatusAdapter3!!.setNewInstance(data.options[3].options)
                    fragment.selectAbnomalStatusAdapter3!!.setOnItemClickListener(AbnormalOptionThreeItemClickListener(800, fragment))
                    if (!TextUtils.isEmpty(fragment.patientListFilterAdapter.data[fragment.isFilterSelectPos].select_value_01)) {
                        val list = fragment.parseAbnomalAndGroup(fragment.patientListFilterAdapter.data[fragment.isFilterSelectPos].select_value_01!!)
                        // Restores the earlier group by searching with the first parsed id of
                        // section 0, which requires list[0] to hold at least one entry. The final
                        // argument is false here and true in the no-history branch below.
                        fragment.searchAbnormalGroup(fragment.workroom_id, list[0][0], false)
                    } else {
                        // With no history, the first group option is marked and refreshed, then
                        // searched with its id. This needs section 0 to have at least one option.
                        fragment.selectAbnomalStatusAdapter0!!.data[0].select = true
                        fragment.selectAbnomalStatusAdapter0!!.notifyItemChanged(0)
                        fragment.searchAbnormalGroup(fragment.workroom_id, fragment.selectAbnomalStatusAdapter0!!.data[0].id.toInt(), true)
                    }
                } else {
                    fragment.requireView().findViewById<LinearLayout>(R.id.ll_patient_list_manage_doctor_filter).visibility = View.VISIBLE
                    // The three option lists are emptied before being refilled, so options from a
                    // previously opened category do not carry over.
                    if (fragment.optionsManageDoctor.size > 0) {
                        fragment.optionsManageDoctor.clear()
                    }
                    if (fragment.optionsClassifyDisease.size > 0) {
                        fragment.optionsClassifyDisease.clear()
                    }
                    if (fragment.optionsPackageStatus.size > 0) {
                        fragment.optionsPackageStatus.clear()
                    }
                    // Refreshes the tag view so the emptied lists are shown before new data
                    // arrives.
                    if (fragment.tagAdapter != null) {
                        fragment.tagAdapter!!.notifyDataChanged()
                    }
                    // isIs_api picks between fetching options remotely and using the options
                    // already in the category. Only manage_doctor and classify_disease trigger a
                    // request; other names with isIs_api set load nothing here.
                    if (fragment.patientListFilterAdapter.data[fragment.isFilterSelectPos].isIs_api) {
                        if (data.name == "manage_doctor") {
                            fragment.searchManageDoctor(fragment.config.workroom_id)
                        } else if (data.name == "classify_disease") {
                            fragment.patientSearchTagDisease(fragment.config.workroom_id)
                        }
                    } else {
                        //不请求接口，重新赋值过滤的数据
                        if (fragment.selectOptionsPackageStatus.size > 0) {
                            // Options whose id matches an earlier chosen status are marked
                            // selected. Options that do not match keep whatever select value they
                            // already had.
                            for (i in fragment.selectOptionsPackageStatus.indices) {
                                for (j in 0 until data.options.size) {
                                    if (fragment.selectOptionsPackageStatus[i].id == data.options[j].id) {
                                        data.options[j].select = true
                                    }
                                }
                            }
                        }
                        // The list was cleared above, so it now holds exactly this category's
                        // options before initManageDoctor builds the tags.
                        fragment.optionsPackageStatus.addAll(data.options)
                        fragment.initManageDoctor(fragment.optionsPackageStatus)
                        if (fragment.optionsPackageStatus.size > 0) {
                            fragment.requireView().findViewById<TagFlowLayout>(R.id.manage_doctor_tag_flowlayout).visibility = View.VISIBLE
                            fragment.requireView().findViewById<RelativeLayout>(R.id.rl_manage_doctor_nodata_n_layout).visibility = View.GONE
                        } else {
                            fragment.requireView().findViewById<TagFlowLayout>(R.id.manage_doctor_tag_flowlayout).visibility = View.GONE
                            fragment.requireView().findViewById<RelativeLayout>(R.id.rl_manage_doctor_nodata_n_layout).visibility = View.VISIBLE
                            // The empty-state text uses the label of the clicked item, which is
                            // the selected category, since only the clicked item can remain
                            // selected.
                            fragment.requireView().findViewById<TextView>(R.id.tv_manage_doctor_nodata_str).text = "暂无" + fragment.patientListFilterAdapter.data[position].label + "可选"
                        }
                    }
                }
            }
        }
    }
}
