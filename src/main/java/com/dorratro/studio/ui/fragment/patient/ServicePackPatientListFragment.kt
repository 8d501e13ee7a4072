/*
 * Lists the service package patients of one workroom page by page, and builds the filters that
 * narrow the list from a server config. initEventAndData finds the workroom's config in the saved
 * permissions. Only when one is found does it set up the list, request page 1 and fetch the
 * scene's filter config. The config response fills the fixed filter bar (initCheckboxFilter) and
 * the "more" panel (initFilterConfig). The option dialogs and the date picker write their picks
 * into the "more" row at layPosition as select_value_01 (sent) and select_value_02 (shown).
 * sumFilterAndGetPatientList later folds every row into one request, and refresh and load-more
 * only move page before calling it.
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
import com.dorratro.doctor.entity.servicepack.ServicePackagePatientListResponse
import com.dorratro.doctor.utils.Constants
import com.dorratro.studio.adapter.patient.CommonPatientListNewAdapter
import com.dorratro.studio.adapter.patient.PatientListFilterAdapter
import com.dorratro.studio.ext.divider
import com.dorratro.studio.ext.grid
import com.dorratro.studio.ext.vertical
import com.dorratro.studio.model.patient.PatientSearchConfigWithSceneResponse

/**
 * The patients of a workroom who hold a service package, with the filter bar the server configures
 * for the "service_package" scene: fixed filters (managing doctor, disease class, package status,
 * labels, more filters) above the list, and the other configured filters in the "more" panel.
 */
class ServicePackPatientListFragment : BaseNewFragment(), OnLoadMoreListener, OnRefreshListener {
    /**
     * Read once, from the argument newInstance stores. With no arguments the Elvis gives 0, and so
     * does getInt when the key is absent.
     */
    internal val workroom_id: Int by lazy { arguments?.getInt("workroom_id") ?: 0 }
    /**
     * One-based page number sent as "page". onLoadMore moves it forward by one and onRefresh sets
     * it back to 1.
     */
    internal var page = 1
    /**
     * Sent as page_size, so each page asks for at most 10 patients.
     */
    private val perPage = 10
    /**
     * Kept in a field so the custom Finish and Cancel buttons can reach the built picker. Each
     * selectTimeDialog call replaces it.
     */
    private var pvTime: TimePickerView? = null
    /**
     * Assigned only in initEventAndData when a permission entry matches workroom_id.
     * sumFilterAndGetPatientList and patientSearchConfigWithScene read config.workroom_id, so they
     * must not run before it is set; initEventAndData calls them only after its isInitialized
     * check.
     */
    internal lateinit var config: PatientTabConfig.DataBean
    /**
     * Index into filterLayoutAdapter.data of the row that a dialog or the date picker writes into.
     * Every such callback checks for -1 and then writes nothing.
     */
    internal var layPosition = -1
    /** Position in the fixed filter bar of the filter whose panel is open; -1 when none is. */
    internal var isFilterSelectPos = -1
    /**
     * filterKeyValue sets this to true whenever a "more" row holds a chosen value; no code here
     * sets it to false.
     */
    internal var isSelectSaasFilter = false
    /**
     * initManageDoctor's tap handler decides a chip's state by comparing its current text colour
     * with this value. A chip drawn in any other colour therefore counts as unselected on the next
     * tap.
     */
    internal val selectedColor = Color.parseColor("#EE7800") // 标签选中
    private val unSelectedColor = Color.parseColor("#000000") // 标签未选中
    /**
     * Each option list below is paired with a list of the chosen options for the same fixed
     * filter.
     */
    internal var optionsManageDoctor: MutableList<PatientSearchConfigResponse.DataDTO.OptionsDTO> = ArrayList() // 管理医生列表
    internal var selectoptionsManageDoctor: MutableList<PatientSearchConfigResponse.DataDTO.OptionsDTO> = ArrayList() // 管理医生选中
    internal var optionsClassifyDisease: MutableList<PatientSearchConfigResponse.DataDTO.OptionsDTO> = ArrayList() // 疾病分类列表
    internal var selectoptionsClassifyDisease: MutableList<PatientSearchConfigResponse.DataDTO.OptionsDTO> = ArrayList() // 疾病分类选中
    internal var optionsPackageStatus: MutableList<PatientSearchConfigResponse.DataDTO.OptionsDTO> = ArrayList() // 服务包状态列表
    internal var selectOptionsPackageStatus: MutableList<PatientSearchConfigResponse.DataDTO.OptionsDTO> = ArrayList() // 服务包状态选中
    internal var optionsTag: MutableList<PatientSearchTag.DataDTO> = ArrayList() // 标签列表
    /**
     * Label options come in groups: optionsTag holds the groups (DataDTO), while this list holds
     * single chosen options from inside them.
     */
    internal var selectoptionsTag: MutableList<PatientSearchTag.DataDTO.OptionsDTO> = ArrayList() // 标签选中
    /**
     * Built on first access by CommonNewAdapterFactory, which by lazy uses as the initializer.
     * That first access happens in initViews.
     */
    internal val commonAdapter: CommonPatientListNewAdapter by lazy(CommonNewAdapterFactory)
    /**
     * Holds the fixed filter configs once initCheckboxFilter runs. sumFilterAndGetPatientList
     * reads its data on every request.
     */
    internal val patientListFilterAdapter: PatientListFilterAdapter by lazy(PatientListFilterAdapterFactory)
    internal var tagAdapter: TagAdapter<PatientSearchConfigResponse.DataDTO.OptionsDTO>? = null
    /**
     * Stays null until initFilterConfig builds the "more" panel. initFilterConfig treats non-null
     * as "already built", and sumFilterAndGetPatientList's safe call skips the panel while it is
     * null.
     */
    internal var filterLayoutAdapter: FilterLayoutAdapter? = null
    internal var selectLabelTagAdapter: SelectLabelTagAdapter? = null

