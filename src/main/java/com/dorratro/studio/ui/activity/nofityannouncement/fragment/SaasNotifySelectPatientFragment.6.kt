package com.dorratro.studio.ui.activity.nofityannouncement.fragment

import android.annotation.SuppressLint
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.google.gson.Gson
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.dorratro.doctor.R
import com.dorratro.doctor.fragment.BaseNewFragment
import com.dorratro.doctor.utils.Constants
import com.dorratro.doctor.view.CommonShapeButton
import com.dorratro.studio.ext.grid
import com.dorratro.studio.model.NoticeScopeInfo
import com.dorratro.studio.model.StudioPatientListReturn
import com.dorratro.studio.model.notice.RequestNoticeAllSelectId
import com.dorratro.studio.model.patient.PatientSearchConfigResponse
import com.dorratro.studio.model.patient.PatientSearchConfigWithSceneResponse
import com.dorratro.studio.model.patient.PatientSearchTag
import com.dorratro.studio.ui.activity.adapter.SelectLabelTagAdapter
import com.dorratro.studio.ui.view.customtag.TagAdapter
import com.dorratro.studio.ui.view.customtag.TagFlowLayout

@SuppressLint("NotifyDataSetChanged")
class SaasNotifySelectPatientFragment : BaseNewFragment(), OnLoadMoreListener, OnRefreshListener {
    private var mapRequest: MutableMap<String, Any>? = null
    private var tagAdapter: TagAdapter<PatientSearchConfigResponse.DataDTO.OptionsDTO>? = null

    private var selectLabelTagAdapter: SelectLabelTagAdapter? = null

    private var exculedAdapterData: List<StudioPatientListReturn.DataBean.ItemsBean> = emptyList()

    private var isAllSelected = false

    private val selectedColor: Int
    private val unSelectedColor: Int

    fun initManageDoctor(options: List<PatientSearchConfigResponse.DataDTO.OptionsDTO>) {
        requireView().findViewById<TagFlowLayout>(R.id.manage_doctor_tag_flowlayout).setSingleLine(false)
        tagAdapter =
            ManageDoctorTagAdapter(
                options,
                this,
            )
        requireView().findViewById<TagFlowLayout>(R.id.manage_doctor_tag_flowlayout).adapter = tagAdapter
        // Single-choice scenes allow at most one doctor tag to be selected at a time. Other scenes
        // let each tag toggle independently.
        val isSingle = scene == Constants.scene_consult_order_patient_list || scene == "membership_patient_list"
        requireView().findViewById<TagFlowLayout>(R.id.manage_doctor_tag_flowlayout).setOnTagClickListener { view, position, parent ->
            val name = view.findViewById<TextView>(com.tencent.cloud.tuikit.roomkit.R.id.tv_name)
            val clBg = view.findViewById<ConstraintLayout>(R.id.cl_bg)
            if (isSingle) {
                // The selection state is read from the text colour of the tapped tag, so the view
                // colours and options[].isSelect have to be changed together to stay in step.
                if (name.currentTextColor == selectedColor) {
                    name.setTextColor(unSelectedColor)
                    clBg.setBackgroundResource(R.drawable.shape_tag_bg_grey)
                    options[position].isSelect = false
                } else {
                    // Every child tag is reset to unselected before the tapped one is marked,
                    // which keeps exactly one selected. options[i] assumes the children line up
                    // one-to-one with options.
                    for (i in 0 until (parent?.childCount ?: 0)) {
                        val child = parent!!.getChildAt(i)
                        val tvName = child.findViewById<TextView>(com.tencent.cloud.tuikit.roomkit.R.id.tv_name)
                        val clLayout = child.findViewById<ConstraintLayout>(R.id.cl_bg)
                        tvName.setTextColor(unSelectedColor)
                        clLayout.setBackgroundResource(R.drawable.shape_tag_bg_grey)
                        options[i].isSelect = false
                    }
                    name.setTextColor(selectedColor)
                    clBg.setBackgroundResource(R.drawable.shape_tag_bg_selected)
                    options[position].isSelect = true
                }
            } else {
                if (name.currentTextColor == selectedColor) {
                    name.setTextColor(unSelectedColor)
                    clBg.setBackgroundResource(R.drawable.shape_tag_bg_grey)
                    options[position].isSelect = false
                } else {
                    name.setTextColor(selectedColor)
                    clBg.setBackgroundResource(R.drawable.shape_tag_bg_selected)
                    options[position].isSelect = true
                }
            }
            // Returning false leaves the click unconsumed by this listener.
            false
        }
    }

    fun initSelectLabelTag(options: List<PatientSearchTag.DataDTO>) {
        selectLabelTagAdapter = SelectLabelTagAdapter()
        requireView().findViewById<RecyclerView>(R.id.rcv_patient_list_tag_filter).layoutManager = LinearLayoutManager(mActivity)
        requireView().findViewById<RecyclerView>(R.id.rcv_patient_list_tag_filter).adapter = selectLabelTagAdapter
        selectLabelTagAdapter?.setNewInstance(options.toMutableList())
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The next page is requested using the current filter map.
        page++
        getPatientListRequestMap()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // A refresh clears the no-more-data flag and restarts at page 1, so load-more works again
        // after the last page was reached.
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setNoMoreData(false)
        page = 1
        getPatientListRequestMap()
    }

    private var page = 0
    private var isShowSelect: Boolean = false
    private var selectAdapterData: MutableList<StudioPatientListReturn.DataBean.ItemsBean> = mutableListOf()

