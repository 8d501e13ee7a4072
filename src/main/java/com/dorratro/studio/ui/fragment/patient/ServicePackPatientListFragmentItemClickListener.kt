/*
 * Handles taps on the filter headers of a service-pack patient list by toggling which header is
 * selected and opening the matching filter panel in the fragment. Each accepted tap first hides
 * every filter panel and updates the selection flags in the fragment's filter adapter. It then
 * calls initFilterConfig and finds the selected entry. That entry picks one of three branches: the
 * tag panel, the filter list panel, or the doctor/option panel. The option panel is filled from an
 * API call or from the entry's own options. The listener reads and writes shared fragment state
 * directly, such as isFilterSelectPos and the option lists, so it relies on the fragment's view
 * being created.
 */
package com.dorratro.studio.ui.fragment.patient

import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.growingio.android.sdk.autoburry.VdsAgent
import com.dorratro.doctor.R
import com.dorratro.doctor.utils.Constants
import com.dorratro.studio.model.patient.PatientSearchConfigResponse
import com.dorratro.studio.model.patient.PatientSearchConfigWithSceneResponse
import com.dorratro.studio.ui.view.customtag.TagFlowLayout
import com.dorratro.studio.ext.lastItemClickTime

class ServicePackPatientListFragmentItemClickListener(
    private val time: Long,
    private val fragment: ServicePackPatientListFragment,
    private val sceneData: PatientSearchConfigWithSceneResponse.DataDTO
) : OnItemChildClickListener {
    /**
     * 点击列表中的item中子控件的点击事件
     *
     * @param adapter 此adapter:设置了setOnItemChildClickListener的对象
     * @param view    adapter中的子控件
     * @param i       位置
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
        val currentTime = System.currentTimeMillis()
        // Taps are debounced against the shared lastItemClickTime, and the comparison is strict.
        // With time = 500 and the last accepted tap at 1000, a tap at 1300 (gap 300) or 1500 (gap
        // 500) is ignored, while a tap at 1600 is accepted and becomes the new reference.
        if (currentTime - lastItemClickTime > time) {
            lastItemClickTime = currentTime
            val manageDoctorFilter =
                fragment.view!!.findViewById<LinearLayout>(R.id.ll_patient_list_manage_doctor_filter)
            // All three panels are hidden first, so only the branch chosen below can leave one of
            // them visible.
            manageDoctorFilter.visibility = View.GONE
            VdsAgent.onSetViewVisibility(manageDoctorFilter, View.GONE)
            val tagFilter = fragment.view!!.findViewById<LinearLayout>(R.id.ll_patient_list_tag_filter)
            tagFilter.visibility = View.GONE
            VdsAgent.onSetViewVisibility(tagFilter, View.GONE)
            val filterList = fragment.view!!.findViewById<LinearLayout>(R.id.ll_filter_list)
            filterList.visibility = View.GONE
            VdsAgent.onSetViewVisibility(filterList, View.GONE)
            // Items are compared by name rather than position. The tapped item flips its flag and
            // every other item is cleared, so tapping an already selected header deselects
            // everything. Any item sharing the tapped name flips along with it.
            for (item in fragment.patientListFilterAdapter.data) {
                if (fragment.patientListFilterAdapter.data[i].name == item.name) {
                    item.is_selected = !item.is_selected
                } else {
                    item.is_selected = false
                }
            }
            fragment.patientListFilterAdapter.notifyDataSetChanged()
            val filterConfig = sceneData.other_search_configs
            fragment.initFilterConfig(filterConfig)
            var selectFilterConfig: PatientSearchConfigResponse.DataDTO? = null
            // The first selected entry wins and its index is stored in isFilterSelectPos. Each
            // unselected entry passed before it sets the index to -1, so the value ends at -1 when
            // nothing is selected. An empty list leaves the index unchanged and selectFilterConfig
            // null.
            for (j in fragment.patientListFilterAdapter.data.indices) {
                if (fragment.patientListFilterAdapter.data[j].isIs_selected) {
                    selectFilterConfig = fragment.patientListFilterAdapter.data[j]
                    fragment.isFilterSelectPos = j
                    break
                }
                fragment.isFilterSelectPos = -1
            }

            // A null selection means the tap only closed the panels, so nothing else happens.
            if (selectFilterConfig != null) {
                // The "mark" header reopens the tag panel and asks the fragment to search tags for
                // the configured workroom.
                if (selectFilterConfig.name == "mark") {
                    val markFilter = fragment.view!!.findViewById<LinearLayout>(R.id.ll_patient_list_tag_filter)
                    markFilter.visibility = View.VISIBLE
                    VdsAgent.onSetViewVisibility(markFilter, View.VISIBLE)
                    fragment.patientSearchTag(fragment.config.workroom_id)
                } else if (selectFilterConfig.name == Constants.filterKey){
                    val filterListLayout = fragment.view!!.findViewById<LinearLayout>(R.id.ll_filter_list)
                    // Toggle the filter list panel
                    val visibility =
                        if (fragment.view!!.findViewById<LinearLayout>(R.id.ll_filter_list).visibility == View.VISIBLE) {
                            View.GONE
                        } else {
                            View.VISIBLE
                        }
                    filterListLayout.visibility = visibility
                    VdsAgent.onSetViewVisibility(filterListLayout, visibility)
                }else {
                    val doctorFilter =
                        fragment.view!!.findViewById<LinearLayout>(R.id.ll_patient_list_manage_doctor_filter)
                    doctorFilter.visibility = View.VISIBLE
                    VdsAgent.onSetViewVisibility(doctorFilter, View.VISIBLE)
                    // The three option lists are emptied and the tag adapter is refreshed. This
                    // happens before any new options are loaded, so options from the previous
                    // header are not shown again.
                    if (fragment.optionsManageDoctor.isNotEmpty()) {
                        fragment.optionsManageDoctor.clear()
                    }
                    if (fragment.optionsClassifyDisease.isNotEmpty()) {
                        fragment.optionsClassifyDisease.clear()
                    }
                    if (fragment.optionsPackageStatus.isNotEmpty()) {
                        fragment.optionsPackageStatus.clear()
                    }
                    fragment.tagAdapter?.notifyDataChanged()
                    // isFilterSelectPos is non-negative here because a non-null selection came
                    // from the index loop above.
                    if (fragment.patientListFilterAdapter.data[fragment.isFilterSelectPos].isIs_api) {
                        // For API-backed headers, only "manage_doctor" and "classify_disease"
                        // trigger a fetch. Any other name leaves the panel visible but empty.
                        if (selectFilterConfig.name == "manage_doctor") {
                            fragment.searchManageDoctor(fragment.config.workroom_id)
                        } else if (selectFilterConfig.name == "classify_disease") {
                            fragment.patientSearchTagDisease(fragment.config.workroom_id)
                        }
                    } else {
                        if (fragment.selectOptionsPackageStatus.isNotEmpty()) {
                            // Options whose id matches an earlier package-status choice are marked
                            // selected. This pass only sets the flag to true and never clears it,
                            // so earlier marks on these option objects stay in place.
                            for (k in 0 until fragment.selectOptionsPackageStatus.size) {
                                for (l in 0 until selectFilterConfig.options.size) {
                                    if (fragment.selectOptionsPackageStatus[k].id == selectFilterConfig.options[l].id) {
                                        selectFilterConfig.options[l].setSelect(true)
                                    }
                                }
                            }
                        }
                        // The adjusted options become the fragment's package-status list and are
                        // passed to initManageDoctor.
                        fragment.optionsPackageStatus.addAll(selectFilterConfig.options)
                        fragment.initManageDoctor(fragment.optionsPackageStatus)
                        // An empty option list swaps the tag flow for the no-data layout.
                        if (fragment.optionsPackageStatus.isNotEmpty()) {
                            val tagFlowLayout =
                                fragment.view!!.findViewById<TagFlowLayout>(R.id.manage_doctor_tag_flowlayout)
                            tagFlowLayout.visibility = View.VISIBLE
                            VdsAgent.onSetViewVisibility(tagFlowLayout, View.VISIBLE)
                            val noDataLayout =
                                fragment.view!!.findViewById<RelativeLayout>(R.id.rl_manage_doctor_nodata_n_layout)
                            noDataLayout.visibility = View.GONE
                            VdsAgent.onSetViewVisibility(noDataLayout, View.GONE)
                        } else {
                            val tagFlowLayout =
                                fragment.view!!.findViewById<TagFlowLayout>(R.id.manage_doctor_tag_flowlayout)
                            tagFlowLayout.visibility = View.GONE
                            VdsAgent.onSetViewVisibility(tagFlowLayout, View.GONE)
                            val noDataLayout =
                                fragment.view!!.findViewById<RelativeLayout>(R.id.rl_manage_doctor_nodata_n_layout)
                            noDataLayout.visibility = View.VISIBLE
                            VdsAgent.onSetViewVisibility(noDataLayout, View.VISIBLE)
                            // The message uses the label of the tapped item, which is the selected
                            // entry on this path.
                            fragment.view!!.findViewById<TextView>(R.id.tv_manage_doctor_nodata_str).text =
                                "暂无${fragment.patientListFilterAdapter.data[i].label}可选"
                        }
                    }
                }
            }

        }
    }
}