    override fun getLayoutId(): Int = R.layout.fragment_service_pack_patient_list

    override fun initEventAndData() {
        // The workroom (or child workroom) with this id in the saved permissions; the last match wins.
        for (item in SharePreUtils.getProjectPermission(mActivity).data) {
            if (workroom_id == item.workroom_id) config = item
            if (item.has_children) {
                for (child in item.children) {
                    if (workroom_id == child.workroom_id) config = child
                }
            }
        }
        // With no matching workroom, the list is never set up and no request is made. initViews
        // runs first so the refresh listeners and the adapter are in place before page 1 returns.
        // filterLayoutAdapter is still null when that first request is built, so the "more" panel
        // adds nothing to it.
        if (::config.isInitialized) {
            initViews()
            sumFilterAndGetPatientList()
            patientSearchConfigWithScene()
        }
    }

    /**
     * Each button gets a listener built from the view it sits on, 800 and this fragment; let
     * passes the found view in as it.
     */
    override fun onListen() {
        requireView().findViewById<ShapeTextView>(R.id.tv_manage_doctor_filter_reset)
            .let { it.setOnClickListener(OptionFilterResetClickListener(it, 800, this)) }
        requireView().findViewById<ShapeTextView>(R.id.tv_manage_doctor_filter_sumbit)
            .let { it.setOnClickListener(OptionFilterConfirmClickListener(it, 800, this)) }
        requireView().findViewById<LinearLayout>(R.id.ll_manage_doctor_no)
            .let { it.setOnClickListener(OptionFilterHideClickListener(it, 800, this)) }
        requireView().findViewById<ShapeTextView>(R.id.tv_patient_list_tag_reset)
            .let { it.setOnClickListener(TagFilterResetClickListener(it, 800, this)) }
        requireView().findViewById<ShapeTextView>(R.id.tv_patient_list_tag_sumbit)
            .let { it.setOnClickListener(TagFilterConfirmClickListener(it, 800, this)) }
        requireView().findViewById<LinearLayout>(R.id.ll_tag_no_data)
            .let { it.setOnClickListener(TagFilterHideClickListener(it, 800, this)) }
        requireView().findViewById<ShapeTextView>(R.id.csb_confirm)
            .let { it.setOnClickListener(FilterListConfirmClickListener(it, 800, this)) }
        requireView().findViewById<ShapeTextView>(R.id.csb_reset)
            .let { it.setOnClickListener(FilterListResetClickListener(it, 800, this)) }
    }

