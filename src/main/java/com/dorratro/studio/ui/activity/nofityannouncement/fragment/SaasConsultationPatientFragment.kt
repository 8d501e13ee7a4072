/*
 * Shows a paged patient list for one workroom and narrows it with a debounced keyword, a
 * service-status code, a row of fixed filters and a list of configurable filter rows. On start it
 * finds the workroom's permission entry, wires the refresh layout and the list, and asks the
 * server for the scene's search configuration. initCheckboxFilter, given that configuration,
 * builds the filter rows and, when fixed filters exist, requests the first page. Every later
 * request is rebuilt from scratch by getPatientListRequestMap from the current keyword, page,
 * status and the selections held in the two filter adapters. Picker dialogs write a chosen key and
 * label into the filter row at layPosition, so that index must name the row being edited before a
 * dialog returns.
 */
package com.dorratro.studio.ui.activity.nofityannouncement.fragment

import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.TimePickerView
import com.hjq.shape.view.ShapeTextView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.prinozo.libcommon.baseinterface.iFilterResult2ParamCallback
import com.dorratro.doctor.R
import com.dorratro.doctor.fragment.BaseNewFragment
import com.dorratro.doctor.rx.RxFragmentHelper
import com.dorratro.doctor.utils.Constants
import com.dorratro.doctor.utils.KeyBoardUtils
import com.dorratro.doctor.utils.SharePreUtils
import com.dorratro.doctor.utils.StringsUtil
import com.dorratro.doctor.utils.Utils
import com.dorratro.studio.adapter.home.FilterLayoutAdapter
import com.dorratro.studio.adapter.patient.CommonChoosePatientListNewAdapter
import com.dorratro.studio.adapter.patient.PatientListFilterAdapter
import com.dorratro.studio.ext.divider
import com.dorratro.studio.ext.grid
import com.dorratro.studio.ext.vertical
import com.dorratro.studio.model.PatientTabConfig
import com.dorratro.studio.model.StudioPatientListReturn
import com.dorratro.studio.model.filter.FilterLayoutType
import com.dorratro.studio.model.patient.PatientSearchConfigResponse
import com.dorratro.studio.model.patient.PatientSearchDiseaseResponse
import com.dorratro.studio.model.patient.PatientSearchConfigWithSceneResponse
import com.dorratro.studio.model.patient.PatientSearchDiagnosisResponse
import com.dorratro.studio.model.patient.PatientSearchProjectResponse
import com.dorratro.studio.model.patient.PatientSearchTag
import com.dorratro.studio.model.patient.SearchGroupOrganizationResponse
import com.dorratro.studio.model.patient.SearchManagePlanResponse
import com.dorratro.studio.model.patient.SearchWarningPlanResponse
import com.dorratro.studio.ui.activity.adapter.ConsultationPatientTagAdapter
import com.dorratro.studio.ui.activity.adapter.SelectLabelTagAdapter
import com.dorratro.studio.ui.view.dialog.filter.CommonBpRhythmDialog
import com.dorratro.studio.ui.view.dialog.filter.CommonGroupOrganizationDialog
import com.dorratro.studio.ui.view.dialog.filter.CommonManagePlanDialog
import com.dorratro.studio.ui.view.dialog.filter.CommonPatientSearchDialog
import com.dorratro.studio.ui.view.dialog.filter.CommonSearchDiagnosisDialog
import com.dorratro.studio.ui.view.dialog.filter.CommonSearchTagDiseaseDialog
import com.dorratro.studio.ui.view.dialog.filter.CommonSelectFilterDialog
import com.dorratro.studio.ui.view.dialog.filter.CommonWarningPlanDialog

import java.util.Calendar
import java.util.concurrent.TimeUnit

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subjects.PublishSubject
import rx.subscriptions.CompositeSubscription

/**
 * Most state is internal, and the fragment passes itself to each click listener and subscriber it
 * builds, so those classes work on the same fields that getPatientListRequestMap reads.
 */
class SaasConsultationPatientFragment : BaseNewFragment(), OnLoadMoreListener, OnRefreshListener {

    /**
     * Scene code sent with the search-configuration request; a missing bundle or a null string
     * both become an empty string.
     */
    private val scene by lazy { arguments?.getString("scene") ?: "" }
    /**
     * Read once from the arguments on first use; without arguments, or without the key, it is 0,
     * and the permission lookup then matches only an entry whose workroom id is 0.
     */
    internal val workroom_id by lazy {
        arguments?.getInt("workroom_id") ?: 0
    }
    /**
     * Permission entry for this workroom, found in initEventAndData. While it is null, no views
     * are wired and no configuration is requested; getPatientListRequestMap and
     * patientSearchConfigWithScene dereference it with !! and need it set.
     */
    internal var config: PatientTabConfig.DataBean? = null
    /**
     * filterKeyValue only ever sets this to true when a row holds a selection; nothing in this
     * class sets it back to false.
     */
    internal var isSelectSaasFilter = false
    private var pvTime: TimePickerView? = null//时间筛选器
    internal var filterLayoutAdapter: FilterLayoutAdapter? = null
    /**
     * Replaced by a new map on each request, so no parameter from an earlier request carries over
     * into the next one.
     */
    private var mapRequest: MutableMap<String, String>? = null
    internal var totalCountPerson = 0
    /**
     * Page index starting at 1: a new keyword, a pull-to-refresh and the initial filter load reset
     * it to 1, and load-more increments it.
     */
    internal var page = 1
    /**
     * Fixed page size sent as page_size with every request.
     */
    private var perPage = 20
    /**
     * Overwritten with the id of the matched permission entry in initEventAndData.
     */
    private var tab = 2

