package com.dorratro.studio.ui.activity.nofityannouncement.fragment

import android.text.TextUtils
import android.util.Log
import com.google.gson.Gson
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.dorratro.doctor.R
import com.dorratro.doctor.fragment.BaseNewFragment
import com.dorratro.doctor.rx.RxFragmentHelper
import com.dorratro.doctor.utils.Constants
import com.dorratro.studio.adapter.home.FilterLayoutAdapter
import com.dorratro.studio.model.PatientTabConfig
import com.dorratro.studio.model.StudioPatientListReturn
import com.dorratro.studio.model.filter.FilterLayoutType
import com.dorratro.studio.model.patient.PatientSearchConfigResponse
import com.dorratro.studio.model.patient.PatientSearchTag
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import java.util.Collections

class SaasNotifySelectPatientFragment : BaseNewFragment(), OnLoadMoreListener, OnRefreshListener {
    private var tab = 0
    private lateinit var config: PatientTabConfig.DataBean

    private lateinit var patientListAdapter: PatientListAdapter  //患者列表数据
    private lateinit var userSaasComparator : UserSaasComparator  // 患者列表排序
    private var page = 0
    private var mapRequest: MutableMap<String, Any?>? = null

    private var perPage = 0
    private var isAllSelected = false

    private var mTotalCount: Int? = 0
    private var keyWork : String ?= ""
    private var isShowSelect = false
    private var isSelectSaasFilter = false
    var filterLayoutAdapter: FilterLayoutAdapter? = null
    /**
     * 查询患者列表数据
     * @param mapStr
     */
    private fun requestPatientList(mapStr: MutableMap<String, Any?>) {
        // The no-more-data state is cleared before each request, so an earlier end-of-list does
        // not block the new query.
        smartRefreshLayout.setNoMoreData(false)
        // 去掉空的请求参数
        mapStr.values.removeAll { it == null || it.toString().isEmpty() }
        val body = RequestBody.create("application/json".toMediaTypeOrNull(), Gson().toJson(mapStr))
        fromNetworks.listNew(body)
            .compose(RxFragmentHelper<Any>().ioMain(mActivity, this, true))
            .subscribe(object : RequestPatientListSubscriber<StudioPatientListReturn?>(this, mActivity) {
                override fun next(`object`: StudioPatientListReturn) {
                    // When data is null, the adapter, page and total are left unchanged.
                    if (`object`.data != null) {
                        mTotalCount = `object`.data.total

                        val patientListInfo : StudioPatientListReturn.DataBean = `object`.data

                        //列表数据
                        if (page != 0 || isShowSelect) {
                            if (patientListInfo.items != null) {
                                // Each page is sorted on its own before it is appended, so the
                                // order holds within a page but not across the whole list.
                                Collections.sort(
                                    patientListInfo.items,
                                    userSaasComparator
                                )
                                isShowSelestResetData(patientListInfo.items)
                                patientListAdapter.data.addAll(patientListInfo.items)
                            }
                            patientListAdapter.notifyDataSetChanged()
                            // The counter advances once per successful append. For example, after
                            // page 2 is appended the next request asks for page 3.
                            page = page + 1
                            smartRefreshLayout.finishLoadMore()
                        } else {
                            if (patientListInfo.items != null) {
                                Collections.sort(
                                    patientListInfo.items,userSaasComparator
                                )
                                isShowSelestResetData(patientListInfo.items)
                            }
                            if (isShowSelect) {
                                getSelectData()?.let {
                                    it.seginationBean?.let {
                                        // In the selection view, the page counter comes from the
                                        // stored segination, or 0 when there is none. If
                                        // getSelectData() returns null, page keeps its current
                                        // value. The increment below then moves it past the page
                                        // just shown.
                                        page = it.page
                                    } ?: run {
                                        page = 0
                                    }
                                }
                            } else {
                                page = 0
                            }

                            patientListAdapter.setList(patientListInfo.items)
                            patientListAdapter.setShowSelect(isShowSelect)
                            patientListAdapter.setAllSelected(isAllSelected)
                            if (patientListAdapter.data.size == 0) {
                                if (isShowSelect) {
                                    // In the selection view an empty list shows no empty view.
                                    // Refresh and load-more are both switched off, and the
                                    // no-more-data flag is cleared.
                                    smartRefreshLayout.isEnabled = false
                                    smartRefreshLayout.setEnableLoadMore(false)
                                    smartRefreshLayout.setNoMoreData(false)
                                } else {
                                    patientListAdapter.setEmptyView(R.layout.layout_empty)
                                    smartRefreshLayout.isEnabled = false
                                }
                            } else {
                                smartRefreshLayout.isEnabled = true
                                //已加载全部数据时关闭加载更多
                                if (patientListAdapter.data.size == mTotalCount) {
                                    smartRefreshLayout.setEnableLoadMore(false)
                                } else {
                                    smartRefreshLayout.setEnableLoadMore(true)
                                }
                            }
                            if (recyclerViewPatientList != null) {
                                recyclerViewPatientList.scrollToPosition(0)
                            }
                            page = page + 1
                            smartRefreshLayout.finishRefresh()
                        }
                    }
                }

                override fun onFinish() {
                    super.onFinish()
                    // Both indicators are stopped whether the request succeeds or fails, so
                    // neither spinner is left running.
                    smartRefreshLayout.finishRefresh()
                    smartRefreshLayout.finishLoadMore()
                }
            })
    }