    private fun initViews() {
        val refreshLayout = requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
        refreshLayout.setOnLoadMoreListener(this)
        refreshLayout.setOnRefreshListener(this)
        // With auto load-more off, a further page is asked for only when the list is pulled up,
        // which calls onLoadMore.
        refreshLayout.setEnableAutoLoadMore(false)
        // Taps on a patient row go to ServicePackPatientItemClickListener, which is given 800 and
        // this fragment.
        commonAdapter.setOnItemClickListener(ServicePackPatientItemClickListener(800, this))
        requireView().findViewById<RecyclerView>(R.id.recycler_view).vertical()
            .divider(PatientListDividerStyle).adapter = commonAdapter
    }

    /** The fixed filter bar and the "more" panel's filters configured for this scene. */
    private fun patientSearchConfigWithScene() {
        // The scene constant picks the service package filter set, and "" is passed as the third
        // argument. The response is handed to ServicePackSearchConfigSubscriber.
        fromNetworks.patientSearchConfigWithScene(config.workroom_id, Constants.scene_studio_service_package_patient_list, "")
            .compose(RxFragmentHelper<PatientSearchConfigWithSceneResponse>().ioMain(mActivity, this, false))
            .subscribe(ServicePackSearchConfigSubscriber(this, requireActivity()))
    }

    fun initCheckboxFilter(response: PatientSearchConfigWithSceneResponse) {
        // A response without data returns early and leaves the bar exactly as it was.
        val data = response.data ?: return
        val filterView = requireView().findViewById<RecyclerView>(R.id.rcv_filter_view)
        if (data.fixed_search_configs != null && data.fixed_search_configs.size > 0) {
            filterView.visibility = View.VISIBLE
            // The grid is given the number of fixed filters.
            filterView.grid(data.fixed_search_configs.size)
            filterView.adapter = patientListFilterAdapter
            // setNewInstance swaps in the new configs. Their select_value_01 fields are what
            // sumFilterAndGetPatientList later sends.
            patientListFilterAdapter.setNewInstance(data.fixed_search_configs)
            // Only taps on ll_item_filter inside an item reach the child click listener registered
            // next.
            patientListFilterAdapter.addChildClickViewIds(R.id.ll_item_filter)
            // The listener receives the whole response data, together with 800 and this fragment.
            // Each call installs a new listener in place of the old one.
            patientListFilterAdapter.setOnItemChildClickListener(ServicePackPatientListFragmentItemClickListener(800, this, data))
        } else {
            // With no fixed filters the bar is hidden, but the adapter is not cleared.
            filterView.visibility = View.GONE
        }
    }