    /**
     * Service-status codes. The current one is sent as service_status, and initConsultationTag
     * also uses it as a list index, so code 0 marks the first status option.
     */
    var PATIENT_STATUS_NO_FILTER = 0 // 全部
        private set
    val PATIENT_STATUS_WAITING = 1 // 待服务
    val PATIENT_STATUS_IN_PROCESS = 2 // 进行中
    val PATIENT_STATUS_TIMEOUT = 3 // 已超时
    val PATIENT_STATUS_FINISHED = 4 // 已完成
    val PATIENT_STATUS_REFUND = 5 // 已退款
    /**
     * Starts at the no-filter code 0 and is sent as text with every request.
     */
    var patientStatus: Int = PATIENT_STATUS_NO_FILTER //默认展示全部

    internal var consultationTagAdapter: ConsultationPatientTagAdapter? = null
    /**
     * Holds a single element, the full option list of the status config, so the status adapter
     * receives one entry that carries every option.
     */
    internal var consultationTagList = mutableListOf<List<PatientSearchConfigResponse.DataDTO.OptionsDTO>>()

    internal var selectLabelTagAdapter: SelectLabelTagAdapter? = null
    /**
     * Index into filterLayoutAdapter's rows of the row a dialog is editing. Every dialog and
     * time-picker callback here writes into that row and redraws it, and drops the pick while the
     * index is -1.
     */
    internal var layPosition = -1
    internal var optionsTag: MutableList<PatientSearchTag.DataDTO> = mutableListOf<PatientSearchTag.DataDTO>()
    internal var selectoptionsTag: MutableList<PatientSearchTag.DataDTO.OptionsDTO> = mutableListOf<PatientSearchTag.DataDTO.OptionsDTO>()
    internal var tagStr = ""

    /**
     * Created on first use, which is in initViews when it gets its item click handler.
     */
    internal val commonChoosePatientListAdapter: CommonChoosePatientListNewAdapter by lazy { CommonChoosePatientListAdapterProvider() }
    /**
     * Assigned only by the debounced search subscription and sent as keywords with every request;
     * it is empty until the user types.
     */
    var keyWork = "" // 搜索关键字

