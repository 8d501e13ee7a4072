/*
 * Shows a paged patient list for one workroom and lets the user narrow it with three header
 * panels: managing doctors, tags, and a configurable list of filter rows. Startup finds the
 * workroom's PatientTabConfig entry in saved preferences, wires the refresh layout and list, and
 * sends an unfiltered first page. onListen then loads the filter rows, tag groups and doctor
 * options through separate requests, each handled by a subscriber object that receives this
 * fragment. Panel choices live in shared fields (manageDoctorStrId, tagStrId, the
 * FilterLayoutAdapter rows, page), and every submit, refresh or load-more rebuilds one JSON body
 * from all of them in sumFilterAndGetPatientList. Picker dialogs write their result into the
 * filter row at layPosition, so that index has to point at the intended row before a dialog
 * returns.
 */
package com.dorratro.studio.ui.fragment.patient

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.TimePickerView
import com.google.gson.Gson
import com.growingio.android.sdk.autoburry.VdsAgent
import com.hjq.shape.view.ShapeTextView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.prinozo.libcommon.baseinterface.iFilterResult2ParamCallback
import com.dorratro.doctor.R
import com.dorratro.doctor.fragment.BaseNewFragment
import com.dorratro.doctor.rx.RxFragmentHelper
import com.dorratro.doctor.utils.KeyBoardUtils
import com.dorratro.doctor.utils.SharePreUtils
import com.dorratro.doctor.utils.StringsUtil
import com.dorratro.doctor.utils.Utils
import com.dorratro.studio.adapter.home.FilterLayoutAdapter
import com.dorratro.studio.adapter.patient.CommonPatientListAdapter
import com.dorratro.studio.model.PatientTabConfig
import com.dorratro.studio.model.StudioPatientListReturn
import com.dorratro.studio.model.filter.FilterLayoutType
import com.dorratro.studio.model.patient.PatientSearchConfigResponse
import com.dorratro.studio.model.patient.PatientSearchDiagnosisResponse
import com.dorratro.studio.model.patient.PatientSearchDiseaseResponse
import com.dorratro.studio.model.patient.SearchManageDoctorResponse
import com.dorratro.studio.model.patient.PatientSearchProjectResponse
import com.dorratro.studio.model.patient.PatientSearchTag
import com.dorratro.studio.model.patient.SearchGroupOrganizationResponse
import com.dorratro.studio.model.patient.SearchManagePlanResponse
import com.dorratro.studio.model.patient.SearchWarningPlanResponse
import com.dorratro.studio.ui.activity.adapter.SelectLabelTagAdapter
import com.dorratro.studio.ui.view.customtag.TagAdapter
import com.dorratro.studio.ui.view.customtag.TagFlowLayout
import com.dorratro.studio.ui.view.dialog.filter.CommonBpRhythmDialog
import com.dorratro.studio.ui.view.dialog.filter.CommonGroupOrganizationDialog
import com.dorratro.studio.ui.view.dialog.filter.CommonManagePlanDialog
import com.dorratro.studio.ui.view.dialog.filter.CommonPatientSearchDialog
import com.dorratro.studio.ui.view.dialog.filter.CommonSearchDiagnosisDialog
import com.dorratro.studio.ui.view.dialog.filter.CommonSearchTagDiseaseDialog
import com.dorratro.studio.ui.view.dialog.filter.CommonSelectFilterDialog
import com.dorratro.studio.ui.view.dialog.filter.CommonWarningPlanDialog
import java.util.Calendar
import java.util.Date
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import com.dorratro.studio.ext.singleClick
import com.dorratro.studio.ext.singleOnItemClick

/**
 * The fragment is its own load-more and refresh listener, so both gestures go through
 * sumFilterAndGetPatientList and keep every doctor, tag and filter choice that has already been
 * submitted.
 */