    /**
     * Builds the "more" panel once from the scene's other filters: one row per shown filter, typed
     * as the panel's adapter lays it out (0 title, 1 input, 2 select, 3 checkbox labels, 4 number
     * range, 5 date range). The managing-doctor and label filters have their own panels.
     */
    fun initFilterConfig(filterConfig: List<PatientSearchConfigResponse.DataDTO>?) {
        // Built only once, so a later config response neither rebuilds the panel nor drops the
        // picks the user has already made. A null list also returns early.
        if (filterLayoutAdapter != null || filterConfig == null) return
        val list = ArrayList<FilterLayoutType>()
        for (item in filterConfig) {
            // A hidden filter gets no row, so it can never add a key to the request.
            if (!item.is_show) continue
            when {
                item.type == "title" -> list.add(FilterLayoutType(0, item))
                item.type == "input" -> list.add(FilterLayoutType(1, item))
                item.type == "select" -> list.add(FilterLayoutType(2, item))
                // Example: a select_label filter named "mark" matches none of the branches and
                // gets no row here.
                item.type == "select_label" && item.name != "mark" && item.name != "manage_doctor" ->
                    list.add(FilterLayoutType(3, item))
                // A range filter whose value_type is neither input nor datetime, and any type not
                // listed, gets no row.
                item.type == "range" && item.value_type == "input" -> list.add(FilterLayoutType(4, item))
                item.type == "range" && item.value_type == "datetime" -> list.add(FilterLayoutType(5, item))
            }
        }
        val rcvList = requireView().findViewById<RecyclerView>(R.id.rcv_list)
        rcvList.layoutManager = LinearLayoutManager(mActivity)
        filterLayoutAdapter = FilterLayoutAdapter(mActivity, list)
        // Taps on these four child views of a row go to ServicePackItemChildClickListener. Filter
        // rows are opened from these taps.
        filterLayoutAdapter?.addChildClickViewIds(R.id.rl_select_item, R.id.ll_filter_rang, R.id.range_start, R.id.range_end)
        filterLayoutAdapter?.setOnItemChildClickListener(ServicePackItemChildClickListener(800, this))
        rcvList.adapter = filterLayoutAdapter
    }

    /**
     * Loads the current page with every filter chosen: each fixed filter sends its chosen ids under
     * its own name, and the "more" panel's rows add theirs.
     */
    fun sumFilterAndGetPatientList() {
        // Values are of type Any, so the Int entries (workroom_id, page, page_size) sit beside the
        // String filter values.
        val mapStr = mutableMapOf<String, Any>()
        mapStr["workroom_id"] = config.workroom_id
        mapStr["page"] = page
        mapStr["page_size"] = perPage
        for (item in patientListFilterAdapter.data) {
            // Every fixed filter except the one named Constants.filterKey is sent under its own
            // name. Example: a filter named status holding "1,3" sends status="1,3". An empty
            // value is never put in the map.
            if (item.name != Constants.filterKey && !TextUtils.isEmpty(item.select_value_01)) {
                mapStr[item.name] = item.select_value_01
            }
        }
        // "More" rows are written into the same map after the fixed filters. A row key equal to a
        // fixed filter's name replaces that filter's value.
        filterLayoutAdapter?.data?.forEach { filterLayoutType ->
            filterKeyValue(filterLayoutType, mapStr)
        }
        // Removing through the values view deletes the whole entry. Example: an age row with an
        // empty max drops that key and keeps min. The Int entries never equal "" and always stay.
        mapStr.values.removeAll { it == "" }
        // Re-enables load-more before every request, so after a filter change the new result can
        // be paged even if the old one had reached its last page.
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setNoMoreData(false)
        // The response goes to MoreFilterSubscriber; true is passed to ioMain here, where the
        // option fetches pass false.
        fromNetworks.servicePackagePatientList(mapStr)
            .compose(RxFragmentHelper<ServicePackagePatientListResponse>().ioMain(mActivity, this, true))
            .subscribe(MoreFilterSubscriber(this, mActivity))
    }

    fun patientSearchTag(workroom_id: Int) {
        // Label groups for the workroom, handed to ServicePackTagSearchSubscriber.
        fromNetworks.patientSearchTag(workroom_id)
            .compose(RxFragmentHelper<PatientSearchTag>().ioMain(mActivity, this, false))
            .subscribe(ServicePackTagSearchSubscriber(this, mActivity))
    }

    fun searchManageDoctor(workroom_id: Int) {
        // Managing doctors for the workroom, handed to ServicePackManageDoctorSearchSubscriber.
        fromNetworks.searchManageDoctor(workroom_id)
            .compose(RxFragmentHelper<SearchManageDoctorResponse>().ioMain(mActivity, this, false))
            .subscribe(ServicePackManageDoctorSearchSubscriber(this, mActivity))
    }