    /**
     * 组装是否已选和全选条件
     * @param items
     */
    fun isShowSelestResetData(items: List<StudioPatientListReturn.DataBean.ItemsBean>) {
        if(isShowSelect) {
            if(items.size > 0 && isAllSelected) {
                for (i in items.indices) {
                    items.get(i).setSelected(true)
                    // UnSelected holds user ids as strings, so the id is compared through
                    // toString(). In select-all mode every row starts selected and only ids on
                    // this list are turned off.
                    if(getSelectData() != null && getSelectData()!!.UnSelected.size > 0) {
                        for (j in 0 until getSelectData()!!.UnSelected.size) {
                            if (items.get(i).user_id.toString() == getSelectData()!!.UnSelected.get(j)) {
                                items.get(i).setSelected(false)
                            }
                        }
                    }
                }
            } else if (items.size > 0 && isAllSelected == false) {
                for (i in items.indices) {
                    if (getSelectData() != null) {
                        // Without select-all, only rows whose user_id string equals a stored
                        // selected id are marked. Other rows keep the flag they arrived with.
                        for (j in 0 until getSelectData()!!.selected.size) {
                            if (items.get(i).user_id.toString() == getSelectData()!!.selected.get(j).id) {
                                items.get(i).setSelected(true)
                            }
                        }
                    }
                }
            }
        }
    }

    fun getPatientListRequestMap() {
        // A fresh map is built for every query, so filters cleared since the last query are not
        // carried over. Group and scene values come from the host.
        mapRequest = LinkedHashMap()
        mapRequest!!["keywords"] = keyWork
        mapRequest!!["tab"] = tab
        mapRequest!!["workroom_id"] = config.workroom_id //工作室ID
        mapRequest!!["page"] = page
        mapRequest!!["per_page"] = perPage
        mapRequest!!["group_id"] = getGroupId()
        mapRequest!!["group"] = getGroup()
        mapRequest!!["group_key"] = getGroupKey()
        // Only the consult-order scene adds service_status = 0.
        if (getScene() == Constants.scene_consult_order_patient_list) {
            mapRequest!!["service_status"] = 0
        }
        //Top tab Filter 筛选的key,value值
        val strData = patientListFilterAdapter?.data
        if (strData != null) {
            for (i in strData.indices) {
                // Top filters named Constants.filterKey are skipped. The others are sent only when
                // both select values are non-empty, and only the first value is sent.
                if (!(strData[i].name == Constants.filterKey)) {
                    if ((strData[i].select_value_01).length > 0 && strData[i].select_value_02.length > 0) {
                        mapRequest!![strData[i].name]= strData[i].select_value_01
                    }
                }
            }
        }

        //是否添加Saas筛选条件
        val listValue = filterLayoutAdapter?.data
        if (listValue != null) {
            for (i in listValue.indices) {
                filterKeyValue(listValue[i],mapRequest!!)
            }
        }
        requestPatientList(mapRequest!!)
    }