    /**
     * Subscribes the search box pipeline, resolves the permission entry for workroom_id and wires
     * the views only when one is found.
     */
    override fun initEventAndData() {
        // distinctUntilChanged runs before the debounce and compares raw keystrokes. Typing "ab",
        // then "a", then "ab" again within 500 ms passes all three values, and the debounce emits
        // "ab". If the last search was also "ab", the same search runs again. The switchMap to
        // just passes each value through unchanged.
        disposables.add(
            queryPublisher
                .distinctUntilChanged()
                .debounce(500, TimeUnit.MILLISECONDS)
                .switchMap { query: String -> Observable.just(query) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { query: String ->
                    // 使用传递过来的查询字符串进行搜索
                    keyWork = query
                    // A new keyword always starts over from the first page with the current
                    // filters.
                    page = 1
                    getPatientListRequestMap()
                }
        )

        // Top-level entries and their children are all searched, and a later match overwrites an
        // earlier one. If a parent and one of its children both carry this workroom id, the child
        // wins because it is checked after its parent.
        var projectPermission = SharePreUtils.getProjectPermission(mActivity)
        projectPermission.data.forEach {
            if (workroom_id == it.workroom_id) {
                config = it
            }
            if (it.has_children) {
                it.children.forEach { child ->
                    if (workroom_id == child.workroom_id) {
                        config = child
                    }
                }
            }
        }
        // Without a match, the refresh layout, the list and the filter panels stay unwired, and
        // onListen skips the configuration request.
        config?.let {
            tab = it.id
            initViews()
        }
    }

    /**
     * Requests the search configuration only when a permission entry was found. Each text change
     * goes into queryPublisher, and the chain in initEventAndData turns a burst of typing into one
     * search.
     */
    override fun onListen() {
        if (config != null) {
            patientSearchConfigWithScene()
        }
        requireView().findViewById<EditText>(R.id.et_search).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                queryPublisher.onNext(p0.toString())
            }

            override fun afterTextChanged(p0: Editable?) {
            }
        })
    }

    private fun initViews() {
        // The fragment handles both pull-to-refresh and load-more; both paths rebuild the request
        // through getPatientListRequestMap with a changed page.
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnLoadMoreListener(this)
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setEnableRefresh(true)
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnRefreshListener(this)
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setEnableAutoLoadMore(false) // 去掉自动加载更多
        initDoctorTagFilter()
        // The click handler gets the fragment itself so it can act on the adapter's rows and the
        // fragment's state.
        commonChoosePatientListAdapter.setOnItemClickListener(SaasConsultationPatientFragmentItemClick(800, this))
        requireView().findViewById<RecyclerView>(R.id.recycler_view).vertical()
        requireView().findViewById<RecyclerView>(R.id.recycler_view).divider(SaasConsultationPatientFragmentDividerDecoration)
        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = commonChoosePatientListAdapter
    }

    //输入框防抖
    private val disposables = CompositeSubscription()
    /**
     * Receives every raw text change from the search box; only the debounced chain built in
     * initEventAndData consumes it.
     */
    private val queryPublisher = PublishSubject.create<String>()

    /**
     * Built lazily by a factory and bound to rcv_filter_view in initCheckboxFilter; its rows'
     * select_value_01 values feed the request map.
     */
    internal val patientListFilterAdapter: PatientListFilterAdapter by lazy { SaasConsultationPatientFragmentFilterAdapterFactory() }
    internal var isFilterSelectPos = -1


    /**
     * Wires the reset, confirm and hide controls of three panels: the tag filter, the
     * service-status filter and the filter list. Each listener gets the clicked view and this
     * fragment.
     */
    fun initDoctorTagFilter() {
        requireView().findViewById<ShapeTextView>(R.id.tv_patient_list_tag_reset).let { it.setOnClickListener(SaasConsultationTagFilterResetClickListener(it, 800, this)) }
        requireView().findViewById<ShapeTextView>(R.id.tv_patient_list_tag_sumbit).let { it.setOnClickListener(SaasConsultationTagFilterConfirmClickListener(it, 800, this)) }
        requireView().findViewById<LinearLayout>(R.id.ll_tag_no_data).let { it.setOnClickListener(SaasConsultationTagFilterHideClickListener(it, 800, this)) }
        requireView().findViewById<ShapeTextView>(R.id.tv_consultation_patient_tag_reset).let { it.setOnClickListener(ServiceStatusFilterResetClickListener(it, 800, this)) }
        requireView().findViewById<ShapeTextView>(R.id.tv_consultation_patient_tag_sumbit).let { it.setOnClickListener(ServiceStatusFilterConfirmClickListener(it, 800, this)) }
        requireView().findViewById<LinearLayout>(R.id.ll_consultation_tag_no_data).let { it.setOnClickListener(ServiceStatusFilterHideClickListener(it, 800, this)) }
        requireView().findViewById<ShapeTextView>(R.id.csb_confirm).let { it.setOnClickListener(SaasConsultationFilterListConfirmClickListener(it, 800, this)) }
        requireView().findViewById<ShapeTextView>(R.id.csb_reset).let { it.setOnClickListener(SaasConsultationFilterListResetClickListener(it, 800, this)) }
    }


    /**
     * Clears the no-more-data flag before each request, so a list that reached its end can load
     * again after a new search or filter. The result goes to
     * SaasConsultationPatientFragmentRequestPatientList.
     */
    private fun requestPatientList(mapStr: Map<String, String>) {
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setNoMoreData(false)
        fromNetworks.consultationPatientList(mapStr)
            .compose(RxFragmentHelper<StudioPatientListReturn>().ioMain(mActivity, this, false))
            .subscribe(SaasConsultationPatientFragmentRequestPatientList(this, mActivity))
    }

    /**
     * Keys are written in this order: base fields, then fixed filters, then filter rows. A later
     * source that uses the same key overwrites an earlier value in the map.
     */
    fun getPatientListRequestMap() {
        mapRequest = mutableMapOf() // 初始化 Map
        mapRequest?.put("keywords", keyWork) // 搜索关键字
        // config!! throws if initEventAndData found no permission entry.
        mapRequest?.put("workroom_id", config!!.workroom_id.toString())
        mapRequest?.put("page", page.toString())
        mapRequest?.put("page_size", perPage.toString())
        mapRequest?.put("service_status", patientStatus.toString() + "") // 患者状态
        // A fixed filter adds its select_value_01 under its own name only when that value is not
        // empty; the entry named Constants.filterKey never adds anything.
        patientListFilterAdapter?.data?.let { list ->
            for (i in list.indices) {
                if (list[i].name != Constants.filterKey) {
                    if (list[i].select_value_01.isNotEmpty()) {
                        mapRequest?.put(list[i].name, list[i].select_value_01)
                    }
                }
            }
        }
        // Rows are visited in list order. Depending on its type and name, filterKeyValue adds
        // zero, one or two keys for each row.
        filterLayoutAdapter?.data?.forEach {
            filterKeyValue(it, mapRequest!!)
        }
        requestPatientList(mapRequest!!)
    }


    /**
     * Writes one filter row's current selection into mapStr and raises isSelectSaasFilter when the
     * row holds one. What is written depends on the row's type and, for select_label and range
     * rows, on its name.
     */
    fun filterKeyValue(filterLayoutType: FilterLayoutType, mapStr: MutableMap<String, String>) {
        if (filterLayoutType.data.type != "title" || filterLayoutType.data.type != "input") {
            if (filterLayoutType.data.type == "select_label") {
                // The mark row only affects the flag; none of its tag selections is written to the
                // map.
                if (filterLayoutType.data.name == "mark") {
                    for (i in 0 until filterLayoutType.data.tagOptions!!.size) {
                        for (j in 0 until filterLayoutType.data.tagOptions!!.get(i).options!!.size) {
                            if (filterLayoutType.data.tagOptions!!.get(i).options!!.get(j).select) {
                                isSelectSaasFilter = true
                            }
                        }
                    }
                } else {
                    // Every selected option's id is sent under the row's key, joined with commas.
                    for (i in 0 until filterLayoutType.data.options!!.size) {
                        if (filterLayoutType.data.options!!.get(i).select) {
                            Log.d("ddddd", "key === " + filterLayoutType.data.name + "value ===" + filterLayoutType.data.options!!.get(i).name + "value" + filterLayoutType.data.options!!.get(i).id)
                            isSelectSaasFilter = true
                            // With nothing selected, the key is never put, so the parameter is
                            // left out of the request rather than sent empty.
                            mapStr.put(filterLayoutType.data.name, filterLayoutType.data.options!!.filter { it.select }.joinToString(",") { it.id })
                        }
                    }
                }

            } else if (filterLayoutType.data.type == "select") {
                //单选
                Log.d("ddddd", "key === " + filterLayoutType.data.name + "value" + filterLayoutType.data.select_value_01)
                // The flag looks at either stored value, but only select_value_01 is sent.
                if (!TextUtils.isEmpty(filterLayoutType.data.select_value_01) || !TextUtils.isEmpty(filterLayoutType.data.select_value_02))
                    isSelectSaasFilter = true
                // Put even when empty, so an unset single-select row still sends its name with an
                // empty string.
                mapStr.put(filterLayoutType.data.name, filterLayoutType.data.select_value_01)
            } else if (filterLayoutType.data.type == "range") {
                // For age, join_date and visit_date, both bounds are sent under the key names held
                // in range_ref, even when empty, and the flag depends on the lower bound only. For
                // example, age with "" and "60" sends both keys and leaves the flag unchanged. A
                // range row with any other name adds nothing.
                if (filterLayoutType.data.name == "age") {
                    Log.d("ddddd", "key === " + filterLayoutType.data.range_ref.min_age.name + "value" + filterLayoutType.data.select_value_01)
                    Log.d("ddddd", "key === " + filterLayoutType.data.range_ref.max_age.name + "value" + filterLayoutType.data.select_value_02)
                    mapStr.put(filterLayoutType.data.range_ref.min_age.name, filterLayoutType.data.select_value_01)
                    mapStr.put(filterLayoutType.data.range_ref.max_age.name, filterLayoutType.data.select_value_02)
                    if (!TextUtils.isEmpty(filterLayoutType.data.select_value_01)) {
                        isSelectSaasFilter = true
                    }

                } else if (filterLayoutType.data.name == "join_date") {
                    Log.d("ddddd", "key === " + filterLayoutType.data.range_ref.join_date_from.name + "value" + filterLayoutType.data.select_value_01)
                    Log.d("ddddd", "key === " + filterLayoutType.data.range_ref.join_date_to.name + "value" + filterLayoutType.data.select_value_02)
                    mapStr.put(filterLayoutType.data.range_ref.join_date_from.name, filterLayoutType.data.select_value_01)
                    mapStr.put(filterLayoutType.data.range_ref.join_date_to.name, filterLayoutType.data.select_value_02)
                    if (!TextUtils.isEmpty(filterLayoutType.data.select_value_01)) {
                        isSelectSaasFilter = true
                    }

                } else if (filterLayoutType.data.name == "visit_date") {
                    Log.d("ddddd", "key === " + filterLayoutType.data.range_ref.last_visit_date_from.name + "value" + filterLayoutType.data.select_value_01)
                    Log.d("ddddd", "key === " + filterLayoutType.data.range_ref.last_visit_date_to.name + "value" + filterLayoutType.data.select_value_02)
                    mapStr.put(filterLayoutType.data.range_ref.last_visit_date_from.name, filterLayoutType.data.select_value_01)
                    mapStr.put(filterLayoutType.data.range_ref.last_visit_date_to.name, filterLayoutType.data.select_value_02)
                    if (!TextUtils.isEmpty(filterLayoutType.data.select_value_01)) {
                        isSelectSaasFilter = true
                    }
                }
            }
        }

    }

    /**
     * Clears one row's selection in place. It neither touches a request map nor notifies the
     * adapter, so the caller has to redraw the rows and request again.
     */
    fun resetFilterKeyValue(filterLayoutType: FilterLayoutType) {
        if (filterLayoutType.data.type != "title" || filterLayoutType.data.type != "input") {
            if (filterLayoutType.data.type == "select_label") {
                // mark tag options are deselected here, though filterKeyValue never sends them.
                if (filterLayoutType.data.name == "mark") {
                    for (i in 0 until filterLayoutType.data.tagOptions!!.size) {
                        for (j in 0 until filterLayoutType.data.tagOptions!!.get(i).options!!.size) {
                            if (filterLayoutType.data.tagOptions!!.get(i).options!!.get(j).select) {
                                filterLayoutType.data.tagOptions!!.get(i).options!!.get(j).select = false
                            }
                        }
                    }
                } else {
                    for (i in 0 until filterLayoutType.data.options!!.size) {
                        if (filterLayoutType.data.options!!.get(i).select) {
                            filterLayoutType.data.options!!.get(i).select = false

                        }
                    }
                }

            } else if (filterLayoutType.data.type == "select") {
                //单选
                filterLayoutType.data.select_value_01 = ""
                filterLayoutType.data.select_value_02 = ""
                // Options of API-backed rows are left as they are; only locally listed options are
                // deselected.
                if (!filterLayoutType.data.isIs_api) {
                    if (filterLayoutType.data.options != null && filterLayoutType.data.options!!.size > 0)
                        for (i in 0 until filterLayoutType.data.options!!.size) {
                            if (filterLayoutType.data.options!!.get(i).select) {
                                filterLayoutType.data.options!!.get(i).select = false

                            }
                        }
                }


            } else if (filterLayoutType.data.type == "range") {
                // Every range row, whatever its name, ends with both bounds empty.
                if (filterLayoutType.data.name == "age") {
                    filterLayoutType.data.select_value_01 = ""
                    filterLayoutType.data.select_value_02 = ""

                } else if (filterLayoutType.data.name == "join_date") {
                    filterLayoutType.data.select_value_01 = ""
                    filterLayoutType.data.select_value_02 = ""
                } else if (filterLayoutType.data.name == "visit_date") {
                    filterLayoutType.data.select_value_01 = ""
                    filterLayoutType.data.select_value_02 = ""

                } else {
                    filterLayoutType.data.select_value_01 = ""
                    filterLayoutType.data.select_value_02 = ""
                }
            }
        }

    }


    /**
     * Loads plan options for the given id; SearchManagePlanSubscriber receives the result together
     * with the title.
     */
    fun searchManagePlan(id: Int, strTilte: String) {
        fromNetworks.searchManagePlan(id).compose(RxFragmentHelper<SearchManagePlanResponse>().ioMain(mActivity, this, false))
            .subscribe(SearchManagePlanSubscriber(this, strTilte, mActivity))
    }

    /**
     * Stores the picked key in select_value_01 and its label in select_value_02 of the row at
     * layPosition and redraws that row. Dismissing the dialog changes nothing, so the earlier
     * value stays.
     */
    fun commonCommonManagePlanDialog(data: List<SearchManagePlanResponse.DataDTO>?, strTilte: String) {
        var dialog =
            CommonManagePlanDialog(data, mActivity, strTilte)
        dialog.setClicklistener(object : CommonManagePlanDialog.ClickListenerInterface {
            override fun onSelect(key: String, value: String, pos: Int) {
                filterLayoutAdapter?.data?.let { list ->
                    if (layPosition != -1) {
                        list[layPosition].data.select_value_01 = key
                        list[layPosition].data.select_value_02 = value
                        filterLayoutAdapter?.notifyItemChanged(layPosition)
                    }
                }
            }

            override fun onDismiss() {

            }
        })
        dialog.show()
    }


    /**
     * Loads diagnoses for the given id; the title and selectId are passed on to
     * SaasConsultationPatientFragmentSearchDiagnosis.
     */
    fun patientSearchDiagnosis(id: Int, strTilte: String, selectId: String) {
        fromNetworks.patientSearchDiagnosis(id).compose(RxFragmentHelper<PatientSearchDiagnosisResponse>().ioMain(mActivity, this, false))
            .subscribe(SaasConsultationPatientFragmentSearchDiagnosis(this, strTilte, selectId, mActivity))
    }

    fun commonSearchDiagnosisDialog(
        options: List<PatientSearchDiagnosisResponse.DataDTO?>,
        strTilte: String, selectId: String
    ) {
        // Null entries in the response are dropped before the dialog gets the list. Unlike the
        // plan dialogs, this callback closes the dialog itself after writing the row.
        CommonSearchDiagnosisDialog(mActivity, strTilte, options.filterNotNull().toMutableList(), object : iFilterResult2ParamCallback<String> {
            override fun callback(dialog: Dialog, key: String, value: String) {
                filterLayoutAdapter?.data?.let { list ->
                    if (layPosition != -1) {
                        list[layPosition].data.select_value_01 = key
                        list[layPosition].data.select_value_02 = value
                        filterLayoutAdapter?.notifyItemChanged(layPosition)
                    }
                }
                dialog.dismiss()
            }
        }, selectId).show()
    }

    /**
     * Loads group organisation options for the given id; SearchGroupOrganizationSubscriber
     * receives the result and the title.
     */
    fun searchGroupOrganization(id: Int, strTilte: String) {
        fromNetworks.searchGroupOrganization(id).compose(RxFragmentHelper<SearchGroupOrganizationResponse>().ioMain(mActivity, this, false))
            .subscribe(SearchGroupOrganizationSubscriber(this, strTilte, mActivity))
    }

    fun commonGroupOrganizationDialog(data: List<SearchGroupOrganizationResponse.DataDTO>?, strTilte: String) {
        // Same row update as the plan dialog: key into select_value_01, label into
        // select_value_02, then redraw the row at layPosition.
        var dialog = CommonGroupOrganizationDialog(data, mActivity, strTilte)
        dialog.setClicklistener(object : CommonGroupOrganizationDialog.ClickListenerInterface {
            override fun onSelect(key: String, value: String, pos: Int) {
                filterLayoutAdapter?.data?.let { list ->
                    if (layPosition != -1) {
                        list[layPosition].data.select_value_01 = key
                        list[layPosition].data.select_value_02 = value
                        filterLayoutAdapter?.notifyItemChanged(layPosition)
                    }
                }
            }

            override fun onDismiss() {

            }
        })
        dialog.show()
    }

    /**
     * Loads warning plan options for the given id; SearchWarningPlanSubscriber receives the result
     * and the title.
     */
    fun searchWarningPlan(id: Int, strTilte: String) {
        fromNetworks.searchWarningPlan(id).compose(RxFragmentHelper<SearchWarningPlanResponse>().ioMain(mActivity, this, false))
            .subscribe(SearchWarningPlanSubscriber(this, strTilte, mActivity))
    }

    fun commonWarningPlanDialog(data: List<SearchWarningPlanResponse.DataDTO>?, strTilte: String) {
        // Writes the pick into the row at layPosition in the same way as the other plan dialogs;
        // dismissing leaves the row unchanged.
        var dialog = CommonWarningPlanDialog(data, mActivity, strTilte)
        dialog.setClicklistener(object : CommonWarningPlanDialog.ClickListenerInterface {
            override fun onSelect(key: String, value: String, pos: Int) {
                filterLayoutAdapter?.data?.let { list ->
                    if (layPosition != -1) {
                        list[layPosition].data.select_value_01 = key
                        list[layPosition].data.select_value_02 = value
                        filterLayoutAdapter?.notifyItemChanged(layPosition)
                    }
                }
            }

            override fun onDismiss() {

            }
        })
        dialog.show()
    }

    /**
     * Loads project options for the given id; the title and selectId go to
     * SaasConsultationPatientFragmentSearchProject.
     */
    fun patientSearchProject(id: Int, strTilte: String, selectId: String) {
        fromNetworks.patientSearchProject(id).compose(RxFragmentHelper<PatientSearchProjectResponse>().ioMain(mActivity, this, false))
            .subscribe(SaasConsultationPatientFragmentSearchProject(this, strTilte, selectId, mActivity))
    }

    fun commonSearchProjectCheckbox(
        options: List<PatientSearchProjectResponse.DataDTO?>,
        strTilte: String, selectId: String
    ) {
        // Null entries are dropped before the dialog sees them, and selectId is handed to the
        // dialog. The callback writes the row, then closes the dialog.
        CommonPatientSearchDialog(mActivity, strTilte, options.filterNotNull().toMutableList(), object : iFilterResult2ParamCallback<String> {
            override fun callback(dialog: Dialog, key: String, value: String) {
                filterLayoutAdapter?.data?.let { list ->
                    if (layPosition != -1) {
                        list[layPosition].data.select_value_01 = key
                        list[layPosition].data.select_value_02 = value
                        filterLayoutAdapter?.notifyItemChanged(layPosition)
                    }
                }
                dialog.dismiss()
            }
        }, selectId).show()
    }

    /**
     * Loads disease tag options for the given id; the title and selectId go to
     * SaasConsultationPatientFragmentSearchTagDisease.
     */
    fun patientSearchTagDisease(id: Int, strTilte: String, selectId: String) {
        fromNetworks.searchTagDisease(id).compose(RxFragmentHelper<PatientSearchDiseaseResponse>().ioMain(mActivity, this, false))
            .subscribe(SaasConsultationPatientFragmentSearchTagDisease(this, strTilte, selectId, mActivity))
    }

    fun commonSearchTagDisease(
        options: List<PatientSearchConfigResponse.DataDTO.OptionsDTO>,
        strTilte: String, selectId: String
    ) {
        // Takes non-null options as given. The callback writes key and label into the row at
        // layPosition and closes the dialog.
        CommonSearchTagDiseaseDialog(mActivity, strTilte, options.toMutableList(), object : iFilterResult2ParamCallback<String> {
            override fun callback(dialog: Dialog, key: String, value: String) {
                filterLayoutAdapter?.data?.let { list ->
                    if (layPosition != -1) {
                        list[layPosition].data.select_value_01 = key
                        list[layPosition].data.select_value_02 = value
                        filterLayoutAdapter?.notifyItemChanged(layPosition)
                    }
                }
                dialog.dismiss()
            }
        }, selectId).show()
    }

    fun commonCommonBpRhythmDialog(options: List<PatientSearchConfigResponse.DataDTO.OptionsDTO>, strTilte: String) {
        var dialog = CommonBpRhythmDialog(options, mActivity, strTilte)
        dialog.setClicklistener(object : CommonBpRhythmDialog.ClickListenerInterface {
            override fun onSelect(key: Int, value: String, pos: Int) {
                filterLayoutAdapter?.data?.let { list ->
                    if (layPosition != -1) {
                        // A key of -1 becomes an empty select_value_01 while the label is still
                        // stored; any other key is stored as its decimal text, so 3 becomes "3".
                        list[layPosition].data.select_value_01 = if (key != -1) key.toString() else ""
                        list[layPosition].data.select_value_02 = value
                        filterLayoutAdapter?.notifyItemChanged(layPosition)
                    }
                }
            }

            override fun onDismiss() {

            }
        })
        dialog.show()
    }

    fun commonFilterCheckbox(options: List<PatientSearchConfigResponse.DataDTO.OptionsDTO>, strTitle: String) {
        // Opens with an empty preselection string, unlike the search dialogs, which pass selectId.
        CommonSelectFilterDialog(mActivity, strTitle, options.toMutableList(), object : iFilterResult2ParamCallback<String> {
            override fun callback(dialog: Dialog, key: String, value: String) {
                filterLayoutAdapter?.data?.let { list ->
                    if (layPosition != -1) {
                        list[layPosition].data.select_value_01 = key
                        list[layPosition].data.select_value_02 = value
                        filterLayoutAdapter?.notifyItemChanged(layPosition)
                    }
                }
                dialog.dismiss()
            }
        }, "").show()
    }

    /**
     * Opens a year-month-day picker for one bound of a date range row and hides the soft keyboard
     * first so the picker is not covered.
     */
    internal fun selectTimeDialog(start_end_time: Int, titleStr: String, selectStartTime: String = "") {
        KeyBoardUtils.hideInputForce(mActivity)
        val selectedDate = Calendar.getInstance()
        val startDate = Calendar.getInstance()
        // Calendar.set(year, month, date) makes January 1, 1970 the earliest selectable date; the
        // latest is the moment the picker is built.
        startDate[1970, 0] = 1
        pvTime = TimePickerBuilder(mActivity) { date, v ->
            val timeStr = StringsUtil.getTimeYm(date)
            // start_end_time 0 writes the start bound into select_value_01 and 1 writes the end
            // bound into select_value_02; any other value discards the pick.
            if (start_end_time == 0) {
                filterLayoutAdapter?.data?.let { list ->
                    if (layPosition != -1) {
                        list[layPosition].data.select_value_01 = timeStr
                        filterLayoutAdapter?.notifyItemChanged(layPosition)
                    }
                }
            } else if (start_end_time == 1) {
                filterLayoutAdapter?.data?.let { list ->
                    if (layPosition != -1) {
                        list[layPosition].data.select_value_02 = timeStr
                        filterLayoutAdapter?.notifyItemChanged(layPosition)
                    }
                }
            }


        }
            .setLayoutRes(R.layout.pickerview_custom_time) { v ->
                val tvCancel = v.findViewById<TextView>(com.jalravo.imcommon.R.id.tv_cancel) //取消按钮
                val tvSubmit = v.findViewById<TextView>(R.id.tv_finish) //确定按钮
                v.findViewById<TextView>(com.jalravo.imres.R.id.tv_title).text = titleStr
                tvSubmit.setOnClickListener {
                    // returnData makes the picker call the callback above with the shown date
                    // before the dialog closes; cancel only dismisses.
                    pvTime!!.returnData()
                    pvTime!!.dismiss()
                }
                tvCancel.setOnClickListener { pvTime!!.dismiss() }
            }
            .setRangDate(startDate, selectedDate)
            .setDate(if (!TextUtils.isEmpty(selectStartTime)) Utils.getDateStringOfCalendar(selectStartTime) else selectedDate) //默认选中时间
            .setDecorView(mActivity.window.decorView.findViewById<ViewGroup>(android.R.id.content))
            .setType(booleanArrayOf(true, true, true, false, false, false)).build()
        pvTime?.show()
    }

    /**
     * Loads label tags for the given id; SaasConsultationPatientFragmentSearchTag receives them
     * with the preselected value and position.
     */
    fun patientSearchTag(id: Int, selectValue: String = "", selectPos: Int = -1) {
        fromNetworks.patientSearchTag(id).compose(RxFragmentHelper<PatientSearchTag>().ioMain(mActivity, this, false))
            .subscribe(SaasConsultationPatientFragmentSearchTag(this, selectValue, selectPos, mActivity))
    }

    /**
     * Each call builds a fresh adapter and layout manager for the tag panel and fills it with a
     * copy of the options.
     */
    fun initSelectLabelTag(options: List<PatientSearchTag.DataDTO>) {
        selectLabelTagAdapter = SelectLabelTagAdapter()
        requireView().findViewById<RecyclerView>(R.id.rcv_patient_list_tag_filter).layoutManager = LinearLayoutManager(mActivity)
        requireView().findViewById<RecyclerView>(R.id.rcv_patient_list_tag_filter).adapter = selectLabelTagAdapter
        selectLabelTagAdapter?.setNewInstance(options.toMutableList())
    }


    /**
     * Rebuilds the status panel from the status config. Any existing consultationTagList content
     * is cleared first, so repeated calls do not stack rows.
     */
    fun initConsultationTag(data: PatientSearchConfigResponse.DataDTO) {
        consultationTagList.clear()
        // patientStatus is used as the index of the option to mark. For example, status 2 with six
        // options marks options[2], and status 7 with six options marks none.
        if (patientStatus in (0 until data.options.size)) {
            data.options[patientStatus].select = true
        }
        consultationTagList.add(data.options)
        consultationTagAdapter = ConsultationPatientTagAdapter()
        requireView().findViewById<RecyclerView>(R.id.rcv_consultation_patient_tag_filter).layoutManager = LinearLayoutManager(mActivity)
        requireView().findViewById<RecyclerView>(R.id.rcv_consultation_patient_tag_filter).adapter = consultationTagAdapter
        // The adapter gets a copy of the outer list, whose single element is the original option
        // list.
        consultationTagAdapter?.setNewInstance(consultationTagList.toMutableList())
    }

    //上拉加载更多
    override fun onLoadMore(p0: RefreshLayout) {
        // Keeps the keyword and filters and only advances the page.
        page += 1
        getPatientListRequestMap()
    }


    //下拉刷新
    override fun onRefresh(p0: RefreshLayout) {
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setNoMoreData(false);
        // Starts over from page 1 with the current keyword and filters.
        page = 1
        getPatientListRequestMap()

    }

    /**
     * Shows the search box only when the config says it is searchable. When fixed filters exist,
     * it binds them, builds the filter rows and requests page 1; otherwise it only hides the fixed
     * filter list, and neither the rows nor the first request are created.
     */
    fun initCheckboxFilter(patientSearchConfigWithSceneResponse: PatientSearchConfigWithSceneResponse) {
        patientSearchConfigWithSceneResponse.data?.let { data ->
            if (data.isIs_searchable) {
                requireView().findViewById<ConstraintLayout>(R.id.cl_search).visibility = View.VISIBLE
            } else {
                requireView().findViewById<ConstraintLayout>(R.id.cl_search).visibility = View.GONE
            }
            if (data.fixed_search_configs != null && data.fixed_search_configs.size > 0) {
                requireView().findViewById<RecyclerView>(R.id.rcv_filter_view).visibility = View.VISIBLE
                // The grid extension gets the number of fixed filters.
                requireView().findViewById<RecyclerView>(R.id.rcv_filter_view).grid(patientSearchConfigWithSceneResponse.data!!.fixed_search_configs!!.size)
                requireView().findViewById<RecyclerView>(R.id.rcv_filter_view).adapter = patientListFilterAdapter
                patientListFilterAdapter?.setNewInstance(data.fixed_search_configs)
                // Clicks on ll_item_filter inside a fixed filter go to
                // SaasConsultationPatientFragmentItemClickListener, which gets this fragment.
                patientListFilterAdapter.addChildClickViewIds(R.id.ll_item_filter)
                patientListFilterAdapter.setOnItemChildClickListener(SaasConsultationPatientFragmentItemClickListener(800, this))
                initDefFixedSearchConfigs(data.other_search_configs)
            } else {
                requireView().findViewById<RecyclerView>(R.id.rcv_filter_view).visibility = View.GONE
            }
        }
    }

    /**
     * Turns visible configs into typed rows for FilterLayoutAdapter. The view types are title 0,
     * input 1, select 2, select_label 3, range with input values 4 and range with datetime values
     * 5. Hidden configs and any other type are dropped.
     */
    fun initFilterConfig(other_search_configs: List<PatientSearchConfigResponse.DataDTO>) {
        var mList: MutableList<FilterLayoutType> = ArrayList()
        for (i in other_search_configs.indices) {
            if (other_search_configs[i].type.equals("title") && other_search_configs[i].isIs_show) {
                mList.add(FilterLayoutType(0, other_search_configs[i]))
            } else if (other_search_configs[i].type.equals("input") && other_search_configs[i].isIs_show) {
                mList.add(FilterLayoutType(1, other_search_configs[i]))
            } else if (other_search_configs[i].type.equals("select") && other_search_configs[i].isIs_show) {
                mList.add(FilterLayoutType(2, other_search_configs[i]))
            } else if (other_search_configs[i].type.equals("select_label") && other_search_configs[i].isIs_show) {
                // select_label configs named mark or manage_doctor get no row here.
                if(other_search_configs [i].name !="mark" && other_search_configs[i].name !="manage_doctor"){
                    mList.add(FilterLayoutType(3, other_search_configs[i]))
                }
            } else if (other_search_configs[i].type.equals("range") && other_search_configs[i].value_type.equals("input") && other_search_configs[i].isIs_show) {
                mList.add(FilterLayoutType(4, other_search_configs[i]))
            } else if (other_search_configs[i].type.equals("range") && other_search_configs[i].value_type.equals("datetime") && other_search_configs[i].isIs_show) {
                mList.add(FilterLayoutType(5, other_search_configs[i]))
            }
        }
        val manager = LinearLayoutManager(mActivity)
        manager.setOrientation(LinearLayoutManager.VERTICAL)
        requireView().findViewById<RecyclerView>(R.id.rcv_list).setLayoutManager(manager)
        filterLayoutAdapter = FilterLayoutAdapter(mActivity, mList).apply {
            // Child clicks are registered for the select item, the range container and the date range's
            // start and end. FilterLayoutItemChildClick handles all of them.
            addChildClickViewIds(R.id.rl_select_item, R.id.ll_filter_rang, R.id.layout_mult_bp_targets, R.id.layout_mult_bp_target)
        }
        // All registered child clicks go to ItemChildClickListener, which gets this fragment.
        filterLayoutAdapter?.setOnItemChildClickListener(ItemChildClickListener(800, this))
        requireView().findViewById<RecyclerView>(R.id.rcv_list).setAdapter(filterLayoutAdapter)
    }


    /**
     * Builds the filter rows before the first request, so getPatientListRequestMap can already
     * read their default selections.
     */
    private fun initDefFixedSearchConfigs(other_search_configs: List<PatientSearchConfigResponse.DataDTO>) {
        initFilterConfig(other_search_configs)
        page = 1
        getPatientListRequestMap()
    }

    /**
     * Sends the workroom id, the scene and an empty third argument; the response goes to
     * SaasConsultationPatientFragmentSearchConfigWithScene.
     */
    private fun patientSearchConfigWithScene() {
        fromNetworks.patientSearchConfigWithScene(config!!.workroom_id, scene, "")
            .compose(RxFragmentHelper<PatientSearchConfigWithSceneResponse>().ioMain(activity, this, false))
            .subscribe(SaasConsultationPatientFragmentSearchConfigWithScene(this, requireActivity()))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unsubscribes the debounced search when the view goes away. CompositeSubscription.clear,
        // unlike unsubscribe, leaves the container usable for later subscriptions.
        disposables.clear()
    }

    override fun getLayoutId(): Int  = R.layout.fragment_saas_consultation_patient
    companion object {
        /**
         * Packs the arguments into a Bundle; workroom_id and scene are read back lazily by the
         * properties at the top of the class.
         */
        fun newInstance(workroom_id: Int, groupId: Int, group: String?, groupKey: String?, scene: String?): SaasConsultationPatientFragment {
            val fragment = SaasConsultationPatientFragment()
            val bundle = Bundle()
            bundle.putInt("workroom_id", workroom_id)
            bundle.putInt("groupId", groupId)
            bundle.putString("group", group)
            bundle.putString("groupKey", groupKey)
            bundle.putString("scene", scene)
            fragment.arguments = bundle
            return fragment
        }
    }

}