    private var totalCountPerson: Int = 0

    fun setAllSelected(isAllSelect: Boolean) {
        // Changing the select-all state empties both the selected and the excluded lists, so they
        // are rebuilt from scratch afterwards.
        if (selectData != null) {
            if (selectData!!.selected.size > 0) {
                selectData!!.selected.clear()
            }
            if (selectData!!.UnSelected.size > 0) {
                selectData!!.UnSelected.clear()
            }
        }
        for (i in 0 until commonChoosePatientListAdapter.data.size) {
            commonChoosePatientListAdapter.data[i].isSelected = isAllSelect
            // This reads the isAllSelected field, not the isAllSelect parameter, so rows are only
            // added to selectAdapterData when the fragment is already in select-all mode.
            if (isAllSelected && !selectAdapterData.contains(commonChoosePatientListAdapter.data[i])) {
                selectAdapterData.add(commonChoosePatientListAdapter.data[i])
            }
        }
        commonChoosePatientListAdapter.notifyDataSetChanged()

        changeBtnSelectNumber()
    }

    private fun changeBtnSelectNumber() {
        // When there is no saved selection, or while the selected list is being shown, the count
        // comes from local adapter lists. Otherwise it comes from selectData.
        if (selectData == null || isShowSelect) {
            Log.d("TAG", "changeBtnSelectNumber: ${commonChoosePatientListAdapter.data.size}")
            if (isAllSelected) {
                // While every patient is selected, the count shown is the total minus the patients
                // excluded from the selection. For example, 120 patients with 5 excluded gives
                // "确定(115)".
                val selectSize = exculedAdapterData.size
                requireView().findViewById<CommonShapeButton>(R.id.csb_add).text =
                    "确定${if (totalCountPerson == 0) "0" else "(${totalCountPerson - selectSize})"}"
            } else {
                val selectSize = selectAdapterData.size
                requireView().findViewById<CommonShapeButton>(R.id.csb_add).text =
                    "确定${if (selectSize == 0) "" else "(${selectSize})"}"
            }
        } else {
            if (isAllSelected) {
                val selectSize = selectData!!.UnSelected.size
                requireView().findViewById<CommonShapeButton>(R.id.csb_add).text =
                    "确定${if (totalCountPerson == 0) "" else "(${totalCountPerson - selectSize})"}"
            } else {
                val size = selectData!!.selected.size
                requireView().findViewById<CommonShapeButton>(R.id.csb_add).text =
                    "确定${if (size == 0) "" else "(${size})"}"
            }
        }
    }

    // 全选时按筛选条件保存选择范围，否则按单个患者保存
    private fun selectData() {
        if (isAllSelected) {
            // Blank values and blank keys are dropped before the filter map is serialized, so the
            // saved selection scope only holds filters that were actually set.
            mapRequest!!.values.removeAll { it.toString().isEmpty() }
            mapRequest!!.keys.removeAll { it.isEmpty() }
            val bean = NoticeScopeInfo.DataBean.ScopeBean.SelectOptionsBean.SelectBean(
                Gson().toJson(
                    RequestNoticeAllSelectId(
                        selectData?.UnSelected,
                        JSON.parseObject(Gson().toJson(mapRequest)),
                    ),
                ),
                "全选",
            )
            // In select-all mode the selection holds exactly one entry, a "全选" bean that carries
            // the filter map and the excluded patients, so any earlier entries are cleared first.
            if (selectData!!.selected.size > 0) {
                selectData!!.selected.clear()
            }
            selectData!!.selected.add(bean)
            selectData!!.allType = "user_all"
        } else {
            selectData!!.allType = "user"
        }
    }

    fun resetSelectData() {
        // Only the excluded list is cleared here. The selected entries stay as they are.
        if (selectData != null && selectData!!.UnSelected.size > 0) {
            selectData!!.UnSelected.clear()
        }
    }

    fun initCheckboxFilter(patientSearchConfigWithSceneResponse: PatientSearchConfigWithSceneResponse) {
        val data = patientSearchConfigWithSceneResponse.data
        if (data != null) {
            if (data.isIs_searchable) {
                requireView().findViewById<ConstraintLayout>(R.id.cl_search).visibility = View.VISIBLE
            } else {
                requireView().findViewById<ConstraintLayout>(R.id.cl_search).visibility = View.GONE
            }
            if (data.fixed_search_configs != null && data.fixed_search_configs.size > 0) {
                requireView().findViewById<RecyclerView>(R.id.rcv_filter_view).visibility = View.VISIBLE
                // The grid uses one column per fixed search config, so every filter sits on a
                // single row.
                requireView().findViewById<RecyclerView>(R.id.rcv_filter_view).grid(patientSearchConfigWithSceneResponse.data.fixed_search_configs.size)
                requireView().findViewById<RecyclerView>(R.id.rcv_filter_view).adapter = patientListFilterAdapter
                patientListFilterAdapter.setNewInstance(data.fixed_search_configs)
                patientListFilterAdapter.addChildClickViewIds(R.id.ll_item_filter)
                // The click listener is built with 800, so filter item clicks are handled by
                // FilterItemChildClickListener.
                patientListFilterAdapter.setOnItemChildClickListener(FilterItemChildClickListener(800,this@SaasNotifySelectPatientFragment))

                // 初始化搜索配置
                initDefFixedSearchConfigs(data.other_search_configs)
            } else {
                requireView().findViewById<RecyclerView>(R.id.rcv_filter_view).visibility = View.GONE
            }
        }
    }
}
