package com.dorratro.studio.ui.fragment.patient

import android.annotation.SuppressLint
import android.util.Log
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.google.gson.Gson
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.dorratro.doctor.R
import com.dorratro.doctor.fragment.BaseNewFragment
import com.dorratro.doctor.view.CommonShapeButton
import com.dorratro.studio.model.NoticeScopeInfo
import com.dorratro.studio.model.PatientListRequest
import com.dorratro.studio.model.StudioPatientListReturn
import com.dorratro.studio.model.notice.RequestNoticeAllSelectId
import com.dorratro.studio.model.patient.PatientSearchTag
import com.dorratro.studio.ui.activity.adapter.SelectLabelTagAdapter

// This file shows part of the class MmcPatientListFragment. This part covers the tag filter list,
// the select-all state, the confirm button's count text and the building of the select data.
// Members used here and declared in other parts:
//   fun getSelectData(): NoticeScopeInfo.DataBean.ScopeBean.SelectOptionsBean?
//   fun getCommonAdapter(): CommonChoosePatientListNewAdapter
class MmcPatientListFragment : BaseNewFragment(), OnRefreshListener, OnLoadMoreListener {

    // 是否全选
    private var isAllSelected = true
    // 是否是选择模式
    private var isShowSelect: Boolean =  false
    private lateinit var request: PatientListRequest
    // 标签筛选列表
    private var selectLabelTagAdapter: SelectLabelTagAdapter? = null

    //=============================未选模式=========================================
    // 总人数
    private var totalCountPerson: Int = 0
    // 选中的人
    private val selectAdapterData: MutableList<StudioPatientListReturn.DataBean.ItemsBean> =
        mutableListOf()
    // 未选中的人
    private val exculedAdapterData: MutableList<StudioPatientListReturn.DataBean.ItemsBean> =
        mutableListOf()

    fun initSelectLabelTag(options: List<PatientSearchTag.DataDTO>) {
        selectLabelTagAdapter = SelectLabelTagAdapter()
        view!!.findViewById<RecyclerView>(R.id.rcv_patient_list_tag_filter).layoutManager = LinearLayoutManager(mActivity)
        view!!.findViewById<RecyclerView>(R.id.rcv_patient_list_tag_filter).adapter = selectLabelTagAdapter
        selectLabelTagAdapter?.setNewInstance(options.toMutableList())

    }

    fun containsSelectUserValue(
        selecteds: List<NoticeScopeInfo.DataBean.ScopeBean.SelectOptionsBean.SelectBean>,
        user_id: Int
    ): Boolean {
        // Ids in selecteds are strings, so user_id is compared as text. An empty list returns
        // false.
        selecteds.forEach {
            if (it.id == user_id.toString()) {
                return true
            }
        }
        return false
    }

    @SuppressLint("SetTextI18n")
    private fun changeBtnSelectNumber() {
        if (getSelectData() != null && isShowSelect.not()) {
            if (isAllSelected) {
                // In all-select mode the count is total minus the excluded ones, e.g. 120 patients
                // with 3 unselected shows "确定(117)". With a zero total no count is shown.
                val exculedNumber = getSelectData()!!.UnSelected.size
                val result =
                    if (totalCountPerson == 0) "" else "(${totalCountPerson - exculedNumber})"
                view!!.findViewById<CommonShapeButton>(R.id.csb_add).text = "确定" + result
            } else {
                // With no one picked, the button reads just "确定".
                val csDatas = getSelectData()!!.selected.size
                val size =
                    if (csDatas == 0) "" else "(${csDatas.toString()})"
                view!!.findViewById<CommonShapeButton>(R.id.csb_add).text = "确定" + size
            }
        } else {
            Log.d("TAG", "changeBtnSelectNumber: ${getCommonAdapter().data.size}")
            if (isAllSelected) {
                val exculedNumber = exculedAdapterData.size
                val result =
                    if (totalCountPerson == 0) "0" else "(${totalCountPerson - exculedNumber})"
                view!!.findViewById<CommonShapeButton>(R.id.csb_add).text = "确定" + result
            } else {
                val csDatas = selectAdapterData.size
                val size =
                    if (csDatas == 0) "" else "(${csDatas.toString()})"
                view!!.findViewById<CommonShapeButton>(R.id.csb_add).text = "确定" + size
            }
        }
    }


    /**
     * Clears any previous select data first, so the adapter's flags and the button count start
     * from the state passed in rather than merging with earlier picks.
     */
    fun setAllSelected(isAllSelect: Boolean) {
        // 如果已经选择数据 , 那么移除数据
        if (getSelectData()!=null){
            if (getSelectData()!!.selected.size >0) {
                getSelectData()!!.selected.clear()
            }
            if (getSelectData()!!.UnSelected.size >0) {
                getSelectData()!!.UnSelected.clear()
            }
        }

        for (i in 0 until getCommonAdapter().data.size) {
            (getCommonAdapter().data[i] as StudioPatientListReturn.DataBean.ItemsBean).isSelected = isAllSelect
            // This tests the field isAllSelected, not the isAllSelect argument, so
            // selectAdapterData only grows when the field is already true. The contains check
            // keeps a row from being added twice when this runs again.
            if (isAllSelected && !selectAdapterData.contains(getCommonAdapter().data[i])) {
                selectAdapterData.add(getCommonAdapter().data[i])
            }

        }
        getCommonAdapter().notifyDataSetChanged()
        changeBtnSelectNumber()
    }

    private fun selectData() {
        // 如果是全选的话。就展开赋值
        if (isAllSelected) {
            // Turns the request into a map via a JSON round trip, so the filter fields can be
            // pruned by key and value.
            val mutableMap = JSON.parseObject(JSON.toJSONString(request), MutableMap::class.java)
            // Drops null or empty-string filter values, so only filters actually set are carried
            // into the all-select entry.
            mutableMap.values.removeAll { it == null || it == "" }
            mutableMap.keys.removeAll { it == null || it == "" }
            // An all-select is stored as one entry whose id is JSON holding the unselected users
            // plus the pruned filters. It is labelled "全选".
            val select = NoticeScopeInfo.DataBean.ScopeBean.SelectOptionsBean.SelectBean(
                Gson().toJson(
                    RequestNoticeAllSelectId(
                        // 将没有选择的去除掉
                        getSelectData()?.UnSelected,
                        JSON.parseObject(Gson().toJson(mutableMap))
                    )
                ), "全选"
            )
            // Ensures the single all-select entry is the only item in selected.
            if (getSelectData()!!.selected.size > 0) {
                getSelectData()!!.selected.clear()
            }
            getSelectData()!!.selected.add(select)
            getSelectData()!!.allType = "user_all"
        } else {
            // In non-all mode the entries in selected are left as they are; only allType changes.
            getSelectData()!!.allType = "user"
            // 如果是非全选的话。
        }
    }

}