class SaasPatientListFragment : BaseNewFragment(),
    OnLoadMoreListener, OnRefreshListener {
    /**
     * Read once from the bundle written by newInstance. A bundle without the key gives 0, and a
     * missing bundle also falls back to 0, which then has to match a config entry's workroom_id
     * for the screen to be set up.
     */
    internal val workroom_id: Int by lazy { arguments?.getInt("workroom_id") ?: 0 }
    /**
     * Both group values default to an empty string, and the request builders strip empty strings
     * from the body, so a fragment created without them sends neither group nor group_key.
     */
    private val group: String by lazy { arguments?.getString("group") ?: "" }
    private val groupKey: String by lazy { arguments?.getString("groupKey") ?: "" }
    /**
     * Read only in initViews, where it decides whether the search bar container is visible or
     * gone.
     */
    private val isShowEtPatientSearch: Boolean by lazy {
        arguments?.getBoolean(
            "isShowEtPatientSearch"
        ) ?: false
    }
    /**
     * One-based page number sent as page. Refresh and every panel submit set it back to 1 before
     * building a request.
     */
    internal var page = 1
    /**
     * Page size sent as per_page on every list request.
     */
    private var perPage = 10
    /**
     * Sent as tab. It starts at 2, but initEventAndData replaces it with config.id whenever a
     * matching config entry is found.
     */
    private var tab = 2
    /**
     * Built by selectTimeDialog. The picker's own finish and cancel buttons reach it through this
     * field, so it is assigned before show is called.
     */
    private var pvTime: TimePickerView? = null
    /**
     * The permission entry whose workroom_id matches this fragment. It is lateinit and stays unset
     * when no entry matches, so code that reads it needs initEventAndData to have found a match.
     */
    internal lateinit var config: PatientTabConfig.DataBean
    internal val datas: MutableList<StudioPatientListReturn.DataBean.ItemsBean> = ArrayList()
    /**
     * Index into filterLayoutAdapter.data of the row that a picker dialog or date picker should
     * update. The value -1 makes every dialog callback skip its write and its redraw.
     */
    internal var layPosition = -1
    /**
     * Compared with a tag's current text color in initManageDoctor. The color therefore carries
     * the selection state: a tag drawn in this color is treated as selected and the next tap
     * deselects it.
     */
    internal val selectedColor =
        Color.parseColor("#EE7800") // 标签选中
    private val unSelectedColor =
        Color.parseColor("#000000") // 黑色标签未选中
    /**
     * Every doctor option shown in the doctor panel. The doctor reset button clears the select
     * flag on each entry of this list.
     */
    internal var optionsManageDoctor: MutableList<PatientSearchConfigResponse.DataDTO.OptionsDTO> = ArrayList() // 管理医生列表
    /**
     * Doctors tapped in the doctor panel, in tap order. The flow-layout click listener adds and
     * removes entries, reset empties the list, and submit joins it into manageDoctorStr and
     * manageDoctorStrId.
     */
    internal var selectoptionsManageDoctor: MutableList<PatientSearchConfigResponse.DataDTO.OptionsDTO> = ArrayList() // 管理医生选中
    internal var optionsTag: MutableList<PatientSearchTag.DataDTO> = ArrayList() // 标签列表
    /**
     * Rebuilt from nothing on each tag submit, using the checked options of every group held by
     * selectLabelTagAdapter.
     */
    internal var selectoptionsTag: MutableList<PatientSearchTag.DataDTO.OptionsDTO> = ArrayList() // 标签选中
    override fun getLayoutId(): Int {
        return R.layout.fragment_filter_saas_patient_list
    }

    //列表Adapter
    internal val commonAdapter: CommonPatientListAdapter by lazy {
        CommonPatientListAdapter()
    }
    /**
     * Assigned by initManageDoctor. The doctor reset button calls notifyDataChanged on it through
     * !!, so this adapter has to exist before reset is tapped.
     */
    internal var tagAdapter: TagAdapter<PatientSearchConfigResponse.DataDTO.OptionsDTO>? = null
    /**
     * Comma-joined names of the submitted doctors, shown as the doctor header title. An empty
     * value restores the default title and grey style.
     */
    internal var manageDoctorStr = ""
    /**
     * Comma-joined doctor ids sent as manage_doctor. When empty, the entry is removed from the
     * request body before sending.
     */
    var manageDoctorStrId = ""
    /**
     * Comma-joined tag names shown as the tag header title; tagStrId below holds the matching ids,
     * which are sent as mark.
     */
    internal var tagStr = ""
    internal var tagStrId = ""
    /**
     * Holds the filter rows. Each row's data carries a type, a name and the picked select_value_01
     * and select_value_02, which filterKeyValue turns into request keys and resetFilterKeyValue
     * clears.
     */
    internal var filterLayoutAdapter: FilterLayoutAdapter? = null
    /**
     * Created anew by initSelectLabelTag. Tag submit reads the checked options straight from this
     * adapter's data.
     */
    internal var selectLabelTagAdapter: SelectLabelTagAdapter? = null
    /**
     * Searches every top-level entry and, when has_children is set, that entry's children. A later
     * match overwrites an earlier one, so the last matching entry in list order becomes config.
     */
    override fun initEventAndData() {
        //获取权限配置
        val patientTabConfig = SharePreUtils.getProjectPermission(mActivity)
        // A parent and one of its children can both match; the child is checked after its parent,
        // so in that case the child wins.
        for (item in patientTabConfig.data) {
            if (workroom_id == item.workroom_id) {
                config = item
            }
            if (item.has_children) {
                for (childrenItem in item.children) {
                    if (workroom_id == childrenItem.workroom_id) {
                        config = childrenItem
                    }
                }
            }
        }
        // When no entry matched, no views are wired and no list request is sent, because both
        // steps read config.
        if (::config.isInitialized) {
            tab = config.id
            // Views are wired before the first request so the refresh layout exists when initData
            // clears its no-more-data state.
            initViews()
            initData()
        }
    }

    /**
     * Starts three independent requests for filter rows, tag groups and doctor options; they can
     * complete in any order. Each reads config, which exists only when initEventAndData found a
     * matching entry.
     */
    override fun onListen() {
        // 获取搜索筛选列表
        patientSearchConfig(config.workroom_id)
        // 获取搜索标签列表
        patientSearchTag(config.workroom_id)
        // 获取管理医生列表
        searchManageDoctor(config.workroom_id)
    }

    /**
     * Wires the refresh layout, the search bar, the list and all panel buttons. It runs once,
     * after config is known, and depends on the view tree being present because every step uses
     * requireView.
     */
    private fun initViews() {
        (requireView().findViewById<View>(R.id.smartRefreshLayout) as SmartRefreshLayout)
            .setOnLoadMoreListener(this)
        (requireView().findViewById<View>(R.id.smartRefreshLayout) as SmartRefreshLayout)
            .setEnableRefresh(true)
        (requireView().findViewById<View>(R.id.smartRefreshLayout) as SmartRefreshLayout)
            .setOnRefreshListener(this)
        (requireView().findViewById<View>(R.id.smartRefreshLayout) as SmartRefreshLayout)
            .setEnableAutoLoadMore(false)
        // 是否显示搜索框
        if (isShowEtPatientSearch) {
            // Both branches set the container's visibility and then report the same value to
            // VdsAgent, keeping the two in step.
            requireView().findViewById<ConstraintLayout>(R.id.cl_et_patient_search).visibility =
                View.VISIBLE
            VdsAgent.onSetViewVisibility(
                requireView().findViewById<ConstraintLayout>(R.id.cl_et_patient_search),
                View.VISIBLE
            )
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.cl_et_patient_search).visibility =
                View.GONE
            VdsAgent.onSetViewVisibility(
                requireView().findViewById<ConstraintLayout>(R.id.cl_et_patient_search),
                View.GONE
            )
        }
        // List item clicks are handled by PatientItemClickListener, which receives this fragment.
        commonAdapter.setOnItemClickListener(PatientItemClickListener(800L, this))
        // The list uses a vertical LinearLayoutManager together with the lazily created
        // commonAdapter.
        requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager =
            LinearLayoutManager(mActivity)
        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter =
            commonAdapter
        // Panel click handlers look views up through requireView, so they are attached here, after
        // the view exists.
        initDoctorTagFilter()
    }


    /**
     * Sends the first page without doctor, tag or filter keys: only tab, workroom_id, page,
     * per_page and the two group values, whichever are non-empty.
     */
    private fun initData() {
        val commentMaps = mutableMapOf<String, Any>()
        commentMaps["tab"] = tab
        commentMaps["workroom_id"] = config.workroom_id
        commentMaps["page"] = page
        commentMaps["per_page"] = perPage
        commentMaps["group"] = group
        commentMaps["group_key"] = groupKey
        // Drops every entry whose value is the empty string. Example: with group "" and groupKey
        // "k1", the body keeps tab, workroom_id, page, per_page and group_key, which is five keys
        // instead of six.
        commentMaps.values.removeAll { it == "" }
        // The map is serialized with Gson and sent as an application/json request body.
        val type = "application/json".toMediaTypeOrNull()
        val json = Gson().toJson(commentMaps)
        val args = json.toRequestBody(type)
        // Clears the no-more-data state so load-more works again for the new result set.
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setNoMoreData(
            false)
        // The result goes to SaasPatientListSubscriber. Filtered requests from initDataMoreFilter
        // use SaasFilteredPatientListSubscriber instead and pass true rather than false as the
        // third ioMain argument.
        fromNetworks.listNew(args).compose(RxFragmentHelper<StudioPatientListReturn>().ioMain(mActivity, this, false)).subscribe(SaasPatientListSubscriber(this, mActivity))
    }

    /**
     * Sends a map built by sumFilterAndGetPatientList. The map is changed in place here, so once
     * this call returns it no longer contains its empty-string entries.
     */
    private fun initDataMoreFilter(mapStr: MutableMap<String, Any>) {
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setNoMoreData(
            false)
        // Leaves out filters that were never chosen. Empty manage_doctor, mark, single-select
        // values and range ends are removed rather than sent as empty strings.
        mapStr.values.removeAll { it == "" }
        val type = "application/json".toMediaTypeOrNull()
        val json = Gson().toJson(mapStr)
        val args = json.toRequestBody(type)
        fromNetworks.listNew(args).compose(RxFragmentHelper<StudioPatientListReturn>().ioMain(mActivity, this, true)).subscribe(SaasFilteredPatientListSubscriber(this, mActivity))
    }


    /**
     * 管理医生、标签、筛选的点击事件
     */
    fun initDoctorTagFilter() {
        // 管理医生
        requireView().findViewById<LinearLayout>(R.id.ll_manage_doctor_filter).singleClick {
            // The doctor header works as a toggle. If the doctor panel is open, the click closes
            // it, shows ll_filter_list and redraws the header from the last submitted names, so
            // taps that were never submitted do not change the title.
            if (requireView().findViewById<LinearLayout>(R.id.ll_patient_list_manage_doctor_filter).visibility == View.VISIBLE) {
                requireView().findViewById<LinearLayout>(R.id.ll_patient_list_manage_doctor_filter).visibility =
                    View.GONE
                VdsAgent.onSetViewVisibility(
                    requireView().findViewById<LinearLayout>(R.id.ll_patient_list_manage_doctor_filter),
                    View.GONE
                )

                requireView().findViewById<LinearLayout>(R.id.ll_filter_list).visibility =
                    View.VISIBLE
                VdsAgent.onSetViewVisibility(
                    requireView().findViewById<LinearLayout>(R.id.ll_filter_list),
                    View.VISIBLE
                )
                initManageDoctorTitleStr(manageDoctorStr)
            } else {
                // Opening the doctor panel hides ll_filter_list here and the tag panel through
                // visibility01, so only one panel is open at a time.
                requireView().findViewById<LinearLayout>(R.id.ll_patient_list_manage_doctor_filter).visibility =
                    View.VISIBLE
                VdsAgent.onSetViewVisibility(
                    requireView().findViewById<LinearLayout>(R.id.ll_patient_list_manage_doctor_filter),
                    View.VISIBLE
                )
                requireView().findViewById<LinearLayout>(R.id.ll_filter_list).visibility =
                    View.GONE
                VdsAgent.onSetViewVisibility(
                    requireView().findViewById<LinearLayout>(R.id.ll_filter_list),
                    View.GONE
                )
                visibility01()
            }
        }
        // 管理医生重置
        requireView().findViewById<ShapeTextView>(R.id.tv_manage_doctor_filter_reset).singleClick {
            // 管理医生标签重置
            manageDoctorStr = ""
            // Clears the doctor selection in every place that holds it: the id and name strings,
            // the selected list and each option's select flag. No request is sent until the user
            // submits.
            manageDoctorStrId = ""
            selectoptionsManageDoctor.clear()
            optionsManageDoctor.forEach { it.setSelect(false) }
            initManageDoctorTitleStr(manageDoctorStr)
            // Redraws the flow layout so every tag loses its selected look; tagAdapter is not
            // null-checked here.
            tagAdapter!!.notifyDataChanged()
        }
        // 管理医生提交
        requireView().findViewById<ShapeTextView>(R.id.tv_manage_doctor_filter_sumbit).singleClick {
            // Joins the selected doctors into two strings and drops the trailing comma. Example:
            // taps on A (id 3) and then B (id 7) give "A,B" and "3,7". With no selection both stay
            // empty, and manage_doctor is then left out of the request.
            manageDoctorStr = ""
            manageDoctorStrId = ""
            val selectManageDoctorStr = StringBuilder()
            val selectManageDoctorStrId = StringBuilder()
            // Entries follow the order of the user's taps, because selectoptionsManageDoctor is
            // appended on each selection.
            for (item in selectoptionsManageDoctor) {
                selectManageDoctorStr.append(item.name)
                selectManageDoctorStr.append(",")
                selectManageDoctorStrId.append(item.id)
                selectManageDoctorStrId.append(",")
            }
            if (selectManageDoctorStr.isNotEmpty()) {
                manageDoctorStr = selectManageDoctorStr.substring(0, selectManageDoctorStr.length - 1)
                manageDoctorStrId =
                    selectManageDoctorStrId.substring(0, selectManageDoctorStrId.length - 1)
            }
            // Only the doctor panel is hidden here; the header title keeps its current text until
            // the panel is toggled again.
            requireView().findViewById<LinearLayout>(R.id.ll_patient_list_manage_doctor_filter).visibility =
                View.GONE
            VdsAgent.onSetViewVisibility(
                requireView().findViewById<LinearLayout>(R.id.ll_patient_list_manage_doctor_filter),
                View.GONE
            )

            // Logs the submitted doctor names under the tag ddddd.
            Log.d("ddddd", "--选中管理医生--$manageDoctorStr")
            // 请求接口
            page = 1
            // Page was set back to 1 just above, so a changed doctor filter always starts from the
            // first page.
            sumFilterAndGetPatientList()
        }
        // 点击无数据收起
        requireView().findViewById<LinearLayout>(R.id.ll_manage_doctor_no).singleClick {
            // Tapping the empty-state area closes the doctor panel without changing any selection.
            requireView().findViewById<LinearLayout>(R.id.ll_patient_list_manage_doctor_filter).visibility =
                View.GONE
            VdsAgent.onSetViewVisibility(
                requireView().findViewById<LinearLayout>(R.id.ll_patient_list_manage_doctor_filter),
                View.GONE
            )
        }

        // 标签
        requireView().findViewById<LinearLayout>(R.id.ll_tag_filter).singleClick {
            // Same toggle as the doctor header, for the tag panel, using tagStr for the title and
            // visibility02 to close the other panels.
            if (requireView().findViewById<LinearLayout>(R.id.ll_patient_list_tag_filter).visibility == View.VISIBLE) {
                requireView().findViewById<LinearLayout>(R.id.ll_patient_list_tag_filter).visibility =
                    View.GONE
                VdsAgent.onSetViewVisibility(
                    requireView().findViewById<LinearLayout>(R.id.ll_patient_list_tag_filter),
                    View.GONE
                )

                requireView().findViewById<LinearLayout>(R.id.ll_filter_list).visibility =
                    View.VISIBLE
                VdsAgent.onSetViewVisibility(
                    requireView().findViewById<LinearLayout>(R.id.ll_filter_list),
                    View.VISIBLE
                )
                initTagTitleStr(tagStr)
            } else {
                requireView().findViewById<LinearLayout>(R.id.ll_patient_list_tag_filter).visibility =
                    View.VISIBLE
                VdsAgent.onSetViewVisibility(
                    requireView().findViewById<LinearLayout>(R.id.ll_patient_list_tag_filter),
                    View.VISIBLE
                )
                requireView().findViewById<LinearLayout>(R.id.ll_filter_list).visibility =
                    View.GONE
                VdsAgent.onSetViewVisibility(
                    requireView().findViewById<LinearLayout>(R.id.ll_filter_list),
                    View.GONE
                )
                visibility02()
            }
        }
        // 标签重置
        requireView().findViewById<ShapeTextView>(R.id.tv_patient_list_tag_reset)
            .let { it.setOnClickListener(SaasTagFilterResetListener(it, 800L, this)) }
        // 标签提交
        requireView().findViewById<ShapeTextView>(R.id.tv_patient_list_tag_sumbit).singleClick {
            // Selections are read from the select flags inside selectLabelTagAdapter's groups, so
            // selectoptionsTag is emptied first and then refilled with every group's checked
            // options.
            tagStr = ""
            tagStrId = ""
            selectoptionsTag.clear()
            selectLabelTagAdapter?.data?.forEach { group -> selectoptionsTag.addAll(group.options.filter { it.select }) }
            val selectManageDoctorStr = StringBuilder()
            val selectManageDoctorStrId = StringBuilder()
            // Joined the same way as the doctors, although the builders keep their doctor names.
            // Example: tags X (id 12) and Y (id 15) give tagStr "X,Y" and tagStrId "12,15", and
            // the ids are sent as mark.
            for (item in selectoptionsTag) {
                selectManageDoctorStr.append(item.name).append(",")
                selectManageDoctorStrId.append(item.id).append(",")
            }
            if (selectManageDoctorStr.isNotEmpty()) {
                tagStr = selectManageDoctorStr.substring(0, selectManageDoctorStr.length - 1)
                tagStrId =
                    selectManageDoctorStrId.substring(0, selectManageDoctorStrId.length - 1)
            }
            // Only the tag panel is hidden; the header style updates the next time a panel is
            // toggled.
            requireView().findViewById<LinearLayout>(R.id.ll_patient_list_tag_filter).visibility =
                View.GONE
            VdsAgent.onSetViewVisibility(
                requireView().findViewById<LinearLayout>(R.id.ll_patient_list_tag_filter),
                View.GONE
            )
            // 标签筛选
            page = 1
            // Sends the combined request from page 1 with the new mark value and the other
            // submitted filters.
            sumFilterAndGetPatientList()
            Log.d("ddddd", "--选中标签-$tagStr")
        }
        // 点击无数据收起
        requireView().findViewById<LinearLayout>(R.id.ll_tag_no_data).singleClick {
            // Tapping the empty-state area closes the tag panel and leaves every check as it was.
            requireView().findViewById<LinearLayout>(R.id.ll_patient_list_tag_filter).visibility =
                View.GONE
            VdsAgent.onSetViewVisibility(
                requireView().findViewById<LinearLayout>(R.id.ll_patient_list_tag_filter),
                View.GONE
            )
        }

        // 筛选
        requireView().findViewById<LinearLayout>(R.id.ll_saas_filter).singleClick {
            // Filter header toggle. Closing the list restyles the header from isSelectSaasFilter.
            // Opening it shows the list, hides both other panels and lets visibility03 restyle the
            // doctor and tag headers from their submitted values.
            if (requireView().findViewById<LinearLayout>(R.id.ll_filter_list).visibility == View.VISIBLE) {
                requireView().findViewById<LinearLayout>(R.id.ll_filter_list).visibility =
                    View.GONE
                VdsAgent.onSetViewVisibility(
                    requireView().findViewById<LinearLayout>(R.id.ll_filter_list),
                    View.GONE
                )
                initFilter(isSelectSaasFilter)
            } else {
                requireView().findViewById<LinearLayout>(R.id.ll_filter_list).visibility =
                    View.VISIBLE
                VdsAgent.onSetViewVisibility(
                    requireView().findViewById<LinearLayout>(R.id.ll_filter_list),
                    View.VISIBLE
                )

                requireView().findViewById<LinearLayout>(R.id.ll_patient_list_tag_filter).visibility =
                    View.GONE
                VdsAgent.onSetViewVisibility(
                    requireView().findViewById<LinearLayout>(R.id.ll_patient_list_tag_filter),
                    View.GONE
                )

                requireView().findViewById<LinearLayout>(R.id.ll_patient_list_manage_doctor_filter).visibility =
                    View.GONE
                VdsAgent.onSetViewVisibility(
                    requireView().findViewById<LinearLayout>(R.id.ll_patient_list_manage_doctor_filter),
                    View.GONE
                )

                visibility03()
            }
        }

        // 确认 - saas筛选
        requireView().findViewById<ShapeTextView>(R.id.csb_confirm).singleClick {
            // Confirm hides the list, restyles the header from the current isSelectSaasFilter and
            // requests page 1. In this file the flag is assigned only by filterKeyValue, while
            // that request is being built.
            requireView().findViewById<LinearLayout>(R.id.ll_filter_list).visibility =
                View.GONE
            VdsAgent.onSetViewVisibility(
                requireView().findViewById<LinearLayout>(R.id.ll_filter_list),
                View.GONE
            )
            initFilter(isSelectSaasFilter)
            //saas筛选
            page = 1
            sumFilterAndGetPatientList()
        }
        // 取消 - saas筛选
        requireView().findViewById<ShapeTextView>(R.id.csb_reset).singleClick {
            // 重置数据
            filterLayoutAdapter?.data?.forEach { filterLayoutType ->
                if (filterLayoutType != null) {
                    // Clears each non-null row's picked values and select flags. Nothing is sent
                    // until the user confirms.
                    resetFilterKeyValue(filterLayoutType)
                }
            }
            // Redraws every filter row so the cleared choices show at once.
            filterLayoutAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Read by initFilter to choose the filter header's color and icon. In this file only
     * filterKeyValue assigns it, and only ever to true, whenever a row has a value.
     */
    internal var isSelectSaasFilter = false

    /**
     * The parameter shadows the field of the same name; every call in this file passes that field.
     */
    fun initFilter(isSelectSaasFilter: Boolean) {
        if (isSelectSaasFilter) {
            requireView().findViewById<TextView>(R.id.tv_filter_content).setTextColor(
                Color.parseColor("#F7830D")
            )
            val dra = ContextCompat.getDrawable(
                mActivity,
                R.drawable.icon_patient_list_y_filter
            )
            if (dra != null) {
                // setCompoundDrawables draws a drawable inside its current bounds, so the bounds
                // are set to the drawable's minimum size first. Without this step the icon would
                // have zero size and not appear.
                dra.setBounds(
                    0,
                    0,
                    dra.minimumWidth,
                    dra.minimumHeight
                )
                requireView().findViewById<TextView>(R.id.tv_filter_content).setCompoundDrawables(
                    null,
                    null,
                    dra,
                    null
                )
            }
        } else {
            requireView().findViewById<TextView>(R.id.tv_filter_content).setTextColor(
                Color.parseColor("#5A6266")
            )
            val dra = ContextCompat.getDrawable(
                mActivity,
                R.drawable.icon_patient_list_filter
            )
            if (dra != null) {
                dra.setBounds(
                    0,
                    0,
                    dra.minimumWidth,
                    dra.minimumHeight
                )
                requireView().findViewById<TextView>(R.id.tv_filter_content).setCompoundDrawables(
                    null,
                    null,
                    dra,
                    null
                )
            }
        }
    }

    /**
     * Shows the submitted doctor names in orange with the matching arrow icon, or the default
     * title in grey when the string is empty.
     */
    fun initManageDoctorTitleStr(str: String) {
        if (!TextUtils.isEmpty(str)) {
            requireView().findViewById<TextView>(R.id.tv_manage_doctor_filter).text = str
            requireView().findViewById<TextView>(R.id.tv_manage_doctor_filter).setTextColor(
                Color.parseColor("#F7830D")
            )
            val dra = ContextCompat.getDrawable(
                mActivity,
                R.drawable.icon_patient_list_select_y_buttom
            )
            if (dra != null) {
                dra.setBounds(
                    0,
                    0,
                    dra.minimumWidth,
                    dra.minimumHeight
                )
                requireView().findViewById<TextView>(R.id.tv_manage_doctor_filter).setCompoundDrawables(
                    null,
                    null,
                    dra,
                    null
                )
            }
        } else {
            // The default title appears whenever no doctor is submitted, including right after
            // reset.
            requireView().findViewById<TextView>(R.id.tv_manage_doctor_filter).text =
                "管理医生"
            requireView().findViewById<TextView>(R.id.tv_manage_doctor_filter).setTextColor(
                Color.parseColor("#5A6266")
            )
            val dra = ContextCompat.getDrawable(
                mActivity,
                R.drawable.icon_patient_list_select_buttom
            )
            if (dra != null) {
                dra.setBounds(
                    0,
                    0,
                    dra.minimumWidth,
                    dra.minimumHeight
                )
                requireView().findViewById<TextView>(R.id.tv_manage_doctor_filter).setCompoundDrawables(
                    null,
                    null,
                    dra,
                    null
                )
            }
        }
    }

    /**
     * Tag version of initManageDoctorTitleStr: shows the submitted tag names in orange, or the
     * default tag title in grey when none are submitted.
     */
    fun initTagTitleStr(str: String) {
        if (!TextUtils.isEmpty(str)) {
            requireView().findViewById<TextView>(R.id.tv_tag_filter).text = str
            requireView().findViewById<TextView>(R.id.tv_tag_filter).setTextColor(
                Color.parseColor("#F7830D")
            )
            val dra = ContextCompat.getDrawable(
                mActivity,
                R.drawable.icon_patient_list_select_y_buttom
            )
            if (dra != null) {
                dra.setBounds(
                    0,
                    0,
                    dra.minimumWidth,
                    dra.minimumHeight
                )
                requireView().findViewById<TextView>(R.id.tv_tag_filter).setCompoundDrawables(
                    null,
                    null,
                    dra,
                    null
                )
            }
        } else {
            requireView().findViewById<TextView>(R.id.tv_tag_filter).text = "标签"
            requireView().findViewById<TextView>(R.id.tv_tag_filter).setTextColor(
                Color.parseColor("#5A6266")
            )
            val dra = ContextCompat.getDrawable(
                mActivity,
                R.drawable.icon_patient_list_select_buttom
            )
            if (dra != null) {
                dra.setBounds(
                    0,
                    0,
                    dra.minimumWidth,
                    dra.minimumHeight
                )
                requireView().findViewById<TextView>(R.id.tv_tag_filter).setCompoundDrawables(
                    null, null, dra, null
                )
            }
        }
    }

    /**
     * Called when the doctor panel opens. It hides the tag panel and the filter list, then
     * restyles the tag header from tagStr while leaving its text unchanged.
     */
    fun visibility01() {
        requireView().findViewById<LinearLayout>(R.id.ll_patient_list_tag_filter).visibility =
            View.GONE
        VdsAgent.onSetViewVisibility(
            requireView().findViewById<LinearLayout>(R.id.ll_patient_list_tag_filter),
            View.GONE
        )

        requireView().findViewById<LinearLayout>(R.id.ll_filter_list).visibility =
            View.GONE
        VdsAgent.onSetViewVisibility(
            requireView().findViewById<LinearLayout>(R.id.ll_filter_list),
            View.GONE
        )
        // A non-empty tagStr means tags were submitted, so the header keeps the orange style and
        // arrow icon even while its panel is closed.
        if (!TextUtils.isEmpty(tagStr)) {
            val dra = ContextCompat.getDrawable(
                mActivity,
                R.drawable.icon_patient_list_select_y_buttom
            )
            requireView().findViewById<TextView>(R.id.tv_tag_filter).setTextColor(
                Color.parseColor("#F7830D")
            )
            if (dra != null) {
                dra.setBounds(
                    0,
                    0,
                    dra.minimumWidth,
                    dra.minimumHeight
                )
                requireView().findViewById<TextView>(R.id.tv_tag_filter).setCompoundDrawables(
                    null,
                    null,
                    dra,
                    null
                )
            }
        } else {
            requireView().findViewById<TextView>(R.id.tv_tag_filter).setTextColor(
                Color.parseColor("#5A6266")
            )
            val dra = ContextCompat.getDrawable(
                mActivity,
                R.drawable.icon_patient_list_select_buttom
            )
            if (dra != null) {
                dra.setBounds(
                    0,
                    0,
                    dra.minimumWidth,
                    dra.minimumHeight
                )
                requireView().findViewById<TextView>(R.id.tv_tag_filter).setCompoundDrawables(
                    null,
                    null,
                    dra,
                    null
                )
            }
        }
    }

    /**
     * Mirror of visibility01 for when the tag panel opens: it hides the doctor panel and the
     * filter list and restyles the doctor header from manageDoctorStr.
     */
    fun visibility02() {
        requireView().findViewById<LinearLayout>(R.id.ll_patient_list_manage_doctor_filter).visibility =
            View.GONE
        VdsAgent.onSetViewVisibility(
            requireView().findViewById<LinearLayout>(R.id.ll_patient_list_manage_doctor_filter),
            View.GONE
        )

        requireView().findViewById<LinearLayout>(R.id.ll_filter_list).visibility =
            View.GONE
        VdsAgent.onSetViewVisibility(
            requireView().findViewById<LinearLayout>(R.id.ll_filter_list),
            View.GONE
        )
        if (!TextUtils.isEmpty(manageDoctorStr)) {
            requireView().findViewById<TextView>(R.id.tv_manage_doctor_filter).setTextColor(
                Color.parseColor("#F7830D")
            )
            val dra = ContextCompat.getDrawable(
                mActivity,
                R.drawable.icon_patient_list_select_y_buttom
            )
            if (dra != null) {
                dra.setBounds(
                    0,
                    0,
                    dra.minimumWidth,
                    dra.minimumHeight
                )
                requireView().findViewById<TextView>(R.id.tv_manage_doctor_filter).setCompoundDrawables(
                    null,
                    null,
                    dra,
                    null
                )
            }
        } else {
            requireView().findViewById<TextView>(R.id.tv_manage_doctor_filter).setTextColor(
                Color.parseColor("#5A6266")
            )
            val dra = ContextCompat.getDrawable(
                mActivity,
                R.drawable.icon_patient_list_select_buttom
            )
            if (dra != null) {
                dra.setBounds(
                    0,
                    0,
                    dra.minimumWidth,
                    dra.minimumHeight
                )
                requireView().findViewById<TextView>(R.id.tv_manage_doctor_filter).setCompoundDrawables(
                    null,
                    null,
                    dra,
                    null
                )
            }
        }
    }

    /**
     * Called when the filter list opens. It closes both header panels and restyles the doctor and
     * tag headers from their submitted strings, without changing their text.
     */
    fun visibility03() {
        // 先隐藏下面两个
        requireView().findViewById<LinearLayout>(R.id.ll_patient_list_manage_doctor_filter).visibility =
            View.GONE
        VdsAgent.onSetViewVisibility(
            requireView().findViewById<LinearLayout>(R.id.ll_patient_list_manage_doctor_filter),
            View.GONE
        )
        requireView().findViewById<LinearLayout>(R.id.ll_patient_list_tag_filter).visibility =
            View.GONE
        VdsAgent.onSetViewVisibility(
            requireView().findViewById<LinearLayout>(R.id.ll_patient_list_tag_filter),
            View.GONE
        )
        if (!TextUtils.isEmpty(manageDoctorStr)) {
            requireView().findViewById<TextView>(R.id.tv_manage_doctor_filter).setTextColor(
                Color.parseColor("#F7830D")
            )
            val dra = ContextCompat.getDrawable(
                mActivity,
                R.drawable.icon_patient_list_select_y_buttom
            )
            if (dra != null) {
                dra.setBounds(
                    0,
                    0,
                    dra.minimumWidth,
                    dra.minimumHeight
                )
                requireView().findViewById<TextView>(R.id.tv_manage_doctor_filter).setCompoundDrawables(
                    null,
                    null,
                    dra,
                    null
                )
            }
        } else {
            requireView().findViewById<TextView>(R.id.tv_manage_doctor_filter).setTextColor(
                Color.parseColor("#5A6266")
            )
            val dra = ContextCompat.getDrawable(
                mActivity,
                R.drawable.icon_patient_list_select_buttom
            )
            if (dra != null) {
                dra.setBounds(
                    0,
                    0,
                    dra.minimumWidth,
                    dra.minimumHeight
                )
                requireView().findViewById<TextView>(R.id.tv_manage_doctor_filter).setCompoundDrawables(
                    null,
                    null,
                    dra,
                    null
                )
            }
        }

        if (!TextUtils.isEmpty(tagStr)) {
            val dra = ContextCompat.getDrawable(
                mActivity,
                R.drawable.icon_patient_list_select_y_buttom
            )
            requireView().findViewById<TextView>(R.id.tv_tag_filter).setTextColor(
                Color.parseColor("#F7830D")
            )
            if (dra != null) {
                dra.setBounds(
                    0,
                    0,
                    dra.minimumWidth,
                    dra.minimumHeight
                )
                requireView().findViewById<TextView>(R.id.tv_tag_filter).setCompoundDrawables(
                    null,
                    null,
                    dra,
                    null
                )
            }
        } else {
            requireView().findViewById<TextView>(R.id.tv_tag_filter).setTextColor(
                Color.parseColor("#5A6266")
            )
            val dra = ContextCompat.getDrawable(
                mActivity,
                R.drawable.icon_patient_list_select_buttom
            )
            if (dra != null) {
                dra.setBounds(
                    0,
                    0,
                    dra.minimumWidth,
                    dra.minimumHeight
                )
                requireView().findViewById<TextView>(R.id.tv_tag_filter).setCompoundDrawables(
                    null,
                    null,
                    dra,
                    null
                )
            }
        }
    }


    // 总的筛选，包含点击医生、点击标签、点击筛选
    fun sumFilterAndGetPatientList() {
        // Starts with the same keys as initData, then adds manage_doctor, mark and one or two keys
        // for each filter row.
        val mapStr = mutableMapOf<String, Any>()
        mapStr["tab"] = tab
        mapStr["workroom_id"] = config.workroom_id
        // page is not reset here; onRefresh and each doctor, tag or filter submit set it back to 1
        // before calling, and load-more raises it.
        mapStr["page"] = page
        mapStr["per_page"] = perPage
        mapStr["group"] = group
        mapStr["group_key"] = groupKey
        // Always written here, then dropped by initDataMoreFilter when empty, so the server only
        // sees a doctor or tag filter that was actually submitted.
        mapStr["manage_doctor"] = manageDoctorStrId // 管理医生
        mapStr["mark"] = tagStrId // 标记
        // Each row adds keys named by its own data. If a later row writes a key name already used,
        // it overwrites the earlier value.
        filterLayoutAdapter?.data?.forEach { filterLayoutType ->
            filterKeyValue(filterLayoutType, mapStr)
        }
        // Sends the assembled map; that call also removes its empty-string entries.
        initDataMoreFilter(mapStr)
    }

    /**
     *  集合筛选数据遍历
     */
    fun filterKeyValue(
        filterLayoutType: FilterLayoutType,
        mapStr: MutableMap<String, Any>
    ) {
        // Title and input rows contribute nothing, so no text from an input row is sent from here.
        if (filterLayoutType.data.type == "title" || filterLayoutType.data.type == "input") { // 标题与输入框
        } else if (filterLayoutType.data.type == "select_label") { // 勾选
            // The mark row only raises isSelectSaasFilter. Its checked tags are not written to the
            // map, so the mark key comes only from tagStrId.
            if (filterLayoutType.data.name == "mark") {
                filterLayoutType.data.tagOptions.forEachIndexed { tagOptionsIndex, item ->
                    item.options.forEachIndexed { itemIndex, items ->
                        if (items.select) {
                            isSelectSaasFilter = true
                        }
                    }
                }
            } else {
                // Any other checkbox row writes its key under the row's own name.
                filterLayoutType.data.options.forEachIndexed { index, item ->
                    if (item.select) {
                        Log.d("ddddd","key === ${filterLayoutType.data.name}value ===${filterLayoutType.data.options[index].name}value${filterLayoutType.data.options[index].id}")
                        isSelectSaasFilter = true
                        // Sends the ids of all the row's checked options, joined with commas.
                        mapStr[filterLayoutType.data.name] = filterLayoutType.data.options.filter { it.select }.joinToString(",") { it.id }
                    }
                }
            }
        } else if (filterLayoutType.data.type == "select") { // 单选
            Log.d("ddddd","key === ${filterLayoutType.data.name}value${filterLayoutType.data.select_value_01}")
            // A single select sends select_value_01 under the row's name even when it is empty;
            // the empty entry is removed before sending. select_value_02 holds the chosen name in
            // the dialog callbacks and counts only toward the flag.
            if (!TextUtils.isEmpty(filterLayoutType.data.select_value_01) || !TextUtils.isEmpty(filterLayoutType.data.select_value_02)) {
                isSelectSaasFilter = true
            }
            mapStr[filterLayoutType.data.name] = filterLayoutType.data.select_value_01
        } else if (filterLayoutType.data.type == "range") { // 范围
            // Range rows send two keys whose names come from range_ref. Example: an age row with
            // select_value_01 "20" and select_value_02 "" sends the min-age key as "20"; the empty
            // max key is dropped, and the flag is set because the lower end is set.
            if (filterLayoutType.data.name == "age") {
                Log.d("ddddd",
                    "key === ${filterLayoutType.data.range_ref.min_age.name}value" + filterLayoutType.data.select_value_01
                )
                Log.d("ddddd",
                    "key === ${filterLayoutType.data.range_ref.max_age.name}value" + filterLayoutType.data.select_value_02
                )
                mapStr[filterLayoutType.data.range_ref.min_age.name] = filterLayoutType.data.select_value_01
                mapStr[filterLayoutType.data.range_ref.max_age.name] = filterLayoutType.data.select_value_02
                // The flag depends only on the lower end. A range with only its upper end set
                // still sends that end but leaves the flag unchanged.
                if (!TextUtils.isEmpty(filterLayoutType.data.select_value_01)) {
                    isSelectSaasFilter = true
                }
            } else if (filterLayoutType.data.name == "join_date") {
                Log.d("ddddd",
                    "key === ${filterLayoutType.data.range_ref.join_date_from.name}value" + filterLayoutType.data.select_value_01
                )
                Log.d("ddddd",
                    "key === ${filterLayoutType.data.range_ref.join_date_to.name}value" + filterLayoutType.data.select_value_02
                )
                // Join-date ranges use the same layout: the start and end strings from the date
                // picker go under the two range_ref key names.
                mapStr[filterLayoutType.data.range_ref.join_date_from.name] = filterLayoutType.data.select_value_01
                mapStr[filterLayoutType.data.range_ref.join_date_to.name] = filterLayoutType.data.select_value_02
                if (!TextUtils.isEmpty(filterLayoutType.data.select_value_01)) {
                    isSelectSaasFilter = true
                }
            } else if (filterLayoutType.data.name == "visit_date") {
                Log.d("ddddd",
                    "key === ${filterLayoutType.data.range_ref.last_visit_date_from.name}value" + filterLayoutType.data.select_value_01
                )
                Log.d("ddddd",
                    "key === ${filterLayoutType.data.range_ref.last_visit_date_to.name}value" + filterLayoutType.data.select_value_02
                )
                // Last-visit ranges work the same way. Range rows with any other name add nothing
                // to the map.
                mapStr[filterLayoutType.data.range_ref.last_visit_date_from.name] = filterLayoutType.data.select_value_01
                mapStr[filterLayoutType.data.range_ref.last_visit_date_to.name] = filterLayoutType.data.select_value_02
                if (!TextUtils.isEmpty(filterLayoutType.data.select_value_01)) {
                    isSelectSaasFilter = true
                }
            }
        }
    }


    /**
     *  集合筛选数据重置
     */
    fun resetFilterKeyValue(
        filterLayoutType: FilterLayoutType
    ) {
        // Follows the same row types as filterKeyValue. Title and input rows are left as they are.
        if (filterLayoutType.data.type == "title" || filterLayoutType.data.type == "input") { // 标题与输入框
        } else if (filterLayoutType.data.type == "select_label") { // 勾选
            if (filterLayoutType.data.name == "mark") {
                // For the mark row, every checked option in every nested tag group is unchecked.
                filterLayoutType.data.tagOptions.forEachIndexed { tagOptionsIndex, item ->
                    item.options.forEachIndexed { itemIndex, items ->
                        if (items.select) {
                            filterLayoutType.data.tagOptions[tagOptionsIndex].options[itemIndex].select =
                                false
                        }
                    }
                }
            } else {
                filterLayoutType.data.options.forEachIndexed { index, item ->
                    if (item.select) {
                        filterLayoutType.data.options[index].select = false
                    }
                }
            }
        } else if (filterLayoutType.data.type == "select") { // 单选-心率
            // Both values are cleared for every single-select row. The option flags are also
            // cleared unless is_api is set, in which case only the values are reset.
            filterLayoutType.data.select_value_01 = ""
            filterLayoutType.data.select_value_02 = ""
            if (filterLayoutType.data.is_api) {
            } else {
                // Handles a null or empty options list by skipping the loop.
                if (filterLayoutType.data.options != null && filterLayoutType.data.options.size > 0) {
                    filterLayoutType.data.options.forEachIndexed { index, item ->
                        if (item.select) {
                            filterLayoutType.data.options[index].select = false
                        }
                    }
                }
            }
        } else if (filterLayoutType.data.type == "range") { // 范围
            // Clears both ends for the three known range names; ranges with any other name keep
            // their values.
            if (filterLayoutType.data.name == "age") {
                filterLayoutType.data.select_value_01 = ""
                filterLayoutType.data.select_value_02 = ""
            } else if (filterLayoutType.data.name == "join_date") {
                filterLayoutType.data.select_value_01 = ""
                filterLayoutType.data.select_value_02 = ""
            } else if (filterLayoutType.data.name == "visit_date") {
                filterLayoutType.data.select_value_01 = ""
                filterLayoutType.data.select_value_02 = ""
            }
        }
    }

    // 查询筛选搜索
    fun patientSearchConfig(workroom_id: Int) {
        // Loads the filter rows. The response goes to PatientSearchConfigSubscriber, which
        // receives this fragment.
        fromNetworks.patientSearchConfigs(workroom_id)
            .compose(RxFragmentHelper<PatientSearchConfigResponse>().ioMain(mActivity, this, false))
            .subscribe(PatientSearchConfigSubscriber(this, mActivity))
    }

    /*
    * 管理方案列表数据及弹窗
    */
    fun searchManagePlan(workroom_id: Int, strTilte: String) {
        // Fetches the plan list on demand and passes strTilte on to ManagePlanSearchSubscriber
        // along with this fragment.
        fromNetworks.searchManagePlan(workroom_id)
            .compose(RxFragmentHelper<SearchManagePlanResponse>().ioMain(mActivity, this, false))
            .subscribe(ManagePlanSearchSubscriber(this, strTilte, mActivity))
    }

    /**
     * 管理方案弹窗
     */
    fun commonCommonManagePlanDialog(
        data: List<SearchManagePlanResponse.DataDTO>?,
        strTilte: String
    ) {
        // In the selection callback, the chosen key goes into select_value_01, which is the value
        // sent to the server, and the name into select_value_02. Only the row at layPosition is
        // redrawn.
        val commonDialogFactory = CommonManagePlanDialog(data, mActivity, strTilte)
        commonDialogFactory.setClicklistener(object : CommonManagePlanDialog.ClickListenerInterface {
            override fun onSelect(type_key: String, type_name: String, position: Int) {
                val data = filterLayoutAdapter?.data
                if (data != null && layPosition != -1) {
                    data[layPosition].data.select_value_01 = type_key
                    data[layPosition].data.select_value_02 = type_name
                    filterLayoutAdapter?.notifyItemChanged(layPosition)
                }
            }
            // Closing without a choice leaves the row unchanged.
            override fun onDismiss() {
            }
        })
        commonDialogFactory.show()
    }

    /*
    * 最近就诊列表数据及弹窗
    */
    fun patientSearchDiagnosis(workroom_id: Int, strTilte: String, selectId: String) {
        // Fetches the recent-visit list on demand; selectId is passed along so the dialog can show
        // the row's current choice.
        fromNetworks.patientSearchDiagnosis(workroom_id)
            .compose(RxFragmentHelper<PatientSearchDiagnosisResponse>().ioMain(mActivity, this, false))
            .subscribe(PatientSearchDiagnosisSubscriber(this, strTilte, selectId, mActivity))
    }

    /**
     * 最近就诊弹窗
     */
    fun commonSearchDiagnosisDialog(options: List<PatientSearchDiagnosisResponse.DataDTO>, strTilte: String, selectId: String) {
        // The callback writes status1 and result into the row at layPosition and closes the dialog
        // itself. When layPosition is -1 it only closes the dialog.
        val commonDialogFactory = CommonSearchDiagnosisDialog(mActivity, strTilte, options.toMutableList(),
            object : iFilterResult2ParamCallback<String> {
                override fun callback(dialog: Dialog, status1: String, result: String) {
                    val data = filterLayoutAdapter?.data
                    if (data != null && layPosition != -1) {
                        data[layPosition].data.select_value_01 = status1
                        data[layPosition].data.select_value_02 = result
                        filterLayoutAdapter?.notifyItemChanged(layPosition)
                    }
                    dialog.dismiss()
                }
            },
            selectId)
        commonDialogFactory.show()
    }


    /*
    * 随访团队列表数据及弹窗
    */
    fun searchGroupOrganization(workroom_id: Int, strTilte: String) {
        // Fetches the follow-up team list on demand; GroupOrganizationSearchSubscriber receives
        // this fragment and the title.
        fromNetworks.searchGroupOrganization(workroom_id)
            .compose(RxFragmentHelper<SearchGroupOrganizationResponse>().ioMain(mActivity, this, false))
            .subscribe(GroupOrganizationSearchSubscriber(this, strTilte, mActivity))
    }

    /**
     * 随访团队弹窗
     */
    fun commonGroupOrganizationDialog(data: List<SearchGroupOrganizationResponse.DataDTO>?, strTilte: String) {
        // Same write pattern as the plan dialog: the key goes into select_value_01, the name into
        // select_value_02, and the row at layPosition is redrawn.
        val commonDialogFactory = CommonGroupOrganizationDialog(data, mActivity, strTilte)
        commonDialogFactory.setClicklistener(object : CommonGroupOrganizationDialog.ClickListenerInterface {
            override fun onSelect(type_key: String, type_name: String, position: Int) {
                val data = filterLayoutAdapter?.data
                if (data != null && layPosition != -1) {
                    data[layPosition].data.select_value_01 = type_key
                    data[layPosition].data.select_value_02 = type_name
                    filterLayoutAdapter?.notifyItemChanged(layPosition)
                }
            }
            override fun onDismiss() {
            }
        })
        commonDialogFactory.show()
    }

    /*
   * 预警方案列表数据及弹窗
   */
    fun searchWarningPlan(workroom_id: Int, strTilte: String) {
        // Fetches the warning-plan list on demand; WarningPlanSearchSubscriber receives this
        // fragment and the title.
        fromNetworks.searchWarningPlan(workroom_id)
            .compose(RxFragmentHelper<SearchWarningPlanResponse>().ioMain(mActivity, this, false))
            .subscribe(WarningPlanSearchSubscriber(this, strTilte, mActivity))
    }

    /**
     * 预警方案弹窗
     */
    fun commonWarningPlanDialog(data: List<SearchWarningPlanResponse.DataDTO>?, strTilte: String) {
        // The selection fills the row at layPosition the same way as the other single-choice
        // dialogs; dismissing without a choice changes nothing.
        val commonDialogFactory = CommonWarningPlanDialog(data, mActivity, strTilte)
        commonDialogFactory.setClicklistener(object : CommonWarningPlanDialog.ClickListenerInterface {
            override fun onSelect(type_key: String, type_name: String, position: Int) {
                val data = filterLayoutAdapter?.data
                if (data != null && layPosition != -1) {
                    data[layPosition].data.select_value_01 = type_key
                    data[layPosition].data.select_value_02 = type_name
                    filterLayoutAdapter?.notifyItemChanged(layPosition)
                }
            }
            override fun onDismiss() {
            }
        })
        commonDialogFactory.show()
    }

    /*
   * 最近参加项目列表数据及弹窗
   */
    fun patientSearchProject(workroom_id: Int, strTilte: String, selectId: String) {
        // Fetches the recent-project list on demand and passes selectId through for the dialog's
        // preselection.
        fromNetworks.patientSearchProject(workroom_id)
            .compose(RxFragmentHelper<PatientSearchProjectResponse>().ioMain(mActivity, this, false))
            .subscribe(PatientSearchProjectSubscriber(this, strTilte, selectId, mActivity))
    }

    /**
     * 最近参加项目弹窗
     */
    fun commonSearchProjectCheckbox(options: List<PatientSearchProjectResponse.DataDTO>, strTilte: String, selectId: String) {
        // The callback stores status1 as the value sent to the server and result as the shown
        // text, then dismisses the dialog.
        val commonDialogFactory = CommonPatientSearchDialog(mActivity, strTilte, options.toMutableList(),
            object : iFilterResult2ParamCallback<String> {
                override fun callback(dialog: Dialog, status1: String, result: String) {
                    val data = filterLayoutAdapter?.data
                    if (data != null && layPosition != -1) {
                        data[layPosition].data.select_value_01 = status1
                        data[layPosition].data.select_value_02 = result
                        filterLayoutAdapter?.notifyItemChanged(layPosition)
                    }
                    dialog.dismiss()
                }
            },
            selectId)
        commonDialogFactory.show()
    }
    /*
   * 诊断列表数据及弹窗
   */
    fun patientSearchTagDisease(workroom_id: Int, strTilte: String, selectId: String) {
        // Fetches the diagnosis list through searchTagDisease and hands it, with the title and
        // selectId, to PatientSearchTagDiseaseSubscriber.
        fromNetworks.searchTagDisease(workroom_id)
            .compose(RxFragmentHelper<PatientSearchDiseaseResponse>().ioMain(mActivity, this, false))
            .subscribe(PatientSearchTagDiseaseSubscriber(this, strTilte, selectId, mActivity))
    }

    /**
     * 诊断弹窗
     */
    fun commonSearchTagDisease(options: List<PatientSearchConfigResponse.DataDTO.OptionsDTO>, strTilte: String, selectId: String) {
        // Same callback contract as the other checkbox dialogs: the row at layPosition is updated
        // and the dialog is closed by the callback.
        val commonDialogFactory = CommonSearchTagDiseaseDialog(mActivity, strTilte, options.toMutableList(),
            object : iFilterResult2ParamCallback<String> {
                override fun callback(dialog: Dialog, status1: String, result: String) {
                    val data = filterLayoutAdapter?.data
                    if (data != null && layPosition != -1) {
                        data[layPosition].data.select_value_01 = status1
                        data[layPosition].data.select_value_02 = result
                        filterLayoutAdapter?.notifyItemChanged(layPosition)
                    }
                    dialog.dismiss()
                }
            },
            selectId)
        commonDialogFactory.show()
    }
    /**
     * 心律弹窗
     */
    fun commonCommonBpRhythmDialog(options: List<PatientSearchConfigResponse.DataDTO.OptionsDTO>, strTilte: String) {
        // The rhythm dialog reports an integer key, which is converted to text before it is stored
        // in the row.
        val commonDialogFactory = CommonBpRhythmDialog(options, mActivity, strTilte)
        commonDialogFactory.setClicklistener(object : CommonBpRhythmDialog.ClickListenerInterface {
            override fun onSelect(type_key: Int, type_name: String, position: Int) {
                val data = filterLayoutAdapter?.data
                if (data != null && layPosition != -1) {
                    Log.d("ddddd","心律${type_key}")
                    // -1 from the dialog becomes an empty string, so the key is then dropped from
                    // the request. Example: type_key 2 stores "2"; type_key -1 stores "" and sends
                    // nothing.
                    data[layPosition].data.select_value_01 = if (type_key != -1) type_key.toString() else ""
                    data[layPosition].data.select_value_02 = type_name
                    filterLayoutAdapter?.notifyItemChanged(layPosition)
                }
            }

            override fun onDismiss() {
            }
        })
        commonDialogFactory.show()
    }


    /**
     * 其它弹窗
     */
    fun commonFilterCheckbox(options: List<PatientSearchConfigResponse.DataDTO.OptionsDTO>, strTitle: String) {
        // Unlike the other list dialogs, no preselected id is passed; the last argument is always
        // an empty string.
        val commonDialogFactory = CommonSelectFilterDialog(mActivity, strTitle, options.toMutableList(),
            object : iFilterResult2ParamCallback<String> {
                override fun callback(dialog: Dialog, status1: String, result: String) {
                    val data = filterLayoutAdapter?.data
                    if (data != null && layPosition != -1) {
                        data[layPosition].data.select_value_01 = status1
                        data[layPosition].data.select_value_02 = result
                        filterLayoutAdapter?.notifyItemChanged(layPosition)
                    }
                    dialog.dismiss()
                }
            },
            "")
        commonDialogFactory.show()
    }


    /**
     * 添加时间选择器
     *
     * @param start_end_time 0开始时间，1结束时间
     */
    internal fun selectTimeDialog(start_end_time: Int, titleStr: String,selectStartTime: String = "") {
        // Hides the soft keyboard first so it does not cover the picker.
        KeyBoardUtils.hideInputForce(mActivity)
        //时间选择器，显示年、月、日
        val selectedDate = Calendar.getInstance()
        val startDate = Calendar.getInstance()
        // The indexed set calls Calendar.set with year 1970, month index 0 and day 1 (month
        // indexes start at 0). With the current time as the upper bound, the wheels cannot go past
        // today.
        startDate[1970, 0] = 1
        pvTime = TimePickerBuilder(mActivity) { date: Date, v: View? ->
            val strDate = StringsUtil.getTimeYm(date)
            // The select callback formats the date with StringsUtil.getTimeYm and writes it to the
            // start value for index 0 or the end value for index 1. Any other index writes
            // nothing.
            if (start_end_time == 0) {
                val data = filterLayoutAdapter?.data
                if (data != null && layPosition != -1) {
                        data[layPosition].data.select_value_01 = strDate
                    filterLayoutAdapter?.notifyItemChanged(layPosition)
                }

            } else if (start_end_time == 1) {
                val data = filterLayoutAdapter?.data
                if (data != null && layPosition != -1) {
                    data[layPosition].data.select_value_02 = strDate
                    filterLayoutAdapter?.notifyItemChanged(layPosition)
                }
            }
        }.setLayoutRes(R.layout.pickerview_custom_time) { v: View ->
            v.findViewById<TextView>(R.id.tv_title).text = titleStr
            val tvSubmit =
                v.findViewById<TextView>(R.id.tv_finish)
            val ivCancel = v.findViewById<TextView>(R.id.tv_cancel)
            // returnData passes the wheels' current date to the select callback above; the picker
            // is closed only after that.
            tvSubmit.setOnClickListener {
                VdsAgent.lambdaOnClick(it)
                pvTime!!.returnData()
                pvTime!!.dismiss()
            }
            // Cancel closes the picker without calling the select callback, so the row keeps its
            // old value.
            ivCancel.setOnClickListener {
                VdsAgent.lambdaOnClick(it)
                pvTime!!.dismiss()
            }
        }
            .setRangDate(
                startDate,
                selectedDate
            )
            .setDate(
                if (!TextUtils.isEmpty(selectStartTime)) Utils.getDateStringOfCalendar(selectStartTime) else selectedDate
            ) //如果不在范围内,则无法选中对应时间
            .setDecorView((mActivity.window.decorView.findViewById<View>(android.R.id.content) as ViewGroup))
            .setType(
                booleanArrayOf(
                    true,
                    true,
                    true,
                    false,
                    false,
                    false
                )
            )
            .build()
        // The picker is attached to the activity's content view set just above and shows year,
        // month and day wheels only.
        pvTime?.show()
    }


    //获取患者标签列表
    fun patientSearchTag(workroom_id: Int) {
        // Loads the tag groups. The response goes to SaasPatientSearchTagSubscriber, which
        // receives this fragment.
        fromNetworks.patientSearchTag(workroom_id)
            .compose(RxFragmentHelper<PatientSearchTag>().ioMain(mActivity, this, false))
            .subscribe(SaasPatientSearchTagSubscriber(this, mActivity))
    }

    //获取标签管理医生列表
    fun searchManageDoctor(workroom_id: Int) {
        // Loads the doctor options. ManageDoctorSearchSubscriber receives this fragment.
        fromNetworks.searchManageDoctor(workroom_id)
            .compose(RxFragmentHelper<SearchManageDoctorResponse>().ioMain(mActivity, this, false))
            .subscribe(ManageDoctorSearchSubscriber(this, mActivity))
    }

    /**
     * 初始化管理医生FlowLayout
     */
    fun initManageDoctor(options: List<PatientSearchConfigResponse.DataDTO.OptionsDTO>) {
        // Builds the doctor flow layout across several lines. A new DoctorOptionTagAdapter
        // replaces any earlier one and is kept in tagAdapter for the reset button.
        requireView().findViewById<TagFlowLayout>(R.id.manage_doctor_tag_flowlayout)
            .setSingleLine(false)
        // 设置数据源
        tagAdapter = DoctorOptionTagAdapter(options, this)
        requireView().findViewById<TagFlowLayout>(R.id.manage_doctor_tag_flowlayout)
            .adapter = tagAdapter
        //选中监听
        requireView().findViewById<TagFlowLayout>(R.id.manage_doctor_tag_flowlayout)
            .setOnTagClickListener(TagFlowLayout.OnTagClickListener { view, position, parent ->
                val tvTagName = view.findViewById<TextView>(R.id.tv_name)
                // Selection is read back from the tag's text color: selectedColor means selected,
                // so a tap deselects it, and any other color selects it. The option's flag and
                // selectoptionsManageDoctor change together so reset and submit see the same
                // state.
                val clParent = view.findViewById<ConstraintLayout>(R.id.cl_bg)
                //当前为选中状态则取消选中
                if (tvTagName.currentTextColor == selectedColor) {
                    tvTagName.setTextColor(unSelectedColor)
                    clParent.setBackgroundResource(R.drawable.shape_tag_bg_grey)
                    options[position].setSelect(false)
                    selectoptionsManageDoctor.remove(options[position])
                } else {
                    tvTagName.setTextColor(selectedColor)
                    clParent.setBackgroundResource(R.drawable.shape_tag_bg_selected)
                    options[position].setSelect(true)
                    selectoptionsManageDoctor.add(options[position])
                }
                // The listener returns false for every tap, whether it selects or deselects.
                false
            })
    }

    /**
     * 初始化标签列表
     */
    fun initSelectLabelTag(options: List<PatientSearchTag.DataDTO>) {
        // Each call creates a new adapter, so checks held in a previous adapter's data are not
        // carried over.
        selectLabelTagAdapter = SelectLabelTagAdapter()
        requireView().findViewById<RecyclerView>(R.id.rcv_patient_list_tag_filter).layoutManager =
            LinearLayoutManager(mActivity)
        requireView().findViewById<RecyclerView>(R.id.rcv_patient_list_tag_filter).adapter =
            selectLabelTagAdapter
        // The adapter gets its own mutable copy of the list, while the group objects inside it are
        // shared; tag submit later reads their checked options.
        selectLabelTagAdapter?.setNewInstance(options.toMutableList())
    }

    /**
     * 上拉加载
     */

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The page is advanced before the request; a failed request steps it back, so the next
        // attempt asks for the same page.
        page++
        sumFilterAndGetPatientList()
    }

    /**
     * 下拉刷新
     */

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Re-enables load-more and then asks for page 1 with every submitted filter, so a refresh
        // keeps the doctor, tag and filter choices.
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setNoMoreData(
            false)
        page = 1
        sumFilterAndGetPatientList()
    }

    companion object {
        /**
         * The bundle keys must match the ones read by the lazy properties. The defaults mean no
         * group values and a hidden search bar.
         */
        fun newInstance(
            workroom_id: Int,
            group: String = "",
            groupKey: String = "",
            isShowEtPatientSearch: Boolean = false,
        ): SaasPatientListFragment {
            val args = Bundle()
            // Arguments are attached before the fragment is returned, so the lazy properties find
            // them on first access.
            val fragment = SaasPatientListFragment()
            args.putInt("workroom_id", workroom_id)
            args.putString("group", group)
            args.putString("groupKey", groupKey)
            args.putBoolean("isShowEtPatientSearch", isShowEtPatientSearch)
            fragment.arguments = args
            return fragment
        }
    }
}