    /** Disease classes for the fixed disease-class filter. */
    fun patientSearchTagDisease(workroom_id: Int) {
        fromNetworks.searchTagDisease(workroom_id)
            .compose(RxFragmentHelper<PatientSearchDiseaseResponse>().ioMain(mActivity, this, false))
            .subscribe(ServicePackDiseaseClassSearchSubscriber(this, mActivity))
    }

    /** Disease labels for a disease row of the "more" panel. */
    fun patientSearchTagDisease(workroom_id: Int, strTilte: String, selectId: String?) {
        // strTilte and selectId are passed on to the subscriber, together with the disease list.
        fromNetworks.searchTagDisease(workroom_id)
            .compose(RxFragmentHelper<PatientSearchDiseaseResponse>().ioMain(mActivity, this, false))
            .subscribe(ServicePackDiseaseTagSearchSubscriber(this, strTilte, selectId, mActivity))
    }

    fun searchManagePlan(workroom_id: Int, strTilte: String) {
        // Management plans for the row that was tapped. strTilte is passed on to the subscriber.
        fromNetworks.searchManagePlan(workroom_id)
            .compose(RxFragmentHelper<SearchManagePlanResponse>().ioMain(mActivity, this, false))
            .subscribe(ServicePackManagePlanSearchSubscriber(this, strTilte, mActivity))
    }

    fun patientSearchDiagnosis(workroom_id: Int, strTilte: String, selectId: String?) {
        // Diagnoses, handed to the subscriber with the row title and the id already chosen.
        fromNetworks.patientSearchDiagnosis(workroom_id)
            .compose(RxFragmentHelper<PatientSearchDiagnosisResponse>().ioMain(mActivity, this, false))
            .subscribe(ServicePackDiagnosisSearchSubscriber(this, strTilte, selectId, mActivity))
    }

    fun searchGroupOrganization(workroom_id: Int, strTilte: String) {
        // Follow-up groups for the row, handed to ServicePackGroupOrganizationSearchSubscriber.
        fromNetworks.searchGroupOrganization(workroom_id)
            .compose(RxFragmentHelper<SearchGroupOrganizationResponse>().ioMain(mActivity, this, false))
            .subscribe(ServicePackGroupOrganizationSearchSubscriber(this, strTilte, mActivity))
    }

    fun searchWarningPlan(workroom_id: Int, strTilte: String) {
        // Warning plans for the row, handed to ServicePackWarningPlanSearchSubscriber.
        fromNetworks.searchWarningPlan(workroom_id)
            .compose(RxFragmentHelper<SearchWarningPlanResponse>().ioMain(mActivity, this, false))
            .subscribe(ServicePackWarningPlanSearchSubscriber(this, strTilte, mActivity))
    }

    fun patientSearchProject(workroom_id: Int, strTilte: String, selectId: String?) {
        // Projects, handed to the subscriber with the title and the id already chosen.
        fromNetworks.patientSearchProject(workroom_id)
            .compose(RxFragmentHelper<PatientSearchProjectResponse>().ioMain(mActivity, this, false))
            .subscribe(ServicePackProjectSearchSubscriber(this, strTilte, selectId, mActivity))
    }

    /** Fills the open option panel (managing doctors, disease classes or package states). */
    fun initManageDoctor(options: List<PatientSearchConfigResponse.DataDTO.OptionsDTO>) {
        val flowLayout = requireView().findViewById<TagFlowLayout>(R.id.manage_doctor_tag_flowlayout)
        // Multi-line, so a long option list wraps rather than staying on one row.
        flowLayout.setSingleLine(false)
        // A new adapter for each call, so the panel shows only the options passed in this time.
        tagAdapter = ServicePackManageDoctorTagAdapter(options, this)
        flowLayout.adapter = tagAdapter
        // A tap flips both the chip's look and the option's select flag in place. The submit
        // listeners can therefore read the choice from options.
        flowLayout.setOnTagClickListener(TagFlowLayout.OnTagClickListener { view, position, _ ->
            val tvTagName = view.findViewById<TextView>(R.id.tv_name)
            val clParent = view.findViewById<ConstraintLayout>(R.id.cl_bg)
            // Example: a chip drawn in selectedColor turns grey on the next tap, and its option's
            // select becomes false.
            if (tvTagName.currentTextColor == selectedColor) {
                tvTagName.setTextColor(unSelectedColor)
                clParent.setBackgroundResource(R.drawable.shape_tag_bg_grey)
                options[position].setSelect(false)
            } else {
                tvTagName.setTextColor(selectedColor)
                clParent.setBackgroundResource(R.drawable.shape_tag_bg_selected)
                options[position].setSelect(true)
            }
            false
        })
    }