    /**
     *  筛选条件组装
     */
    fun filterKeyValue(filterLayoutType: FilterLayoutType, mapStr: MutableMap<String, Any?>) {
        // Title and input rows add nothing to the request.
        if (filterLayoutType.data.type == "title" || filterLayoutType.data.type == "input") {
            //title ,input 不请求
        } else if (filterLayoutType.data.type == "select_label") {
            //打标签selectOptions
            if (filterLayoutType.data.name == "mark") {
                // For the mark filter, a selected tag only sets isSelectSaasFilter. No tag value
                // is put into the map here.
                for (j in 0 until filterLayoutType.data.tagOptions.size) {
                    for (k in (filterLayoutType.data.tagOptions[j] as PatientSearchTag.DataDTO).options.indices) {
                        if (((filterLayoutType.data.tagOptions[j] as PatientSearchTag.DataDTO).options[k] as PatientSearchTag.DataDTO.OptionsDTO).select) {
                            // isSelectSaasFilter is only ever set to true in this method, never
                            // back to false.
                            isSelectSaasFilter = true
                        }
                    }
                }
            }
            else if (filterLayoutType.data.name == "manage_doctor") {
                //管理/主治医生
                if (!TextUtils.isEmpty(filterLayoutType.data.select_value_01) || !TextUtils.isEmpty(filterLayoutType.data.select_value_02)) {
                    isSelectSaasFilter = true
                }
                //管理/主治医生
                mapStr.put(filterLayoutType.data.name ,filterLayoutType.data.select_value_01)
            }
            else {
                // When several options are selected, each put overwrites the last, so the map
                // keeps the id of the last selected option.
                for (k in filterLayoutType.data.options.indices) {
                    if ((filterLayoutType.data.options[k] as PatientSearchConfigResponse.DataDTO.OptionsDTO).select) {
                        Log.d(
                            "ddddd",
                            "key === " + filterLayoutType.data.name + "value ===" + (filterLayoutType.data.options[k] as PatientSearchConfigResponse.DataDTO.OptionsDTO).name + "value" + (filterLayoutType.data.options[k] as PatientSearchConfigResponse.DataDTO.OptionsDTO).id
                        )
                        isSelectSaasFilter = true
                        mapStr.put(filterLayoutType.data.name ,(filterLayoutType.data.options[k] as PatientSearchConfigResponse.DataDTO.OptionsDTO).id)
                    }
                }
            }
        } else if (filterLayoutType.data.type == "select") {
            Log.d(
                "ddddd",
                "key === " + filterLayoutType.data.name + "value" +
                        filterLayoutType.data.select_value_01
            )
            // The flag is raised when either value is set, but only the first value is sent.
            if (!TextUtils.isEmpty(filterLayoutType.data.select_value_01) || !TextUtils.isEmpty(filterLayoutType.data.select_value_02)) {
                isSelectSaasFilter = true
            }
            mapStr.put(filterLayoutType.data.name ,filterLayoutType.data.select_value_01)
        }else if (filterLayoutType.data.type == "range") {
            //年龄,入组时间,最近访视时间
            if (filterLayoutType.data.name == "age") {
                Log.d(
                    "ddddd",
                    "key === " + filterLayoutType.data.range_ref.min_age.name + "value" +
                            filterLayoutType.data.select_value_01
                )
                Log.d(
                    "ddddd",
                    "key === " + filterLayoutType.data.range_ref.max_age.name + "value" +
                            filterLayoutType.data.select_value_02
                )
                // Both bounds go into the map under the server names from range_ref. Only a
                // non-empty lower bound raises the flag, so an upper bound alone does not count.
                mapStr.put(filterLayoutType.data.range_ref.min_age.name ,filterLayoutType.data.select_value_01)
                mapStr.put(filterLayoutType.data.range_ref.max_age.name ,filterLayoutType.data.select_value_02)
                if (!TextUtils.isEmpty(filterLayoutType.data.select_value_01)) {
                    isSelectSaasFilter = true
                }
            } else if (filterLayoutType.data.name == "join_date") {
                Log.d(
                    "ddddd",
                    "key === " + filterLayoutType.data.range_ref.join_date_from.name + "value" +
                            filterLayoutType.data.select_value_01
                )
                Log.d(
                    "ddddd",
                    "key === " + filterLayoutType.data.range_ref.join_date_to.name + "value" +
                            filterLayoutType.data.select_value_02
                )
                mapStr.put(filterLayoutType.data.range_ref.join_date_from.name ,filterLayoutType.data.select_value_01)
                mapStr.put(filterLayoutType.data.range_ref.join_date_to.name ,filterLayoutType.data.select_value_02)
                if (!TextUtils.isEmpty(filterLayoutType.data.select_value_01)) {
                    isSelectSaasFilter = true
                }
            } else if (filterLayoutType.data.name == "visit_date") {
                Log.d(
                    "ddddd",
                    "key === " + filterLayoutType.data.range_ref.last_visit_date_from.name + "value" +
                            filterLayoutType.data.select_value_01
                )
                Log.d(
                    "ddddd",
                    "key === " + filterLayoutType.data.range_ref.last_visit_date_to.name + "value" +
                            filterLayoutType.data.select_value_02
                )
                mapStr.put(filterLayoutType.data.range_ref.last_visit_date_from.name ,filterLayoutType.data.select_value_01)
                mapStr.put(filterLayoutType.data.range_ref.last_visit_date_to.name ,filterLayoutType.data.select_value_02)
                if (!TextUtils.isEmpty(filterLayoutType.data.select_value_01)) {
                    isSelectSaasFilter = true
                }
            }
        }
    }
}