    fun initSelectLabelTag(options: List<PatientSearchTag.DataDTO>) {
        // A new adapter for each call; it gets a mutable copy of the label groups.
        selectLabelTagAdapter = SelectLabelTagAdapter()
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.rcv_patient_list_tag_filter)
        recyclerView.layoutManager = LinearLayoutManager(mActivity)
        recyclerView.adapter = selectLabelTagAdapter
        selectLabelTagAdapter?.setNewInstance(options.toMutableList())
    }

    /**
     *  集合筛选数据遍历
     */
    fun filterKeyValue(
        filterLayoutType: FilterLayoutType,
        mapStr: MutableMap<String, Any>
    ) {
        // Title and input rows add nothing to the request.
        if (filterLayoutType.data.type == "title" || filterLayoutType.data.type == "input") { // 标题与输入框
        } else if (filterLayoutType.data.type == "select_label") { // 勾选
            // For the "mark" row, a checked option only marks the filter as active. No key is
            // added to the map; tag ids travel through tagStrId under "mark" instead.
            if (filterLayoutType.data.name == "mark") {
                filterLayoutType.data.tagOptions.forEachIndexed { tagOptionsIndex, item ->
                    item.options.forEachIndexed { itemIndex, items ->
                        if (items.select) {
                            isSelectSaasFilter = true
                        }
                    }
                }
            } else {
                // Example: options with ids 2, 5 and 7 where 2 and 7 are checked put name = "2,7".
                // A row with no checked option adds no key at all.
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
            // Either value being non-empty highlights the filter. Only select_value_01 is sent,
            // under the row's own name; an empty value is later pruned by initDataMoreFilter.
            if (!TextUtils.isEmpty(filterLayoutType.data.select_value_01) || !TextUtils.isEmpty(filterLayoutType.data.select_value_02)) {
                isSelectSaasFilter = true
            }
            // The key is written even when select_value_01 is empty.
            mapStr[filterLayoutType.data.name] = filterLayoutType.data.select_value_01
        } else if (filterLayoutType.data.type == "range") { // 范围
            // Range rows write two keys named by range_ref. For example, an age row sends its
            // min_age name with select_value_01 and its max_age name with select_value_02. Only a
            // non-empty lower bound highlights the filter.
            if (filterLayoutType.data.name == "age") {
                Log.d("ddddd",
                    "key === ${filterLayoutType.data.range_ref.min_age.name}value" + filterLayoutType.data.select_value_01
                )
                Log.d("ddddd",
                    "key === ${filterLayoutType.data.range_ref.max_age.name}value" + filterLayoutType.data.select_value_02
                )
                mapStr[filterLayoutType.data.range_ref.min_age.name] = filterLayoutType.data.select_value_01
                mapStr[filterLayoutType.data.range_ref.max_age.name] = filterLayoutType.data.select_value_02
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
                // A range row whose name is not age, join_date or visit_date adds no keys and
                // never sets isSelectSaasFilter.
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
        // Mirrors filterKeyValue. It clears the check marks and selected values for each row type,
        // so the next submit sends none of them. Title and input rows are left alone.
        if (filterLayoutType.data.type == "title" || filterLayoutType.data.type == "input") { // 标题与输入框
        } else if (filterLayoutType.data.type == "select_label") { // 勾选
            if (filterLayoutType.data.name == "mark") {
                filterLayoutType.data.tagOptions.forEachIndexed { tagOptionsIndex, item ->
                    item.options.forEachIndexed { itemIndex, items ->
                        if (items.select) {
                            // Writing through the indexes changes the same option objects that
                            // filterKeyValue reads on the next submit.
                            filterLayoutType.data.tagOptions[tagOptionsIndex].options[itemIndex].select =
                                false
                        }
                    }
                }
            } else {
                filterLayoutType.data.options.forEachIndexed { index, item ->
                    if (item.select) {
                        // Clears every checked option of the row, so its key is left out of the
                        // next request.
                        filterLayoutType.data.options[index].select = false
                    }
                }
            }
        } else if (filterLayoutType.data.type == "select") { // 单选-心率
            filterLayoutType.data.select_value_01 = ""
            filterLayoutType.data.select_value_02 = ""
            // For select rows backed by an API, only the two stored values are cleared. Local
            // option lists also have their check marks removed.
            if (filterLayoutType.data.is_api) {
            } else {
                if (filterLayoutType.data.options != null && filterLayoutType.data.options.size > 0) {
                    filterLayoutType.data.options.forEachIndexed { index, item ->
                        if (item.select) {
                            filterLayoutType.data.options[index].select = false
                        }
                    }
                }
            }
        } else if (filterLayoutType.data.type == "range") { // 范围
            if (filterLayoutType.data.name == "age") {
                filterLayoutType.data.select_value_01 = ""
                filterLayoutType.data.select_value_02 = ""
            } else if (filterLayoutType.data.name == "join_date") {
                filterLayoutType.data.select_value_01 = ""
                filterLayoutType.data.select_value_02 = ""
            } else if (filterLayoutType.data.name == "visit_date") {
                // Only these three names are cleared, which are the same three that filterKeyValue
                // sends.
                filterLayoutType.data.select_value_01 = ""
                filterLayoutType.data.select_value_02 = ""
            }
        }
    }

    /**
     * 管理方案弹窗
     */
    fun commonCommonManagePlanDialog(
        data: List<SearchManagePlanResponse.DataDTO>?,
        strTilte: String
    ) {
        // data may be null and is passed to the dialog as it is.
        val commonDialogFactory = CommonManagePlanDialog(data, mActivity, strTilte)
        commonDialogFactory.setClicklistener(object : CommonManagePlanDialog.ClickListenerInterface {
            override fun onSelect(type_key: String, type_name: String, position: Int) {
                val data = filterLayoutAdapter?.data
                // layPosition is the filter row that opened this dialog, and -1 means no row. The
                // chosen key goes into select_value_01, which is sent to the server, and the label
                // goes into select_value_02, which is shown.
                if (data != null && layPosition != -1) {
                    data[layPosition].data.select_value_01 = type_key
                    data[layPosition].data.select_value_02 = type_name
                    // Redraws only the changed row, so the row shows the new select_value_02
                    // label.
                    filterLayoutAdapter?.notifyItemChanged(layPosition)
                }
            }
            // Closing the dialog without a choice changes nothing, and the row keeps its earlier
            // values.
            override fun onDismiss() {
            }
        })
        commonDialogFactory.show()
    }

    /**
     * 最近就诊弹窗
     */
    fun commonSearchDiagnosisDialog(options: List<PatientSearchDiagnosisResponse.DataDTO>, strTilte: String, selectId: String?) {
        // A null selectId becomes "". The callback closes the dialog itself, even when no row is
        // written.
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
            selectId ?: "")
        commonDialogFactory.show()
    }

    /**
     * 随访团队弹窗
     */
    fun commonGroupOrganizationDialog(data: List<SearchGroupOrganizationResponse.DataDTO>?, strTilte: String) {
        // Follows the same pattern as the management plan dialog: the key goes to select_value_01
        // and the name to select_value_02 of the row at layPosition.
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

    /**
     * 预警方案弹窗
     */
    fun commonWarningPlanDialog(data: List<SearchWarningPlanResponse.DataDTO>?, strTilte: String) {
        // Follows the same pattern again, for warning plans.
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

    /**
     * 最近参加项目弹窗
     */
    fun commonSearchProjectCheckbox(options: List<PatientSearchProjectResponse.DataDTO>, strTilte: String, selectId: String?) {
        // The project choice arrives as status1 (sent) and result (shown), and the callback closes
        // the dialog.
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
            selectId ?: "")
        commonDialogFactory.show()
    }

    /**
     * 诊断弹窗
     */
    fun commonSearchTagDisease(options: List<PatientSearchConfigResponse.DataDTO.OptionsDTO>, strTilte: String, selectId: String?) {
        // The diagnosis choice is written the same way. selectId is passed so the dialog can start
        // from the earlier choice.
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
            selectId ?: "")
        commonDialogFactory.show()
    }

    /**
     * 心律弹窗
     */
    fun commonCommonBpRhythmDialog(options: List<PatientSearchConfigResponse.DataDTO.OptionsDTO>, strTilte: String) {
        // type_key arrives as an Int here, unlike the String keys of the other dialogs.
        val commonDialogFactory = CommonBpRhythmDialog(options, mActivity, strTilte)
        commonDialogFactory.setClicklistener(object : CommonBpRhythmDialog.ClickListenerInterface {
            override fun onSelect(type_key: Int, type_name: String, position: Int) {
                val data = filterLayoutAdapter?.data
                if (data != null && layPosition != -1) {
                    Log.d("ddddd","心律${type_key}")
                    // A type_key of -1 stands for no rhythm chosen and is stored as "", so the
                    // empty-value pruning leaves it out of the request.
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
        // Always passes "" where the other checkbox dialogs pass a selectId.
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
        // The soft keyboard is forced closed before the picker appears.
        KeyBoardUtils.hideInputForce(mActivity)
        //时间选择器，显示年、月、日
        val selectedDate = Calendar.getInstance()
        val startDate = Calendar.getInstance()
        // Sets year 1970, month 0 (January) and day 1 through Calendar's indexed setter. Together
        // with selectedDate this bounds the picker from 1970-01-01 to today.
        startDate[1970, 0] = 1
        // The picker shows year, month and day only, as setType below sets. It is limited to
        // 1970-01-01 through today and opens on selectStartTime when one is given. It is attached
        // to the activity's content view.
        pvTime = TimePickerBuilder(mActivity) { date: Date, v: View? ->
            val strDate = StringsUtil.getTimeYm(date)
            // 0 writes the picked date as the range start in select_value_01, and 1 writes it as
            // the end in select_value_02. Any other value leaves both unchanged.
            if (start_end_time == 0) {
                // Writes into the row at layPosition, the same as the dialogs do.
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
            // Finish and Cancel come from the custom layout, not from the picker's default
            // buttons.
            val tvSubmit =
                v.findViewById<TextView>(R.id.tv_finish)
            val ivCancel = v.findViewById<TextView>(R.id.tv_cancel)
            // pvTime is assigned by build() before show(), so it is set by the time either button
            // is tapped.
            tvSubmit.setOnClickListener {
                VdsAgent.lambdaOnClick(it)
                // returnData fires the TimePickerBuilder callback above with the chosen date
                // before the picker closes. Cancel only closes it, so nothing is written.
                pvTime!!.returnData()
                pvTime!!.dismiss()
            }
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
        // The safe call skips showing if build left pvTime null.
        pvTime?.show()
    }

    /**
     * Example: with page 2 loaded, pulling up requests page 3 with the same filters.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        page++
        sumFilterAndGetPatientList()
    }

    /**
     * A refresh keeps every filter and only goes back to page 1.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        sumFilterAndGetPatientList()
    }

    companion object {
        /**
         * Stores the id under the key that workroom_id reads lazily. A fragment made without this
         * gets 0.
         */
        fun newInstance(workroom_id: Int): ServicePackPatientListFragment {
            val fragment = ServicePackPatientListFragment()
            val args = Bundle()
            args.putInt("workroom_id", workroom_id)
            fragment.arguments = args
            return fragment
        }
    }
}
