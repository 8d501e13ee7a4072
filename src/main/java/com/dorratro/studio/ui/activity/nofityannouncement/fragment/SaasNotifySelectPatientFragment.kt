/*
 * Lists a workroom's patients, lets the user search and filter them and, in selection mode, tick
 * patients as recipients of a notice. The chosen scope is either written back into the passed
 * SelectOptionsBean and posted on EventBus, or handed to a send-channel dialog or the notice
 * release screen. initEventAndData finds the workroom's PatientTabConfig, builds the views,
 * restores an earlier selection and fetches the scene's search configuration. Every list load goes
 * through getPatientListRequestMap, which rebuilds mapRequest from the keyword, paging and both
 * filter adapters. Selection is tracked twice: isAllSelected with the excluded and selected row
 * lists, and the selected/UnSelected lists inside selectData.
 */
package com.dorratro.studio.ui.activity.nofityannouncement.fragment

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.dorratro.doctor.R
import com.dorratro.doctor.entity.GroupCreateBean
import com.dorratro.doctor.entity.MessageJumpEvent
import com.dorratro.doctor.fragment.BaseNewFragment
import com.dorratro.doctor.network.AdaptCallBackSubscriber
import com.dorratro.doctor.network.HltNetworkUtil
import com.dorratro.doctor.rx.RxFragmentHelper
import com.dorratro.doctor.utils.Constants
import com.dorratro.doctor.utils.IntegerParserUtils
import com.dorratro.doctor.utils.JumpHelper
import com.dorratro.doctor.utils.KeyBoardUtils
import com.dorratro.doctor.utils.SharePreUtils
import com.dorratro.doctor.utils.StringsUtil
import com.dorratro.doctor.utils.Utils
import com.dorratro.doctor.view.CommonShapeButton
import com.dorratro.studio.adapter.home.FilterLayoutAdapter
import com.dorratro.studio.adapter.patient.CommonChoosePatientListNewAdapter
import com.dorratro.studio.adapter.patient.PatientListFilterAdapter
import com.dorratro.studio.ext.divider
import com.dorratro.studio.ext.grid
import com.dorratro.studio.ext.vertical
import com.dorratro.studio.model.NoticeScopeInfo
import com.dorratro.studio.model.NoticeScopeInfo.DataBean.ScopeBean.SelectOptionsBean
import com.dorratro.studio.model.PatientTabConfig
import com.dorratro.studio.model.StudioPatientListDetailReturn
import com.dorratro.studio.model.StudioPatientListReturn
import com.dorratro.studio.model.filter.FilterLayoutType
import com.dorratro.studio.model.notice.RequestNoticeAllSelectId
import com.dorratro.studio.model.patient.PatientSearchConfigResponse
import com.dorratro.studio.model.patient.PatientSearchConfigWithSceneResponse
import com.dorratro.studio.model.patient.PatientSearchAbnormalResponse
import com.dorratro.studio.model.patient.PatientSearchDiseaseResponse
import com.dorratro.studio.model.patient.SearchManageDoctorResponse
import com.dorratro.studio.model.patient.PatientSearchDiagnosisResponse
import com.dorratro.studio.model.patient.PatientSearchProjectResponse
import com.dorratro.studio.model.patient.PatientSearchTag
import com.dorratro.studio.model.patient.SearchGroupOrganizationResponse
import com.dorratro.studio.model.patient.SearchManagePlanResponse
import com.dorratro.studio.model.patient.SearchWarningPlanResponse
import com.dorratro.studio.ui.activity.adapter.SelectAbnomalStatusAdapter
import com.dorratro.studio.ui.activity.adapter.SelectLabelTagAdapter
import com.dorratro.studio.ui.activity.patient.InterventionPatientNoticeReleaseActivity
import com.dorratro.studio.ui.activity.servicegroup.ServiceGroupType
import com.dorratro.studio.ui.view.customtag.TagAdapter
import com.dorratro.studio.ui.view.customtag.TagFlowLayout
import com.dorratro.studio.ui.view.dialog.InterventionPatientChannelsDialog
import com.dorratro.studio.ui.view.dialog.ServiceGroupSelectionDialog
import com.dorratro.studio.ui.view.dialog.filter.CommonBpRhythmDialog
import com.dorratro.studio.ui.view.dialog.filter.CommonGroupOrganizationDialog
import com.dorratro.studio.ui.view.dialog.filter.CommonManagePlanDialog
import com.dorratro.studio.ui.view.dialog.filter.CommonPatientSearchDialog
import com.dorratro.studio.ui.view.dialog.filter.CommonSaasManageDoctorDialog
import com.dorratro.studio.ui.view.dialog.filter.CommonSearchDiagnosisDialog
import com.dorratro.studio.ui.view.dialog.filter.CommonSearchTagDiseaseDialog
import com.dorratro.studio.ui.view.dialog.filter.CommonSelectFilterDialog
import com.dorratro.studio.ui.view.dialog.filter.CommonWarningPlanDialog
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.hjq.shape.view.ShapeButton
import com.hjq.shape.view.ShapeTextView
import com.prinozo.libcommon.baseinterface.iFilterResult2ParamCallback
import com.prinozo.util.ToastUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationInfo
import com.tencent.qcloud.tuikit.tuiconversation.classicui.util.TUIConversationUtils
import com.tencent.qcloud.tuikit.tuisearch.bean.MessageInfo
import java.io.Serializable
import java.util.ArrayList
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.Objects
import java.util.concurrent.TimeUnit
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subjects.PublishSubject
import rx.subscriptions.CompositeSubscription
import com.dorratro.studio.ext.singleClick
import com.dorratro.studio.ext.singleOnChildItemClick
import com.dorratro.studio.ext.singleOnItemClick


/**
 * The fragment is its own pull-to-refresh and load-more listener; initViews attaches it to the
 * SmartRefreshLayout, and both callbacks rebuild the request through getPatientListRequestMap.
 */
class SaasNotifySelectPatientFragment : BaseNewFragment(), OnRefreshListener, OnLoadMoreListener {
    /**
     * This comes from the arguments written by newInstance, and falls back to 0 when there are
     * none. It selects the PatientTabConfig in initEventAndData and is sent as workroom_id when a
     * service group is created.
     */
    internal val workroom_id by lazy { arguments?.getInt("workroom_id") ?: 0 }
    /**
     * This is read only for the jumpToAct extra and for the workroom_type == 2 abnormal_status
     * preset in initDefLocalData. The channel dialog takes its type from config.workroom_type
     * instead.
     */
    private val workroom_type by lazy { arguments?.getInt("workroom_type") ?: 0 }
    private val isDocTeam by lazy { arguments?.getBoolean("isDocTeam") ?: false }
    /**
     * This only matters in onResume when the fragment was not opened from the patient notice flow;
     * there it decides whether csb_cancel is visible.
     */
    private val isTitleMore by lazy { arguments?.getBoolean("isTitleMore") ?: false }
    /**
     * The scope bean handed in by the caller, or null when none was passed. Its selected,
     * UnSelected and allType fields are changed in place by setAllSelected, selectData(),
     * resetSelectData and initSelectDataDefaultData. The csb_add handler in onListen posts this
     * same object back.
     */
    internal val selectData by lazy {
        arguments?.getSerializable("data") as NoticeScopeInfo.DataBean.ScopeBean.SelectOptionsBean?
    }
    /**
     * If the argument is missing, -99 is used. It is sent as group_id on every list request.
     */
    private val groupId by lazy { arguments?.getInt("groupId") ?: -99 }
    private val group by lazy { arguments?.getString("group") ?: "" }
    private val groupKey by lazy { arguments?.getString("groupKey") ?: "" }
    /**
     * Compared with Constants scene values to decide three things: single-select doctor tags, the
     * service_status=0 request key and the package_status default. It also sets the adapter's
     * second constructor flag.
     */
    private val scene by lazy { arguments?.getString("scene") ?: "" }
    var canEidtList = false
    private var pvTime: TimePickerView? = null
    /**
     * Set only by the "InterventionPatientNoticeReleaseActivity.cancel" event. When true,
     * onMessageEventClick goes to jumpToAct instead of the channel dialog, and onResume hides
     * csb_cancel.
     */
    var isFromPatientNotice = false
    /**
     * Pages start at 1. Refresh, a new search keyword and the initial load all reset the page to
     * 1, and onLoadMore increments it before asking for the next page.
     */
    var page = 1
    private var perPage = 20
    /**
     * Starts at 2 and is replaced by config.id once the workroom config is found; it is sent as
     * "tab".
     */
    private var tab = 2
    /**
     * Rows the user unticked while all-select was on. Its size is subtracted from totalCountPerson
     * for the button label, and it is passed on as the exclusion list. changeSelectNumber keeps it
     * disjoint from selectAdapterData.
     */
    var exculedAdapterData: MutableList<StudioPatientListReturn.DataBean.ItemsBean> =
        mutableListOf()
    /**
     * Rows ticked individually, or every loaded row added by setAllSelected under all-select.
     * onMessageEventClick refuses to continue while it is empty.
     */
    var selectAdapterData: MutableList<StudioPatientListReturn.DataBean.ItemsBean> =
        mutableListOf()

    /**
     * Holds the last request built by getPatientListRequestMap. It is null before the first load,
     * yet onMessageEventClick and selectData() dereference it with !!. Blank values are stripped
     * from it in place once requestPatientList runs.
     */
    private var mapRequest: MutableMap<String, Any>? = null

    /**
     * Passed unchanged to InterventionPatientNoticeReleaseActivity as the "type" extra.
     */
    var sendType: String = ""

    /**
     * Selection mode. initEventAndData reads it from the arguments before initViews uses it, the
     * "isShowSelect" event switches it on, and cancel switches it off.
     */
    private var isShowSelect = false
    /**
     * Index into filterLayoutAdapter of the row the open picker belongs to. Every picker callback
     * writes its result only into that row, and does nothing while the index is -1.
     */
    var layPosition = -1
    /**
     * The doctor tag flow keeps no separate flag per view; a tag counts as selected exactly when
     * its text colour equals this value.
     */
    val selectedColor = Color.parseColor("#EE7800")
    private val unSelectedColor = Color.parseColor("#000000")


    // 患者管理种类的下的患者类型
    var optionsTag: MutableList<PatientSearchTag.DataDTO> = mutableListOf()
    var selectoptionsTag: MutableList<PatientSearchTag.DataDTO.OptionsDTO> = mutableListOf()

    // 患者类型管理医生
    var manageDoctorStr: String = ""

    // 患者类型管理医生
    var manageDoctorStrId: String = ""

    // 标签
    var tagStr: String = ""

    /**
     * Total patient count behind the all-select label. Under all-select the label shows total
     * minus excluded, for example 50 - 3 gives (47).
     */
    var totalCountPerson: Int = 0

    /**
     * The adapter is created lazily, so isShowSelect is captured at first access. Later mode
     * changes reach it through isEidtStatus followed by notifyDataSetChanged.
     */
    internal val commonChoosePatientListAdapter by lazy {
        CommonChoosePatientListNewAdapter(
            isShowSelect,
            scene == Constants.scene_consult_order_patient_list,
        )
    }
    /**
     * Current search keyword, sent as "keywords". The debounced search pipeline and
     * initSelectDataDefaultData both set it.
     */
    var keyWork: String = ""
    /**
     * A second Retrofit service, created in onCreate, used only for the service-group type list
     * and for group creation.
     */
    private lateinit var hltFromNetwork: HltNetworkUtil.FromNetwork

    // 对应的标签
    var tagAdapter: TagAdapter<PatientSearchConfigResponse.DataDTO.OptionsDTO>? = null

    internal val patientListFilterAdapter by lazy {
        PatientListFilterAdapter()
    }
    /**
     * Exposed as a function so that initDefFixedSearchConfigs and initDefLocalData can read the
     * fixed filter row through one accessor.
     */
    fun getPatientListFilterAdapter(): PatientListFilterAdapter = patientListFilterAdapter
    /**
     * Index of the fixed filter item most recently matched while defaults were being applied. Each
     * match overwrites it before that item's select values are written.
     */
    var isFilterSelectPos = -1

    // 患者筛选数据
    // 病种
    var selectoptionsClassifyDisease = mutableListOf<PatientSearchConfigResponse.DataDTO.OptionsDTO>()
    var optionsClassifyDisease = mutableListOf<PatientSearchConfigResponse.DataDTO.OptionsDTO>()
    var selectoptionsManageDoctor = mutableListOf<PatientSearchConfigResponse.DataDTO.OptionsDTO>()
    var optionsManageDoctor = mutableListOf<PatientSearchConfigResponse.DataDTO.OptionsDTO>()

    // 打包状态
    var selectOptionsPackageStatus = mutableListOf<PatientSearchConfigResponse.DataDTO.OptionsDTO>()
    var optionsPackageStatus = mutableListOf<PatientSearchConfigResponse.DataDTO.OptionsDTO>()

    /**
     * 患者异常状态 接收人状态和消息内容
     */
    private var optionsAbnormalStatus = mutableListOf<PatientSearchConfigResponse.DataDTO.OptionsDTO>()
    private var selectOptionsAbnormalStatus = mutableListOf<PatientSearchConfigResponse.DataDTO.OptionsDTO>()

    private val disposables = CompositeSubscription()
    private val queryPublisher = PublishSubject.create<String>()

    //异常标签4种
    lateinit var selectAbnomalStatusAdapter0: SelectAbnomalStatusAdapter
    lateinit var selectAbnomalStatusAdapter1: SelectAbnomalStatusAdapter
    lateinit var selectAbnomalStatusAdapter2: SelectAbnomalStatusAdapter
    lateinit var selectAbnomalStatusAdapter3: SelectAbnomalStatusAdapter
    var selectLabelTagAdapter: SelectLabelTagAdapter? = null
    /**
     * Set to true whenever any SaaS filter row holds a value. It decides whether the
     * Constants.filterKey summary item shows its label. No code in this class sets it back to
     * false.
     */
    var isSelectSaasFilter = false // 筛选值 是否进行筛选

    var filterLayoutAdapter: FilterLayoutAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        // hltFromNetwork must exist before imGroupCreateShow or imGroupCreate is called; both
        // dereference it with !!.
        hltFromNetwork =
            HltNetworkUtil.getRetrofit().create(HltNetworkUtil.FromNetwork::class.java)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * csb_cancel is shown only when the fragment is not from the patient notice flow and
     * isTitleMore is true; in every other case it is INVISIBLE, which keeps its layout space.
     */
    override fun onResume() {
        super.onResume()
        if (isFromPatientNotice) {
            requireView().findViewById<ShapeButton>(R.id.csb_cancel).visibility = View.INVISIBLE
        } else {
            if (!isTitleMore) {
                requireView().findViewById<ShapeButton>(R.id.csb_cancel).visibility = View.INVISIBLE
            } else {
                requireView().findViewById<ShapeButton>(R.id.csb_cancel).visibility = View.VISIBLE
            }
        }
    }

    /**
     * Leaves selection mode. It turns all-select off and empties selectData's lists through
     * setAllSelected(false), resets the icon and label, clears both row lists and hides the bottom
     * bar.
     */
    private fun cancel() {
        this.isShowSelect = false
        this.isAllSelected = false
        this.setAllSelected(false)
        requireView().findViewById<ImageView>(R.id.iv_all).setImageResource(
            R.mipmap.group_invite_unselected
        )
        // setAllSelected has already relabelled the button; this line overwrites that label, so no
        // count suffix remains.
        requireView().findViewById<CommonShapeButton>(R.id.csb_add).setText("确定")
        exculedAdapterData.clear()
        selectAdapterData.clear()
        commonChoosePatientListAdapter.isEidtStatus = isShowSelect
        commonChoosePatientListAdapter.notifyDataSetChanged()
        requireView().findViewById<LinearLayout>(R.id.cl_bottom).visibility =
            if (isShowSelect) View.VISIBLE else View.GONE
        // Installing an empty listener means row taps do nothing after cancelling; the earlier
        // select or patient-file listener is gone.
        commonChoosePatientListAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
            }
        })
    }


    // Reads the number inside the first "(...)" of the text, e.g. "name(12)" gives 12.
    private fun extractNumber(input: String): Int? {
        val regex = Regex("\\((\\d+)\\)")
        val matchResult = regex.find(input)
        // Returns null when there is no parenthesised number. For example "确定(12)" gives 12 and
        // "确定" gives null. Digits too long for an Int make toInt throw.
        return matchResult?.groups?.get(1)?.value?.toInt()
    }

    /**
     * Any Boolean posted with this tag enters selection mode, whatever its value. It also rebinds
     * csb_cancel and csb_add.
     */
    @Subscriber(tag = "isShowSelect")
    fun onMessageEvent(event: Boolean) {
        this.isShowSelect = true
        commonChoosePatientListAdapter.isEidtStatus = isShowSelect
        commonChoosePatientListAdapter.notifyDataSetChanged()
        requireView().findViewById<LinearLayout>(R.id.cl_bottom).visibility =
            if (isShowSelect) View.VISIBLE else View.GONE
        // As in cancel, rows get a no-op click listener, so after this event individual row taps
        // are ignored.
        commonChoosePatientListAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
            }
        })
        requireView().findViewById<ShapeButton>(R.id.csb_cancel).setOnClickListener {
            cancel()
        }
        // This replaces the csb_add handler installed in onListen. The add button now runs
        // onMessageEventClick instead of storing into selectData and finishing the activity.
        requireView().findViewById<CommonShapeButton>(R.id.csb_add).setOnClickListener {
            onMessageEventClick()
        }
    }


    // ---- from piece .2



    override fun initEventAndData() {
        // isShowSelect has to be read here, before initViews, which picks the row click listener,
        // the divider margin and the bottom bar visibility from it.
        isShowSelect = arguments?.getBoolean("isShowSelect") ?: false
        // Keystrokes pass distinctUntilChanged first, then a 500 ms debounce. For example, typing
        // "a" then "ab" quickly lets only "ab" through after the pause. switchMap with just passes
        // the value through, and observeOn moves the reload onto the main thread.
        val subscribe = queryPublisher
            .distinctUntilChanged()  //只有在数据源 Observable 发送的值与后继 Observable 发送的值不同的情况下才发送值
            .debounce(500, TimeUnit.MILLISECONDS)  //延迟
            .switchMap<String> { s -> Observable.just(s) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { s ->
                keyWork = s
                // A new keyword means a new result set, so previously excluded user ids are
                // dropped before page 1 is requested.
                resetSelectData()
                page = 1
                getPatientListRequestMap()
            }
        disposables.add(subscribe)

        // Scans every top-level permission entry and, for entries with children, each child. The
        // last entry whose workroom_id matches becomes config.
        val data = SharePreUtils.getProjectPermission(mActivity).data
        data.forEach {
            if (workroom_id == it.workroom_id) {
                config = it
            }
            if (it.has_children) {
                it.children.forEach { childit ->
                    if (workroom_id == childit.workroom_id) {
                        config = childit
                    }
                }
            }
        }
        // If no entry matched, config stays uninitialised. Then no views are set up, no defaults
        // are restored and no search configuration is requested.
        if (this::config.isInitialized) {
            tab = config.id
            initViews()
            // The earlier selection is restored before the config request, so mapRequestFilter and
            // keyWork already hold the saved values when the filter defaults are applied.
            if (isShowSelect) {
                initSelectDataDefaultData()
            }
            patientSearchConfigWithScene()
        }

    }

    /**
     * The all-select icon flips isAllSelected only when the list has rows. Both row lists are
     * still cleared, and setAllSelected is applied with the current flag, even when the list is
     * empty.
     */
    override fun onListen() {
        requireView().findViewById<ImageView>(R.id.iv_all).setOnClickListener {
            if (commonChoosePatientListAdapter.data.size > 0) {
                isAllSelected = !isAllSelected
                requireView().findViewById<ImageView>(R.id.iv_all).setImageResource(
                    when (isAllSelected) {
                        true -> {
                            R.mipmap.warning_hook_selected
                        }

                        false -> {
                            R.mipmap.group_invite_unselected
                        }
                    }
                )
            }
            exculedAdapterData.clear()
            selectAdapterData.clear()
            Log.d(
                "TAG", "onListen: ${commonChoosePatientListAdapter.data.size}"
            )
            setAllSelected(isAllSelected)
        }
        //确定
        requireView().findViewById<CommonShapeButton>(R.id.csb_add).setOnClickListener {
            //直接发到列表页
            selectData()
            // Only reached while the onListen handler is still installed. selectData() writes the
            // scope into the bean, the bean is posted with this tag, and the activity closes.
            selectData?.let { EventBus.getDefault().post(it, "NoticeReleaseActivity.Refresh") }
            activity?.finish()
        }
        //输入框发生改变
        requireView().findViewById<EditText>(R.id.et_search).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Every text change goes into the publisher; the pipeline built in initEventAndData
            // does the debouncing and the reload.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                queryPublisher.onNext(s.toString())
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
    }

    //初始化RecyclerView
    private fun initViews() {
        //下拉刷新
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
            .setOnLoadMoreListener(this)
        // Pull-to-refresh and load-more both call back into this fragment. Auto load-more is
        // turned off below, so the page only advances on an explicit pull.
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
            .setEnableRefresh(true)
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
            .setOnRefreshListener(this)
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
            .setEnableAutoLoadMore(false)
        // Filter panel buttons are wired before the list adapter is attached.
        initDoctorTagFilter()
        if (isShowSelect) {
            // In selection mode a tap toggles the row in selectData's selected / UnSelected lists.
            commonChoosePatientListAdapter.setOnItemClickListener(SelectItemClickListener(800, this))
        } else {
            // Outside selection mode a tap opens the patient file.
            commonChoosePatientListAdapter.setOnItemClickListener(SaasNotifyPatientFileItemClickListener(800, this))
        }
        //新建聊天
        commonChoosePatientListAdapter.addChildClickViewIds(R.id.tv_create_group, R.id.tv_read_group)
        // tv_create_group and tv_read_group must be registered as child click ids, or the child
        // listener never fires for them.
        commonChoosePatientListAdapter.setOnItemChildClickListener(SingleItemChildClickListener(800, this))
        requireView().findViewById<RecyclerView>(R.id.recycler_view).vertical()
        // The divider is inset further from the left in selection mode (100) than in normal mode
        // (65). Dividers are hidden after the last item and on invisible rows.
        requireView().findViewById<RecyclerView>(R.id.recycler_view).divider {
            setColor(Color.parseColor("#80DDDDDD"))
            setDivider(1, true)
            if (isShowSelect) {
                setMargin(100, 0, true)
            } else {
                setMargin(65, 0, true)
            }
            setIncludeVisible(false)
            setEndVisible(false)
        }
        requireView().findViewById<RecyclerView>(R.id.recycler_view)
            .setAdapter(commonChoosePatientListAdapter)
        // The bottom bar holding csb_add and the all-select icon is shown only in selection mode.
        requireView().findViewById<LinearLayout>(R.id.cl_bottom).visibility =
            if (isShowSelect) View.VISIBLE else View.GONE
    }

    /**
     * 设置筛选选中状态
     */
    fun initDoctorTagFilter() {
        // Each button of the manage-doctor, tag, abnormal and SaaS filter panels gets its handler,
        // all throttled to one click per 800 ms.
        requireView().findViewById<ShapeTextView>(R.id.tv_manage_doctor_filter_reset).let { it.setOnClickListener(OptionFilterResetClickListener(it, 800, this)) }
        requireView().findViewById<ShapeTextView>(R.id.tv_manage_doctor_filter_sumbit).let { it.setOnClickListener(OptionFilterConfirmClickListener(it, 800, this)) }
        requireView().findViewById<LinearLayout>(R.id.ll_manage_doctor_no).let { it.setOnClickListener(OptionFilterHideClickListener(it, 800, this)) }
        requireView().findViewById<ShapeTextView>(R.id.tv_patient_list_tag_reset).let { it.setOnClickListener(SaasNotifyTagFilterResetClickListener(it, 800, this)) }
        requireView().findViewById<ShapeTextView>(R.id.tv_patient_list_tag_sumbit).let { it.setOnClickListener(SaasNotifyTagFilterConfirmClickListener(it, 800, this)) }
        requireView().findViewById<LinearLayout>(R.id.ll_tag_no_data).let { it.setOnClickListener(SaasNotifyTagFilterHideClickListener(it, 800, this)) }
        requireView().findViewById<ShapeTextView>(R.id.tv_patient_list_abnomal_reset).let { it.setOnClickListener(AbnormalFilterResetClickListener(it, 800, this)) }
        requireView().findViewById<ShapeTextView>(R.id.tv_patient_list_abnomal_sumbit).let { it.setOnClickListener(ApplyFilterClickListener(it, 800, this)) }
        requireView().findViewById<LinearLayout>(R.id.ll_abnomal_no_data).let { it.setOnClickListener(AbnormalFilterHideClickListener(it, 800, this)) }
        requireView().findViewById<ShapeTextView>(R.id.csb_confirm).let { it.setOnClickListener(SaasNotifyFilterListConfirmClickListener(it, 800, this)) }
        requireView().findViewById<ShapeTextView>(R.id.csb_reset).let { it.setOnClickListener(SaasNotifyFilterListResetClickListener(it, 800, this)) }
    }

    //选择人员
    fun changeSelectNumber(isItemSelect: Boolean, i: Int, item: StudioPatientListReturn.DataBean.ItemsBean) {
        // The row's current isSelected flag at index i decides the move, not the isItemSelect
        // argument. A ticked row goes into selectAdapterData and leaves the excluded list, and an
        // unticked row does the reverse. For example, unticking one row under all-select with a
        // total of 50 turns the label from (50) to (49).
        if ((commonChoosePatientListAdapter.data[i] as StudioPatientListReturn.DataBean.ItemsBean).isSelected) {
            if (!selectAdapterData.contains(item)) {
                selectAdapterData.add(item)
            }
            if (exculedAdapterData.contains(item)) {
                exculedAdapterData.remove(item)
            }
        } else {
            if (!exculedAdapterData.contains(item)) {
                exculedAdapterData.add(item)
            }
            if (selectAdapterData.contains(item)) {
                selectAdapterData.remove(item)
            }
        }
        Log.d("TAG", "changeSelectNumber: ${selectAdapterData.size}:::${commonChoosePatientListAdapter.data.size}")
        changeBtnSelectNumber()
    }

    //下一步：弹出发送渠道选择，或跳转到通知发布页
    private fun onMessageEventClick() {
        // Before the empty check, every row ticked in the adapter is merged into
        // selectAdapterData, because setAllSelected adds rows only when all-select is on.
        Log.d("TAG", "mapRequest::: $mapRequest")
        commonChoosePatientListAdapter.data.forEach {
            if (it.isSelected && !selectAdapterData.contains(it)) {
                selectAdapterData.add(it)
            }
        }
        if (selectAdapterData.isEmpty()) {
            ToastUtil.showCommonToast("请选择患者")
            return
        }
        Log.d("TAG", "onMessageEvent: patientListFilterAdapter.data:${patientListFilterAdapter.data}type:${sendType}totalCountPerson:$totalCountPerson")
        Log.d("TAG", "onMessageEvent: ${config.workroom_type}")
        Log.d("TAG", "groupKey: $groupKey")
        Log.d("TAG", "scene: $scene")
        if (!isFromPatientNotice) {
            // When the companion flag from newInstance is set, type 6 is sent; otherwise the
            // workroom type from config is used. The count argument is parsed back out of the
            // csb_add label.
            val type = if (mIsFromMyHuanZhe) 6 else config.workroom_type
            InterventionPatientChannelsDialog(
                requireActivity(),
                isAllSelected,
                extractNumber(requireView().findViewById<CommonShapeButton>(R.id.csb_add).text.toString())!!,
                mapRequest!!,
                selectAdapterData,
                exculedAdapterData,
                workroom_id,
                type,
                groupKey,
                scene
            ).show()
        } else {
            // In the patient notice flow the selection goes straight to the release screen with
            // the same label count and request map.
            jumpToAct(
                sendType,
                extractNumber(requireView().findViewById<CommonShapeButton>(R.id.csb_add).text.toString())!!,
                mapRequest!!
            )
        }
    }

    private fun jumpToAct(publishNotification: String, totalCountPerson: Int, mapRequest: Map<String, Any>) {
        val intent = Intent(activity, InterventionPatientNoticeReleaseActivity::class.java)
        intent.putExtra("type", publishNotification)
        // The request map travels as a JSON string. Both row lists are copied into ArrayLists so
        // they can be put as Serializable extras.
        intent.putExtra("mapRequest", Gson().toJson(mapRequest))
        intent.putExtra("commonAdapterList", ArrayList(selectAdapterData))
        intent.putExtra("exculedAdapterData", ArrayList(exculedAdapterData))
        intent.putExtra("workroom_id", workroom_id)
        intent.putExtra("workroom_type", workroom_type)
        intent.putExtra("isAllSelected", isAllSelected)
        intent.putExtra("totalCountPerson", totalCountPerson)
        JumpHelper.jump(context, intent, false)
    }

    fun initData() {
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_saas_notify_select_patient
    }



    // ---- from piece .3




    /**
     * 查询患者列表数据
     * @param mapStr
     */
    private fun requestPatientList(mapStr: MutableMap<String, Any>) {
        // setNoMoreData(false) is reset on every request so that load-more works again after a
        // previous last page.
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setNoMoreData(false)
        // 去掉空的请求参数
        mapStr.values.removeAll { it == null || it.toString().isEmpty() }
        // The same map object is edited by the removeAll above, so mapRequest itself loses entries
        // whose values are blank. For example, keywords "" is never sent, and it is missing later
        // when selectData() serialises the map.
        val body = RequestBody.create("application/json".toMediaTypeOrNull(), Gson().toJson(mapStr))
        fromNetworks.listNew(body)
            .compose(RxFragmentHelper<StudioPatientListReturn>().ioMain(mActivity, this, true))
            .subscribe(RequestPatientListSubscriber(this, mActivity))
    }


    /**
     * 组装是否已选和全选条件
     * @param items
     */
    fun isShowSelestResetData(items: List<StudioPatientListReturn.DataBean.ItemsBean>) {
        // Applies the saved selection to a freshly loaded page, in selection mode only. Under
        // all-select every row is ticked except those whose user_id string is in UnSelected;
        // otherwise rows whose user_id equals a selected bean's id are ticked. For example, with
        // UnSelected ["7"], rows 5 and 7 leave 5 ticked and 7 unticked.
        if(isShowSelect) {
            if(items.size > 0 && isAllSelected) {
                for (i in items.indices) {
                    items.get(i).setSelected(true)
                    if(selectData != null && selectData!!.UnSelected.size > 0) {
                        for (j in 0 until selectData!!.UnSelected.size) {
                            if (items.get(i).user_id.toString() == selectData!!.UnSelected.get(j)) {
                                items.get(i).setSelected(false)
                            }
                        }
                    }
                }
            } else if (items.size > 0 && isAllSelected == false) {
                for (i in items.indices) {
                    if (selectData != null) {
                        for (j in 0 until selectData!!.selected.size) {
                            if (items.get(i).user_id.toString() == selectData!!.selected.get(j).id) {
                                items.get(i).setSelected(true)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The map is rebuilt from scratch for each request. A LinkedHashMap keeps insertion order, so
     * a later filterKeyValue entry with the same key replaces an earlier fixed-filter value.
     */
    fun getPatientListRequestMap() {
        mapRequest = LinkedHashMap()
        mapRequest!!["keywords"] = keyWork
        mapRequest!!["tab"] = tab
        mapRequest!!["workroom_id"] = config.workroom_id //工作室ID
        mapRequest!!["page"] = page
        mapRequest!!["per_page"] = perPage
        mapRequest!!["group_id"] = groupId
        mapRequest!!["group"] = group
        mapRequest!!["group_key"] = groupKey
        // service_status=0 is added only for the consult order scene.
        if (scene == Constants.scene_consult_order_patient_list) {
            mapRequest!!["service_status"] = 0
        }
        //Top tab Filter 筛选的key,value值
        val strData = patientListFilterAdapter?.data
        if (strData != null) {
            for (i in strData.indices) {
                // The item named Constants.filterKey is only a summary entry and is never sent.
                // Any other fixed item contributes name→select_value_01, but only when both select
                // values are non-empty.
                if (!(strData[i].name == Constants.filterKey)) {
                    if ((strData[i].select_value_01).length > 0 && strData[i].select_value_02.length > 0) {
                        mapRequest!![strData[i].name]= strData[i].select_value_01
                    }
                }
            }
        }

        //是否添加Saas筛选条件
        val listValue = filterLayoutAdapter?.data
        // Each SaaS filter row adds its own keys through filterKeyValue, which also sets
        // isSelectSaasFilter when a row holds a value.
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
    fun filterKeyValue(filterLayoutType: FilterLayoutType, mapStr: MutableMap<String, Any>) {
        // Title and input rows add nothing. For "mark" the selected tags only raise
        // isSelectSaasFilter and add no key. For manage_doctor and plain "select" rows
        // select_value_01 is put even when empty, and requestPatientList strips the blank later.
        if (filterLayoutType.data.type == "title" || filterLayoutType.data.type == "input") {
            //title ,input 不请求
        } else if (filterLayoutType.data.type == "select_label") {
            //打标签selectOptions
            if (filterLayoutType.data.name == "mark") {
                for (j in 0 until filterLayoutType.data.tagOptions.size) {
                    for (k in (filterLayoutType.data.tagOptions[j] as PatientSearchTag.DataDTO).options.indices) {
                        if (((filterLayoutType.data.tagOptions[j] as PatientSearchTag.DataDTO).options[k] as PatientSearchTag.DataDTO.OptionsDTO).select) {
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
                // When several options are selected, the map keeps all their ids, joined with commas.
                for (k in filterLayoutType.data.options.indices) {
                    if ((filterLayoutType.data.options[k] as PatientSearchConfigResponse.DataDTO.OptionsDTO).select) {
                        Log.d(
                            "ddddd",
                            "key === " + filterLayoutType.data.name + "value ===" + (filterLayoutType.data.options[k] as PatientSearchConfigResponse.DataDTO.OptionsDTO).name + "value" + (filterLayoutType.data.options[k] as PatientSearchConfigResponse.DataDTO.OptionsDTO).id
                        )
                        isSelectSaasFilter = true
                        // The put is repeated inside the loop with the same joined value. For
                        // example, selected options with ids 3 and 5 give name → "3,5".
                        mapStr.put(filterLayoutType.data.name ,filterLayoutType.data.options.filter { it.select }.joinToString(",") { it.id })
                    }
                }
            }
        } else if (filterLayoutType.data.type == "select") {
            Log.d(
                "ddddd",
                "key === " + filterLayoutType.data.name + "value" +
                        filterLayoutType.data.select_value_01
            )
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
                // Range keys come from range_ref, not from the row name. Only the lower bound
                // raises isSelectSaasFilter, so a row holding only a maximum still adds its keys
                // without setting the flag. Range names other than age, join_date and visit_date
                // add nothing.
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

    // ---- from piece .4



    fun resetFilterKeyValue(filterLayoutType:FilterLayoutType){
        // Clears one SaaS row according to its type. Tag and option rows lose their select flags,
        // manage_doctor and select rows lose both values, and any range row has both values
        // emptied, whatever its name.
        if(filterLayoutType.data.type=="title" && filterLayoutType.data.type=="input"){

        }else if(filterLayoutType.data.type=="select_label"){
            if(filterLayoutType.data.name=="mark"){
                val size = filterLayoutType.data.tagOptions.size - 1
                for (i in 0..size) {
                    val size1 = filterLayoutType.data.tagOptions[i].options.size - 1
                    for (j in 0..size1) {
                        if (filterLayoutType.data.tagOptions[i].options[j].select) {
                            filterLayoutType.data.tagOptions[i].options[j].select = false
                        }
                    }
                }
            }
            else if(filterLayoutType.data.name=="manage_doctor"){
                filterLayoutType.data.select_value_01 = ""
                filterLayoutType.data.select_value_02=""
            }
            else{
                val size = filterLayoutType.data.options.size - 1
                for (i in 0..size) {
                    if (filterLayoutType.data.options[i].select) {
                        filterLayoutType.data.options[i].select = false
                    }
                }
            }
        }else if(filterLayoutType.data.type== "select") {
            filterLayoutType.data.select_value_01 = ""
            filterLayoutType.data.select_value_02=""

            // For API-backed select rows, and rows with no options, only the two values are
            // cleared; local option flags are reset only for the others.
            if(filterLayoutType.data.is_api || filterLayoutType.data.options==null || filterLayoutType.data.options.size<=0){

            }
            else{
                val size = filterLayoutType.data.options.size - 1
                for (i in 0..size) {
                    if (filterLayoutType.data.options[i].select) {
                        filterLayoutType.data.options[i].select = false
                    }
                }
            }
        }else if(filterLayoutType.data.type=="range"){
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
            else{
                filterLayoutType.data.select_value_01 = ""
                filterLayoutType.data.select_value_02 = ""
            }
        }

    }
    ///管理计划
    fun searchManagePlan(type: Int, strTilte: String) {

        // The fetched plans go to ManagePlanSearchSubscriber together with the title; ioMain runs
        // the call off the main thread and delivers the result on it.
        fromNetworks.searchManagePlan(type)
            .compose(RxFragmentHelper<SearchManagePlanResponse>().ioMain(mActivity, this, false))
            .subscribe(ManagePlanSearchSubscriber(this,strTilte,mActivity))
    }
    /**
     * A picked plan's key goes into select_value_01 and its name into select_value_02 of the row
     * at layPosition, and only that row is refreshed. The value reaches the server on the next
     * getPatientListRequestMap.
     */
    fun commonCommonManagePlanDialog(data: List<SearchManagePlanResponse.DataDTO>?, strTilte: String) {
        val dialog=CommonManagePlanDialog(data,mActivity,strTilte)
        dialog.setClicklistener (object :CommonManagePlanDialog.ClickListenerInterface{
            override fun onSelect(type_key: String, type_name: String, position: Int) {
                if (filterLayoutAdapter!=null && filterLayoutAdapter!!.data!=null){
                    val list=filterLayoutAdapter!!.data
                    if (layPosition!=-1){
                        list[layPosition].data.select_value_01 = type_key
                        list[layPosition].data.select_value_02=type_name
                        filterLayoutAdapter!!.notifyItemChanged(layPosition)
                    }
                }
            }

            override fun onDismiss() {

            }
        })
        dialog.show()
    }
    //查询诊断
    fun patientSearchDiagnosisDef(type: Int, strTilte: String,selectValue:String="",selectPos:Int=-1) {
        // The Def variants pass the saved value and the row index to their subscriber instead of a
        // title. initDefLocalFilterLayoutAdapterData calls them to refill a restored row.
        fromNetworks.patientSearchDiagnosis(type)
            .compose(RxFragmentHelper<PatientSearchDiagnosisResponse>().ioMain(mActivity, this, false))
            .subscribe(PatientSearchDiagnosisDefSubscriber(selectValue,this,selectPos,mActivity))
    }
    fun patientSearchDiagnosis(type: Int, strTilte: String,selectId:String) {
        // The current selection id is passed to the subscriber along with the title, so the picker
        // can open with it marked.
        fromNetworks.patientSearchDiagnosis(type)
            .compose(RxFragmentHelper<PatientSearchDiagnosisResponse>().ioMain(mActivity, this, false))
            .subscribe(PatientSearchDiagnosisSubscriber(this,strTilte,selectId,mActivity))
    }
    fun commonSearchDiagnosisDialog( options: List<PatientSearchDiagnosisResponse.DataDTO>, strTilte: String,selectId:String) {
        // Unlike the plan, organisation and warning-plan pickers, this callback dismisses the
        // dialog itself after writing id and name into the layPosition row.
        val dialog=CommonSearchDiagnosisDialog(mActivity,strTilte,options.toMutableList(),object : iFilterResult2ParamCallback<String> {
            override fun callback(dialog: Dialog, value01: String, value02: String) {
                if (filterLayoutAdapter!=null && filterLayoutAdapter!!.data!=null){
                    val list=filterLayoutAdapter!!.data
                    if (layPosition!=-1){
                        list[layPosition].data.select_value_01 = value01
                        list[layPosition].data.select_value_02=value02
                        filterLayoutAdapter!!.notifyItemChanged(layPosition)
                    }
                }
                dialog.dismiss()
            }

        },selectId)
        dialog.show()
    }
    //随访管家
    fun searchGroupOrganizationDef(type: Int, strTilte: String,selectValue:String="",selectPos:Int=-1) {
        // This is the same restore path as patientSearchDiagnosisDef, applied to the tag_id row.
        fromNetworks.searchGroupOrganization(type)
            .compose(RxFragmentHelper<SearchGroupOrganizationResponse>().ioMain(mActivity, this, false))
            .subscribe(GroupOrganizationDefaultSearchSubscriber(selectValue,this,selectPos,mActivity))
    }
    fun searchGroupOrganization(type: Int, strTilte: String) {
        fromNetworks.searchGroupOrganization(type)
            .compose(RxFragmentHelper<SearchGroupOrganizationResponse>().ioMain(mActivity, this, false))
            .subscribe(GroupOrganizationSearchSubscriber(this,strTilte,mActivity))
    }
    fun commonGroupOrganizationDialog(data: List<SearchGroupOrganizationResponse.DataDTO>?, strTilte: String) {
        // Writes key and name into the layPosition row, like the plan picker. onDismiss does
        // nothing, so cancelling leaves the row as it was.
        val dialog=CommonGroupOrganizationDialog(data,mActivity,strTilte)
        dialog.setClicklistener (object :CommonGroupOrganizationDialog.ClickListenerInterface{
            override fun onSelect(type_key: String, type_name: String, position: Int) {
                if (filterLayoutAdapter!=null && filterLayoutAdapter!!.data!=null){
                    val list=filterLayoutAdapter!!.data
                    if (layPosition!=-1){
                        list[layPosition].data.select_value_01 = type_key
                        list[layPosition].data.select_value_02=type_name
                        filterLayoutAdapter!!.notifyItemChanged(layPosition)
                    }
                }
            }

            override fun onDismiss() {

            }
        })
        dialog.show()
    }

    //预警计划
    fun searchWarningPlanDef(type: Int, strTilte: String,selectValue:String="",selectPos:Int=-1) {
        // Restore path for warning_plan_id, called with the saved value and the index of the
        // matching row.
        fromNetworks.searchWarningPlan(type)
            .compose(RxFragmentHelper<SearchWarningPlanResponse>().ioMain(mActivity, this, false))
            .subscribe(WarningPlanDefaultSearchSubscriber(selectValue,this,selectPos,mActivity))
    }
    fun searchWarningPlan(type: Int, strTilte: String) {
        fromNetworks.searchWarningPlan(type)
            .compose(RxFragmentHelper<SearchWarningPlanResponse>().ioMain(mActivity, this, false))
            .subscribe(WarningPlanSearchSubscriber(this,strTilte,mActivity))
    }
    fun commonWarningPlanDialog(data: List<SearchWarningPlanResponse.DataDTO>?, strTilte: String) {
        // Same row-writing contract as the other plan pickers: select_value_01 gets the key,
        // select_value_02 gets the name.
        val dialog=CommonWarningPlanDialog(data,mActivity,strTilte)
        dialog.setClicklistener (object :CommonWarningPlanDialog.ClickListenerInterface{
            override fun onSelect(type_key: String, type_name: String, position: Int) {
                if (filterLayoutAdapter!=null && filterLayoutAdapter!!.data!=null){
                    val list=filterLayoutAdapter!!.data
                    if (layPosition!=-1){
                        list[layPosition].data.select_value_01 = type_key
                        list[layPosition].data.select_value_02=type_name
                        filterLayoutAdapter!!.notifyItemChanged(layPosition)
                    }
                }
            }

            override fun onDismiss() {

            }
        })
        dialog.show()
    }
    //项目
    fun patientSearchProjectDef(type: Int, strTilte: String,selectValue:String="",selectPos:Int=-1) {
        // Restore path for project_ids. The strTilte argument is accepted but not passed on.
        fromNetworks.patientSearchProject(type)
            .compose(RxFragmentHelper<PatientSearchProjectResponse>().ioMain(mActivity, this, false))
            .subscribe(PatientSearchProjectDefSubscriber(selectValue,this,selectPos,mActivity))
    }

    fun patientSearchManageDoctor(type: Int, strTilte: String, selectId:String) {
        // Loads the managing doctors and hands them, with the title and current selection id, to
        // PatientSearchManageDoctorSubscriber.
        fromNetworks.searchManageDoctor(type)
            .compose(RxFragmentHelper<SearchManageDoctorResponse>().ioMain(mActivity, this, false))
            .subscribe(PatientSearchManageDoctorSubscriber(this,strTilte,selectId,mActivity))
    }


    // ---- from piece .5



    /**
     * 当前选择的位置
     */

    //数据适配器


    /**
     * 选择管理医生
     */
    fun commonSearchManageDoctorCheckbox(
        options: List<PatientSearchConfigResponse.DataDTO.OptionsDTO>,
        strTilte: String,
        selectId: String
    ) {
        // The dialog returns the chosen ids and display text; both are stored on the layPosition
        // row before the dialog is dismissed.
        CommonSaasManageDoctorDialog(mActivity, strTilte, options.toMutableList(),
            object : iFilterResult2ParamCallback<String> {
                override fun callback(dialog: Dialog, resultId: String, resultStr: String) {
                     filterLayoutAdapter?.data?.let {
                        if (layPosition != -1) {
                            it[layPosition].data.apply {
                                select_value_01 = resultId
                                select_value_02 = resultStr
                            }
                            filterLayoutAdapter?.notifyItemChanged(layPosition)
                        }
                    }
                    dialog.dismiss()
                }
            }, selectId
        ).show()
    }

    /**
     * 获取周期管理数据
     *
     * @param project_id
     * @param strTilte
     * @param selectId
     */
    fun patientSearchProject(project_id: Int, strTilte: String, selectId: String) {
        // Project options are fetched by project_id and passed with the current selection to
        // PatientSearchProjectSubscriber.
        fromNetworks.patientSearchProject(project_id)
            .compose(RxFragmentHelper<PatientSearchProjectResponse>().ioMain(mActivity, this@SaasNotifySelectPatientFragment, false))
            .subscribe(PatientSearchProjectSubscriber(this, strTilte, selectId, mActivity))
    }


    /**
     * 选择
     */
    fun commonSearchProjectCheckbox(
        options: List<PatientSearchProjectResponse.DataDTO>,
        strTilte: String,
        selectId: String
    ) {
        // Same write-back as the doctor checkbox dialog: the result id goes into select_value_01
        // and the display text into select_value_02 of the active row.
        CommonPatientSearchDialog(mActivity, strTilte, options.toMutableList(),
            object : iFilterResult2ParamCallback<String> {
                override fun callback(dialog: Dialog, resultId: String, resultStr: String) {
                     filterLayoutAdapter?.data?.let {
                        if (layPosition != -1) {
                            it[layPosition].data.apply {
                                select_value_01 = resultId
                                select_value_02 = resultStr
                            }
                            filterLayoutAdapter?.notifyItemChanged(layPosition)
                        }
                    }
                    dialog.dismiss()
                }
            }, selectId
        ).show()
    }


    /**
     * 获取标签配置信息静默传值
     */
    fun patientSearchTagDisease(food_chain_key: Int, strTilte: String, selectId: String) {
        // This overload carries a title and a selection id, for the picker path. The overload
        // below carries a saved value and position, for restoring defaults.
        fromNetworks.searchTagDisease(food_chain_key)
            .compose(RxFragmentHelper<PatientSearchDiseaseResponse>().ioMain(mActivity, this@SaasNotifySelectPatientFragment, false))
            .subscribe(PatientSearchTagDiseaseSubscriber(this, strTilte, selectId, mActivity))
    }

    /**
     * 获取异常分组信息
     */
    fun searchAbnormalGroup(food_chain_key: Int, dimensionality: Int, isDef: Boolean = false) {
        // isDef and dimensionality are both passed to AbnormalGroupSearchSubscriber, so one
        // request method serves both the default path and the picker path for each dimension.
        fromNetworks.searchAbnormalGroup(food_chain_key, dimensionality)
            .compose(RxFragmentHelper<PatientSearchAbnormalResponse>().ioMain(mActivity, this@SaasNotifySelectPatientFragment, false)).
             subscribe(AbnormalGroupSearchSubscriber(isDef, this, dimensionality , mActivity))

    }

    /**
     * 获取标签配置信息
     */
    @JvmOverloads
    fun patientSearchTagDisease(food_chain_key: Int, selectValue: String = "", selectPos: Int = -1) {
        // initDefLocalData calls this with the saved classify_disease value and the fixed filter
        // index. @JvmOverloads also gives Java callers the shorter forms.
        fromNetworks.searchTagDisease(food_chain_key)
            .compose(RxFragmentHelper<PatientSearchDiseaseResponse>().ioMain(mActivity, this@SaasNotifySelectPatientFragment, false))
            .subscribe(PatientSearchTagDiseaseOptionsSubscriber(this, selectValue, selectPos, mActivity))
    }

    /**
     * 选择
     *
     * @param options
     */
    fun commonSearchTagDisease(
        options: List<PatientSearchConfigResponse.DataDTO.OptionsDTO>,
        strTilte: String,
        selectId: String
    ) {
        // The picked disease tags are written into the active SaaS row and the row is refreshed;
        // the dialog is dismissed in the callback.
        CommonSearchTagDiseaseDialog(mActivity, strTilte, options.toMutableList(),
            object : iFilterResult2ParamCallback<String> {
                override fun callback(dialog: Dialog, resultId: String, resultStr: String) {
                     filterLayoutAdapter?.data?.let {
                        if (layPosition != -1) {
                            it[layPosition].data.apply {
                                select_value_01 = resultId
                                select_value_02 = resultStr
                            }
                            filterLayoutAdapter?.notifyItemChanged(layPosition)
                        }
                    }
                    dialog.dismiss()
                }
            }, selectId
        ).show()
    }


    /**
     * 血压心律
     */
    fun commonCommonBpRhythmDialog(options: List<PatientSearchConfigResponse.DataDTO.OptionsDTO>, strTilte: String) {
        // The rhythm dialog reports an Int key rather than a String, so it is converted here
        // before it is stored.
        val dialog = CommonBpRhythmDialog(options, mActivity, strTilte)
        dialog.setClicklistener(object : CommonBpRhythmDialog.ClickListenerInterface {
            override fun onSelect(type_key: Int, type_name: String, position: Int) {
                 filterLayoutAdapter?.data?.let {
                    if (layPosition != -1) {
                        it[layPosition].data.apply {
                            // A key of -1 is stored as an empty string, so the request stage
                            // strips the value. For example, key 3 is stored as "3" and key -1 as
                            // "".
                            select_value_01 = if (type_key != -1) type_key.toString() else ""
                            select_value_02 = type_name
                        }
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
     * 选择
     */
    fun commonFilterCheckbox(options: List<PatientSearchConfigResponse.DataDTO.OptionsDTO>, strTitle: String) {
        // This checkbox dialog always opens with an empty preselection, unlike the other pickers,
        // which receive selectId.
        CommonSelectFilterDialog(mActivity, strTitle, options.toMutableList(),
            object : iFilterResult2ParamCallback<String> {
                override fun callback(dialog: Dialog, resultId: String, resultStr: String) {
                     filterLayoutAdapter?.data?.let {
                        if (layPosition != -1) {
                            it[layPosition].data.apply {
                                select_value_01 = resultId
                                select_value_02 = resultStr
                            }
                            filterLayoutAdapter?.notifyItemChanged(layPosition)
                        }
                    }
                    dialog.dismiss()
                }
            }, ""
        ).show()
    }

    /**
     * 选择时间
     * start_end_time 0 开始 1 结束
     */
    fun selectTimeDialog(start_end_time: Int, titleStr: String, selectStartTime: String = "") {
        // The keyboard is hidden first so the picker is not covered. The picker shows year, month
        // and day only.
        KeyBoardUtils.hideInputForce(mActivity)
        val calendarNow = Calendar.getInstance()
        val calendarMin = Calendar.getInstance()
        // This is Calendar.set(year, month, day), so dates before 1 January 1970 cannot be picked,
        // and setRangDate caps the range at now.
        calendarMin[1970, 0] = 1
        pvTime = TimePickerBuilder(mActivity, object : OnTimeSelectListener {
            override fun onTimeSelect(date: Date, v: View) {
                val format = StringsUtil.getTimeYm(date)
                // Code 0 fills the row's lower value and 1 its upper value; any other code picks a
                // date without storing it.
                when (start_end_time) {
                    0 -> {
                         filterLayoutAdapter?.data?.let {
                            if (layPosition != -1) {
                                it[layPosition].data.select_value_01 = format
                                filterLayoutAdapter?.notifyItemChanged(layPosition)
                            }
                        }
                    }
                    1 -> {
                         filterLayoutAdapter?.data?.let {
                            if (layPosition != -1) {
                                it[layPosition].data.select_value_02 = format
                                filterLayoutAdapter?.notifyItemChanged(layPosition)
                            }
                        }
                    }
                }
            }
        }).setLayoutRes(R.layout.pickerview_custom_time) { v: View ->
            val tvCancel = v.findViewById<TextView>(R.id.tv_cancel)
            val tvFinish = v.findViewById<TextView>(R.id.tv_suer)
            v.findViewById<TextView>(R.id.tv_title).text = titleStr
            tvFinish.setOnClickListener {
                // returnData triggers onTimeSelect, so the date is stored before the picker
                // closes; cancel only dismisses it.
                pvTime!!.returnData()
                pvTime!!.dismiss()
            }
            tvCancel.setOnClickListener { pvTime!!.dismiss() }
        }.setRangDate(calendarMin, calendarNow).setDate(if (!TextUtils.isEmpty(selectStartTime)) Utils.getDateStringOfCalendar(selectStartTime) else calendarNow)
            .setDecorView(mActivity.window.decorView.findViewById<ViewGroup>(android.R.id.content)).setType(booleanArrayOf(true, true, true, false, false, false)).build()
        pvTime?.show()
    }

    /**
     * 获取标签
     *
     * @param project_id
     */
    @JvmOverloads
    fun patientSearchTag(project_id: Int, selectValue: String = "", selectPos: Int = -1) {
        // Used on restore with the saved mark value and fixed filter index; the result goes to
        // PatientSearchTagSubscriber.
        fromNetworks.patientSearchTag(project_id)
            .compose(RxFragmentHelper<PatientSearchTag>().ioMain(mActivity, this@SaasNotifySelectPatientFragment, false))
            .subscribe(PatientSearchTagSubscriber(this, selectValue, selectPos, mActivity))
    }

    /**
     * 获取管理医生信息
     */
    @JvmOverloads
    fun searchManageDoctor(food_chain_key: Int, selectValue: String = "", selectPos: Int = -1) {
        // Called from initDefLocalData for a saved manage_doctor value, with the index of the
        // matching fixed filter.
        fromNetworks.searchManageDoctor(food_chain_key)
            .compose(RxFragmentHelper<SearchManageDoctorResponse>().ioMain(mActivity, this@SaasNotifySelectPatientFragment, false))
            .subscribe(ManageDoctorSearchSubscriber(this, selectValue, selectPos, mActivity))
    }


    // ---- from piece .6






    fun initManageDoctor(options: List<PatientSearchConfigResponse.DataDTO.OptionsDTO>) {
        // Multi-line layout lets every doctor tag wrap instead of scrolling on one line.
        requireView().findViewById<TagFlowLayout>(R.id.manage_doctor_tag_flowlayout).setSingleLine(false)
        tagAdapter =
            ManageDoctorTagAdapter(
                options,
                this,
            )
        requireView().findViewById<TagFlowLayout>(R.id.manage_doctor_tag_flowlayout).adapter = tagAdapter
        // The consult order and membership scenes allow one doctor at a time; every other scene
        // lets any number of tags be toggled.
        val isSingle = scene == Constants.scene_consult_order_patient_list || scene == "membership_patient_list"
        requireView().findViewById<TagFlowLayout>(R.id.manage_doctor_tag_flowlayout).setOnTagClickListener { view, position, parent ->
            val name = view.findViewById<TextView>(com.tencent.cloud.tuikit.roomkit.R.id.tv_name)
            val clBg = view.findViewById<ConstraintLayout>(R.id.cl_bg)
            if (isSingle) {
                if (name.currentTextColor == selectedColor) {
                    name.setTextColor(unSelectedColor)
                    clBg.setBackgroundResource(R.drawable.shape_tag_bg_grey)
                    options[position].isSelect = false
                } else {
                    // Selecting a new tag first greys every child and clears every option flag by
                    // child index, so child order has to match options order.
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
            // Returning false tells the flow layout the click was not consumed.
            false
        }
    }

    /**
     * Each call makes a fresh adapter and sets a copy of the tag groups as its data.
     */
    fun initSelectLabelTag(options: List<PatientSearchTag.DataDTO>) {
        selectLabelTagAdapter = SelectLabelTagAdapter()
        requireView().findViewById<RecyclerView>(R.id.rcv_patient_list_tag_filter).layoutManager = LinearLayoutManager(mActivity)
        requireView().findViewById<RecyclerView>(R.id.rcv_patient_list_tag_filter).adapter = selectLabelTagAdapter
        selectLabelTagAdapter?.setNewInstance(options.toMutableList())
    }

    /**
     * The page number advances before the request map is rebuilt, so the current keyword and
     * filters apply to the next page too.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        page++
        getPatientListRequestMap()
    }

    /**
     * Refresh clears the no-more-data flag and restarts from page 1 with the current keyword and
     * filters.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setNoMoreData(false)
        page = 1
        getPatientListRequestMap()
    }



    /**
     * Empties selectData's selected and UnSelected lists, then sets isSelected on every loaded row
     * to the argument. Rows are added to selectAdapterData only when the isAllSelected field is
     * true, and nothing is removed otherwise.
     */
    fun setAllSelected(isAllSelect: Boolean) {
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
            // The isAllSelected field is checked here, not the isAllSelect argument; the two agree
            // when called from onListen.
            if (isAllSelected && !selectAdapterData.contains(commonChoosePatientListAdapter.data[i])) {
                selectAdapterData.add(commonChoosePatientListAdapter.data[i])
            }
        }
        commonChoosePatientListAdapter.notifyDataSetChanged()

        changeBtnSelectNumber()
    }

    /**
     * While selectData is null or selection mode is on, the count comes from the local row lists;
     * otherwise it comes from selectData's lists.
     */
    fun changeBtnSelectNumber() {
        if (selectData == null || isShowSelect) {
            Log.d("TAG", "changeBtnSelectNumber: ${commonChoosePatientListAdapter.data.size}")
            // Under all-select the label shows total minus excluded, for example 50 and 3 give
            // (47). A total of 0 yields a bare 0 in this branch and nothing in the branch below.
            if (isAllSelected) {
                val selectSize = exculedAdapterData.size
                requireView().findViewById<CommonShapeButton>(R.id.csb_add).text =
                    "确定${if (totalCountPerson == 0) "0" else "(${totalCountPerson - selectSize})"}"
            } else {
                // Without all-select the label counts ticked rows: 2 gives (2), and 0 leaves the
                // plain label.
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
        // With no scope bean there is nothing to write, and the csb_add handler posts nothing.
        if (selectData == null) return
        if (isAllSelected) {
            // Blank values and empty keys are removed so the saved filter only holds criteria that
            // were actually set.
            mapRequest!!.values.removeAll { it.toString().isEmpty() }
            mapRequest!!.keys.removeAll { it.isEmpty() }
            // The whole all-select scope is packed into one SelectBean. Its id is the JSON of the
            // excluded ids plus the filter map, and initSelectDataDefaultData parses that id back
            // when the screen opens again.
            val bean = NoticeScopeInfo.DataBean.ScopeBean.SelectOptionsBean.SelectBean(
                Gson().toJson(
                    RequestNoticeAllSelectId(
                        selectData?.UnSelected,
                        JSON.parseObject(Gson().toJson(mapRequest)),
                    ),
                ),
                "全选",
            )
            if (selectData!!.selected.size > 0) {
                selectData!!.selected.clear()
            }
            selectData!!.selected.add(bean)
            selectData!!.allType = "user_all"
        } else {
            // In individual mode the selected list is left as it is and only the type is recorded.
            selectData!!.allType = "user"
        }
    }

    /**
     * Drops only the excluded ids; selected beans stay.
     */
    fun resetSelectData() {
        if (selectData != null && selectData!!.UnSelected.size > 0) {
            selectData!!.UnSelected.clear()
        }
    }

    fun initCheckboxFilter(patientSearchConfigWithSceneResponse: PatientSearchConfigWithSceneResponse) {
        val data = patientSearchConfigWithSceneResponse.data
        if (data != null) {
            // The search box is shown only when the configuration marks the scene as searchable.
            if (data.isIs_searchable) {
                requireView().findViewById<ConstraintLayout>(R.id.cl_search).visibility = View.VISIBLE
            } else {
                requireView().findViewById<ConstraintLayout>(R.id.cl_search).visibility = View.GONE
            }
            // The grid span equals the number of fixed filters, so they share one row.
            // initDefFixedSearchConfigs, which makes the first list request, is called only when
            // fixed filters exist.
            if (data.fixed_search_configs != null && data.fixed_search_configs.size > 0) {
                requireView().findViewById<RecyclerView>(R.id.rcv_filter_view).visibility = View.VISIBLE
                requireView().findViewById<RecyclerView>(R.id.rcv_filter_view).grid(patientSearchConfigWithSceneResponse.data.fixed_search_configs.size)
                requireView().findViewById<RecyclerView>(R.id.rcv_filter_view).adapter = patientListFilterAdapter
                patientListFilterAdapter.setNewInstance(data.fixed_search_configs)
                patientListFilterAdapter.addChildClickViewIds(R.id.ll_item_filter)
                patientListFilterAdapter.setOnItemChildClickListener(SaasNotifySelectPatientFilterClickListener(800,this@SaasNotifySelectPatientFragment))

                // 初始化搜索配置
                initDefFixedSearchConfigs(data.other_search_configs)
            } else {
                requireView().findViewById<RecyclerView>(R.id.rcv_filter_view).visibility = View.GONE
            }
        }
    }

    // ---- from piece .7






fun initFilterConfig(other_search_configs: List<PatientSearchConfigResponse.DataDTO>) {
    // Each visible configuration becomes a row type: 0 title, 1 input, 2 select or manage_doctor,
    // 3 other label selects, 4 numeric range, 5 date range. The "mark" entry, hidden entries and
    // unmatched types get no row.
    val filterEntities = mutableListOf<FilterLayoutType>()

    for (i in other_search_configs.indices) {
        if (other_search_configs[i].type == "title" && other_search_configs[i].isIs_show) {
            filterEntities.add(FilterLayoutType(0, other_search_configs[i])) // 标题
        } else if (other_search_configs[i].type == "input" && other_search_configs[i].isIs_show) {
            filterEntities.add(FilterLayoutType(1, other_search_configs[i])) // 输入框
        } else if (other_search_configs[i].type == "select" && other_search_configs[i].isIs_show) {
            filterEntities.add(FilterLayoutType(2, other_search_configs[i]))
        } else if (other_search_configs[i].type == "select_label" && other_search_configs[i].isIs_show) {
            // Tag filtering is done in the separate tag panel, so "mark" gets no row in this list.
            if (other_search_configs[i].name != "mark") { // 标签
                if (other_search_configs[i].name == "manage_doctor") { // 管理医生
                    filterEntities.add(FilterLayoutType(2, other_search_configs[i]))
                } else {
                    filterEntities.add(FilterLayoutType(3, other_search_configs[i]))
                }
            }
        } else if (other_search_configs[i].type == "range" && other_search_configs[i].value_type == "input" && other_search_configs[i].isIs_show) {
            filterEntities.add(FilterLayoutType(4, other_search_configs[i]))
        } else if (other_search_configs[i].type == "range" && other_search_configs[i].value_type == "datetime" && other_search_configs[i].isIs_show) {
            filterEntities.add(FilterLayoutType(5, other_search_configs[i]))
        }
    }
    val layoutManager = LinearLayoutManager(mActivity)
    layoutManager.orientation = LinearLayoutManager.VERTICAL
    view!!.findViewById<RecyclerView>(R.id.rcv_list).layoutManager = layoutManager
    filterLayoutAdapter = FilterLayoutAdapter(mActivity, filterEntities)
    // These four child ids must be registered or SaasNotifyItemChildClickListener never receives
    // taps on the select field or either range end.
    filterLayoutAdapter!!.addChildClickViewIds(
        R.id.rl_select_item,
        R.id.ll_filter_rang, R.id.iv_select_start, R.id.iv_select_end
    )
    filterLayoutAdapter?.setOnItemChildClickListener(SaasNotifyItemChildClickListener(800L, this))
    view!!.findViewById<RecyclerView>(R.id.rcv_list).adapter = filterLayoutAdapter

    // Defaults are restored only after the adapter exists, because the restore writes straight
    // into its rows.
    initDefLocalFilterLayoutAdapterData()
}



/**
 * Runs in a fixed order: the package_status default for the package scene, restoring saved values,
 * building the SaaS panel, then loading page 1. getPatientListRequestMap reads both adapters, so
 * the load has to come last.
 */
private fun initDefFixedSearchConfigs(other_search_configs: List<PatientSearchConfigResponse.DataDTO>) {
//其他需要在本地初始化的筛选
    if(scene == Constants.scene_studio_service_package_patient_list ){
        // package_status 默认选中 id 为 0 的选项
        if (getPatientListFilterAdapter() != null && getPatientListFilterAdapter()!!.data.size > 0) {
            // Every item named package_status is processed, and its options are appended to
            // optionsPackageStatus.
            for (i in getPatientListFilterAdapter()!!.data.indices) {
                if (getPatientListFilterAdapter()!!.data[i].name == "package_status") {
                    isFilterSelectPos = i
                    optionsPackageStatus.addAll(getPatientListFilterAdapter()!!.data[isFilterSelectPos].options)
                    for (i in optionsPackageStatus.indices) {
                        // Ids that do not parse become -1, so only an option whose id parses to 0
                        // is ticked by default.
                        if (IntegerParserUtils.safeParseInt(optionsPackageStatus[i].id, -1) == 0) {
                            optionsPackageStatus[i].select = true
                        }
                    }
                    // Selected names and ids are joined with commas, and the trailing comma is
                    // trimmed below. For example, ticked options 0 "A" and 2 "B" give ids "0,2"
                    // and names "A,B".
                    val sbSelectId = StringBuffer()
                    val sbSelectValue = StringBuffer()
                    for (i in optionsPackageStatus.indices) {
                        if (optionsPackageStatus[i].select) {
                            sbSelectValue.append(optionsPackageStatus[i].name).append(",")
                            sbSelectId.append(optionsPackageStatus[i].id).append(",")
                            selectOptionsPackageStatus.add(optionsPackageStatus[i])
                        }
                    }
                    if (sbSelectValue.isNotEmpty() && sbSelectValue.lastIndexOf(",") == sbSelectValue.length - 1) {
                        sbSelectValue.deleteCharAt(sbSelectValue.length - 1)
                    }
                    if (sbSelectId.isNotEmpty() && sbSelectId.lastIndexOf(",") == sbSelectId.length - 1) {
                        sbSelectId.deleteCharAt(sbSelectId.length - 1)
                    }
                    getPatientListFilterAdapter()!!.data[isFilterSelectPos].select_value_01 = sbSelectId.toString()
                    getPatientListFilterAdapter()!!.data[isFilterSelectPos].select_value_02 = sbSelectValue.toString()
                }
            }
        }
    }
    //初始化 标签 医生等
    initDefLocalData()
    //接口请求拼接配置渲染
    initFilterConfig(other_search_configs)
    //加载数据
    page = 1
    // Page 1 is requested only after both filter adapters hold their defaults.
    getPatientListRequestMap()
}

private fun initDefLocalData() {
    // 按 mapRequestFilter 中保存的值回填各筛选项
    if (getPatientListFilterAdapter() != null && getPatientListFilterAdapter()!!.data.size > 0) {
        for (i in getPatientListFilterAdapter()!!.data.indices) {
            // Each fixed filter item is compared with every saved entry, so several keys may
            // update the same index.
            mapRequestFilter?.forEach {
                if (it.key == "package_status") {
                    if(getPatientListFilterAdapter()!!.data[i].name == it.key && !TextUtils.isEmpty(it.value.toString())){
                        isFilterSelectPos = i
                        optionsPackageStatus.addAll(getPatientListFilterAdapter()!!.data[isFilterSelectPos].options)
                        if(!TextUtils.isEmpty(it.value.toString())){
                            // The saved value is split on commas and each part is compared with
                            // option ids as strings. For example, "1,3" ticks the options with ids
                            // 1 and 3; the ticked options then build select_value_01/02 as in the
                            // default block above.
                            for (j in it.value.toString().split(",").toTypedArray().indices) {
                                for (i in optionsPackageStatus.indices) {
                                    if (it.value.toString().split(",").toTypedArray()[j].toString() == optionsPackageStatus[i].id.toString()) {
                                        optionsPackageStatus[i].select = true
                                    }
                                }
                            }
                        }
                        val sbSelectId = StringBuffer()
                        val sbSelectValue = StringBuffer()
                        for (i in optionsPackageStatus.indices) {
                            if (optionsPackageStatus[i].select) {
                                sbSelectValue.append(optionsPackageStatus[i].name).append(",")
                                sbSelectId.append(optionsPackageStatus[i].id).append(",")
                                selectOptionsPackageStatus.add(optionsPackageStatus[i])
                            }
                        }
                        if (sbSelectValue.isNotEmpty() && sbSelectValue.lastIndexOf(",") == sbSelectValue.length - 1) {
                            sbSelectValue.deleteCharAt(sbSelectValue.length - 1)
                        }
                        if (sbSelectId.isNotEmpty() && sbSelectId.lastIndexOf(",") == sbSelectId.length - 1) {
                            sbSelectId.deleteCharAt(sbSelectId.length - 1)
                        }
                        getPatientListFilterAdapter()!!.data[isFilterSelectPos].select_value_01 = sbSelectId.toString()
                        getPatientListFilterAdapter()!!.data[isFilterSelectPos].select_value_02 = sbSelectValue.toString()
                    }
                }

                // For doctors, tags and disease classes the saved ids are written into
                // select_value_01 directly, while a lookup request with the saved value and index
                // is started for the rest.
                if (it.key == "manage_doctor") {
                    if (getPatientListFilterAdapter()!!.data[i].name == it.key && !TextUtils.isEmpty(it.value.toString())) {
                        isFilterSelectPos = i
                        // config.workroom_id is passed as the lookup key here, the same value the
                        // list request sends as workroom_id.
                        searchManageDoctor(config.workroom_id,it.value.toString(),i)
                        getPatientListFilterAdapter()!!.data[isFilterSelectPos].select_value_01 = it.value.toString()
                    }
                }
                if (it.key == "mark") {
                    if (getPatientListFilterAdapter()!!.data[i].name == it.key && !TextUtils.isEmpty(it.value.toString())) {
                        isFilterSelectPos = i
                        patientSearchTag(config.workroom_id,it.value.toString(),i)
                        getPatientListFilterAdapter()!!.data[isFilterSelectPos].select_value_01 = it.value.toString()
                    }
                }
                if (it.key == "classify_disease") {
                    if (getPatientListFilterAdapter()!!.data[i].name == it.key && !TextUtils.isEmpty(it.value.toString())) {
                        isFilterSelectPos = i
                        patientSearchTagDisease(config.workroom_id,it.value.toString(),i)
                        getPatientListFilterAdapter()!!.data[isFilterSelectPos].select_value_01 = it.value.toString()
                    }
                }
            }
            //这一段的判断在全选的时候就不应该存在
            if (!isAllSelected) {
                /*项目本地筛选项*/
                if (getPatientListFilterAdapter()!!.data[i].name == "abnormal_status" &&!TextUtils.isEmpty(groupKey) ) {
                    // The abnormal_status preset depends on groupKey and is skipped under
                    // all-select, so a restored all-select filter is not overwritten. Unknown
                    // groupKey values leave the item untouched.
                    isFilterSelectPos = i
                    when(groupKey){
                        "abnormal_patients" ->{
                            getPatientListFilterAdapter()!!.data[isFilterSelectPos].select_value_01 = "0,0,0,1"
                            getPatientListFilterAdapter()!!.data[isFilterSelectPos].select_value_02 = "未干预"
                        }
                        "abnormal_patients_home" ->{
                            getPatientListFilterAdapter()!!.data[isFilterSelectPos].select_value_01 = "2,0,0,1"
                            getPatientListFilterAdapter()!!.data[isFilterSelectPos].select_value_02 = "家庭数据,未干预"
                        }
                        "abnormal_patients_in_hospital" -> {
                            getPatientListFilterAdapter()!!.data[isFilterSelectPos].select_value_01 = "1,0,0,1"
                            getPatientListFilterAdapter()!!.data[isFilterSelectPos].select_value_02 = "院内数据,未干预"
                        }
                    }
                }

                // This check runs after the groupKey presets, so for workroom_type 2 it overwrites
                // whatever they wrote, even when groupKey is empty.
                if(workroom_type == 2){
                    if (getPatientListFilterAdapter()!!.data[i].name == "abnormal_status") {
                        if(groupKey == "home_abnormal_patients"){
                            isFilterSelectPos = i
                            getPatientListFilterAdapter()!!.data[isFilterSelectPos].select_value_01 = "2,0,0,1"
                            getPatientListFilterAdapter()!!.data[isFilterSelectPos].select_value_02 = "家庭数据,未干预"
                        }else{
                            isFilterSelectPos = i
                            getPatientListFilterAdapter()!!.data[isFilterSelectPos].select_value_01 = "2,0,0,0"
                            getPatientListFilterAdapter()!!.data[isFilterSelectPos].select_value_02 = ""
                        }
                    }
                }
            }
        }
    }
}


    // ---- from piece .8


    /**
     * The saved filter request. Values are read through toString(), so numbers and strings are
     * matched alike.
     */
    //筛选相关数据
    var strSelectableProject:String = ""



    /**
     * 初始化本地的常用筛选项参数选项 数据
     */
    private fun initDefLocalFilterLayoutAdapterData(){
        // Every SaaS row is compared with every saved entry. Matched rows get their values, their
        // flags and isSelectSaasFilter, then a row refresh. Nothing happens when no filter was
        // saved.
        filterLayoutAdapter?.let { filerLayoutAdapter ->
            for (index in 0 until filerLayoutAdapter.data.size){
                mapRequestFilter?.let {
                    for (item in it){
                        if (item.key == "attribute_group" && filerLayoutAdapter.data[index].data.name == item.key && !TextUtils.isEmpty(item.value.toString()) ){
                            for (filterIndex in 0 until filerLayoutAdapter.data[index].data.options.size){
                                // An option matches when its id appears anywhere in the saved
                                // text. All matched options get select=true, but the row's two
                                // values end up holding the last matched option only.
                                if (item.value.toString().contains(filerLayoutAdapter.data[index].data.options[filterIndex].id.toString()) ){
                                    isSelectSaasFilter = true
                                    filerLayoutAdapter.data[index].data.options[filterIndex].select = true
                                    filerLayoutAdapter.data[index].data.select_value_01 = filerLayoutAdapter.data[index].data.options[filterIndex].id.toString()
                                    filerLayoutAdapter.data[index].data.select_value_02 = filerLayoutAdapter.data[index].data.options[filterIndex].name.toString()


                                }
                            }
                            filterLayoutAdapter?.notifyItemChanged(index)

                        }


                        if (item.key == "sex" && filerLayoutAdapter.data[index].data.name == item.key && !TextUtils.isEmpty(item.value.toString()) ){
                            for (filterIndex in 0 until filerLayoutAdapter.data[index].data.options.size){
                                if (item.value.toString().contains(filerLayoutAdapter.data[index].data.options[filterIndex].id.toString()) ){
                                    isSelectSaasFilter = true
                                    filerLayoutAdapter.data[index].data.options[filterIndex].select = true
                                    filerLayoutAdapter.data[index].data.select_value_01 = filerLayoutAdapter.data[index].data.options[filterIndex].id.toString()
                                    filerLayoutAdapter.data[index].data.select_value_02 = filerLayoutAdapter.data[index].data.options[filterIndex].name.toString()


                                }
                            }
                            filterLayoutAdapter?.notifyItemChanged(index)

                        }


                        // The saved min_age and max_age feed the age row's lower and upper values
                        // separately, as the date ranges below do for join_date and visit_date.
                        if (item.key == "min_age" && filerLayoutAdapter.data[index].data.name == "age" && !TextUtils.isEmpty(item.value.toString()) ){
                            isSelectSaasFilter = true
                            filerLayoutAdapter.data[index].data.select_value_01 = item.value.toString()

                            filterLayoutAdapter?.notifyItemChanged(index)

                        }

                        if (item.key == "max_age" && filerLayoutAdapter.data[index].data.name == "age" && !TextUtils.isEmpty(item.value.toString()) ){
                            isSelectSaasFilter = true
                            filerLayoutAdapter.data[index].data.select_value_02 = item.value.toString()
                            filterLayoutAdapter?.notifyItemChanged(index)

                        }

                        if (item.key == "join_date_from" && filerLayoutAdapter.data[index].data.name == "join_date" && !TextUtils.isEmpty(item.value.toString()) ){
                            isSelectSaasFilter = true
                            filerLayoutAdapter.data[index].data.select_value_01 = item.value.toString()
                            filterLayoutAdapter?.notifyItemChanged(index)

                        }
                        if (item.key == "join_date_to" && filerLayoutAdapter.data[index].data.name == "join_date" && !TextUtils.isEmpty(item.value.toString()) ){
                            isSelectSaasFilter = true
                            filerLayoutAdapter.data[index].data.select_value_02 = item.value.toString()
                            filterLayoutAdapter?.notifyItemChanged(index)

                        }
                        if (item.key == "last_visit_date_from" && filerLayoutAdapter.data[index].data.name == "visit_date" && !TextUtils.isEmpty(item.value.toString()) ){
                            isSelectSaasFilter = true
                            filerLayoutAdapter.data[index].data.select_value_01 = item.value.toString()
                            filterLayoutAdapter?.notifyItemChanged(index)

                        }
                        if (item.key == "last_visit_date_to" && filerLayoutAdapter.data[index].data.name == "visit_date" && !TextUtils.isEmpty(item.value.toString()) ){
                            isSelectSaasFilter = true
                            filerLayoutAdapter.data[index].data.select_value_02 = item.value.toString()
                            filterLayoutAdapter?.notifyItemChanged(index)

                        }
                        //inner bp status
                        if (item.key == "inner_bp_status" && filerLayoutAdapter.data[index].data.name == item.key && !TextUtils.isEmpty(item.value.toString()) ){
                            // Multi-value statuses are rebuilt from option lists. For example,
                            // saved "2,4" with options 2 "X" and 4 "Y" gives select_value_01 "2,4"
                            // and select_value_02 "X,Y". Ids with no matching option are dropped.
                            isSelectSaasFilter = true
                            if (!TextUtils.isEmpty(item.value.toString())){
                                val sbName = StringBuffer()
                                val sbValue = StringBuffer()
                                val aryValueIds:List<String> = item.value.toString().split(",")
                                for (filterVIndex in aryValueIds.indices){
                                    for (filterIndex in 0 until filerLayoutAdapter.data[index].data.options.size){
                                        if (aryValueIds[filterVIndex] == filerLayoutAdapter.data[index].data.options[filterIndex].id.toString() ){
                                            sbName.append(filerLayoutAdapter.data[index].data.options[filterIndex].name)
                                            sbName.append(",")
                                            sbValue.append(filerLayoutAdapter.data[index].data.options[filterIndex].id)
                                            sbValue.append(",")
                                        }
                                    }
                                }
                                if (sbName.isNotEmpty() && sbName.lastIndexOf(",") == sbName.length - 1){
                                    sbName.deleteCharAt(sbName.length - 1)
                                }
                                if (sbValue.isNotEmpty() && sbValue.lastIndexOf(",") == sbValue.length - 1){
                                    sbValue.deleteCharAt(sbValue.length - 1)
                                }
                                filerLayoutAdapter.data[index].data.select_value_01 = sbValue.toString()
                                filerLayoutAdapter.data[index].data.select_value_02 = sbName.toString()
                                filterLayoutAdapter?.notifyItemChanged(index)
                            }


                        }
                        //outer bp status
                        if (item.key == "outer_bp_status" && filerLayoutAdapter.data[index].data.name == item.key && !TextUtils.isEmpty(item.value.toString()) ){
                            // Same rebuild as the inner status above, for the outer_bp_status row.
                            isSelectSaasFilter = true
                            if (!TextUtils.isEmpty(item.value.toString())){
                                val sbName = StringBuffer()
                                val sbValue = StringBuffer()
                                val aryValueIds:List<String> = item.value.toString().split(",")
                                for (filterVIndex in aryValueIds.indices){
                                    for (filterIndex in 0 until filerLayoutAdapter.data[index].data.options.size){
                                        if (aryValueIds[filterVIndex] == filerLayoutAdapter.data[index].data.options[filterIndex].id.toString() ){
                                            sbName.append(filerLayoutAdapter.data[index].data.options[filterIndex].name)
                                            sbName.append(",")
                                            sbValue.append(filerLayoutAdapter.data[index].data.options[filterIndex].id)
                                            sbValue.append(",")
                                        }
                                    }
                                }
                                if (sbName.isNotEmpty() && sbName.lastIndexOf(",") == sbName.length - 1){
                                    sbName.deleteCharAt(sbName.length - 1)
                                }
                                if (sbValue.isNotEmpty() && sbValue.lastIndexOf(",") == sbValue.length - 1){
                                    sbValue.deleteCharAt(sbValue.length - 1)
                                }
                                filerLayoutAdapter.data[index].data.select_value_01 = sbValue.toString()
                                filerLayoutAdapter.data[index].data.select_value_02 = sbName.toString()
                                filterLayoutAdapter?.notifyItemChanged(index)
                            }


                        }
                        // Project, warning plan, diagnosis and tag rows need their names from the
                        // server, so a Def lookup is started with the saved ids and the row index.
                        if (item.key == "project_ids" && filerLayoutAdapter.data[index].data.name == item.key && !TextUtils.isEmpty(item.value.toString()) ){
                            isSelectSaasFilter = true
                            patientSearchProjectDef(config.workroom_id, filerLayoutAdapter.data[index].data.label, item.value.toString(),index)
                        }
                        if (item.key == "warning_plan_id" && filerLayoutAdapter.data[index].data.name == item.key && !TextUtils.isEmpty(item.value.toString()) ){
                            isSelectSaasFilter = true
                            searchWarningPlanDef(config.workroom_id, filerLayoutAdapter.data[index].data.label, item.value.toString(),index)
                        }
                        if (item.key == "bp_rhythm" && filerLayoutAdapter.data[index].data.name == item.key && !TextUtils.isEmpty(item.value.toString()) ){
                            isSelectSaasFilter = true
                            if (!TextUtils.isEmpty(item.value.toString())){
                                val sbName = StringBuffer()
                                val sbValue = StringBuffer()
                                for (filterIndex in 0 until filerLayoutAdapter.data[index].data.options.size){
                                    // bp_rhythm holds a single id, so the match is exact and no
                                    // commas are joined.
                                    if (item.value.toString() == filerLayoutAdapter.data[index].data.options[filterIndex].id.toString() ){
                                        sbName.append(filerLayoutAdapter.data[index].data.options[filterIndex].name)
                                        sbValue.append(filerLayoutAdapter.data[index].data.options[filterIndex].id)
                                    }
                                }
                                filerLayoutAdapter.data[index].data.select_value_01 = sbValue.toString()
                                filerLayoutAdapter.data[index].data.select_value_02 = sbName.toString()
                                filterLayoutAdapter?.notifyItemChanged(index)
                            }
                        }
                        if (item.key == "diagnosis_id" && filerLayoutAdapter.data[index].data.name == item.key && !TextUtils.isEmpty(item.value.toString()) ){
                            isSelectSaasFilter = true
                            patientSearchDiagnosisDef(config.workroom_id, filerLayoutAdapter.data[index].data.label, item.value.toString(),index)
                        }
                        if (item.key == "tag_id" && filerLayoutAdapter.data[index].data.name == item.key && !TextUtils.isEmpty(item.value.toString()) ){
                            isSelectSaasFilter = true
                            searchGroupOrganizationDef(config.workroom_id, filerLayoutAdapter.data[index].data.label, item.value.toString(),index)
                        }
                        // This runs for every saved entry, not once. Each pass resets is_selected
                        // and rewrites the summary item from the current isSelectSaasFilter,
                        // showing its label when any SaaS filter is set and blanks otherwise.
                        getPatientListFilterAdapter()?.data?.let {
                            if (it.size > 0){
                                for (indexFilter in it.indices){
                                    if (it[indexFilter].name == Constants.filterKey){
                                        it[indexFilter].is_selected = false
                                        if (isSelectSaasFilter){
                                            it[indexFilter].select_value_01 = it[indexFilter].label
                                            it[indexFilter].select_value_02 = it[indexFilter].label

                                        }else{
                                            it[indexFilter].select_value_01 = ""
                                            it[indexFilter].select_value_02 = ""

                                        }

                                    }
                                }
                                getPatientListFilterAdapter()?.notifyDataSetChanged()
                            }
                        }

                    }

                }

            }
        }
    }


    // ---- from piece .9

    internal lateinit var config: PatientTabConfig.DataBean
    /**
     * The all-select flag drives row ticking, label counting, the stored scope type and whether
     * defaults are restored.
     */
    internal var isAllSelected: Boolean = false



    companion object{
        /**
         * This is a companion field, so it is shared by every instance, and the latest newInstance
         * call decides it for all of them.
         */
        var mIsFromMyHuanZhe = false
        /**
         * Every parameter is stored in the arguments bundle under the keys the lazy fields read.
         * Null strings are stored as null and read back as empty strings.
         */
        @JvmStatic
        fun newInstance(workroomId:Int, workroomType:Int, isFromMyHuanZhe:Boolean, isDocTeam:Boolean, isShowSelect:Boolean, selectData:NoticeScopeInfo.DataBean.ScopeBean.SelectOptionsBean?, groupId:Int, group: String?, groupKey: String?, scene: String?, isTitleMore:Boolean,):SaasNotifySelectPatientFragment{
            mIsFromMyHuanZhe = isFromMyHuanZhe
            val args = Bundle()
            val fragment = SaasNotifySelectPatientFragment()
            args.run {
                putInt("workroom_id",workroomId)
                putInt("workroom_type",workroomType)
                putBoolean("isDocTeam",isDocTeam)
                putSerializable("data",selectData)
                putBoolean("isShowSelect",isShowSelect)
                putInt("groupId",groupId)
                putString("group",group)
                putString("groupKey",groupKey)
                putString("scene",scene)
                putBoolean("isTitleMore",isTitleMore)
            }
            fragment.arguments = args
            return fragment
        }
    }


    /**
     * The scene configuration is requested for the workroom, scene and groupKey; the response goes
     * to PatientSearchConfigWithSceneSubscriber.
     */
    private fun patientSearchConfigWithScene() {
        fromNetworks.patientSearchConfigWithScene(config.workroom_id,scene,groupKey)
            .compose(RxFragmentHelper<PatientSearchConfigWithSceneResponse>().ioMain(activity, this, false))
            .subscribe(PatientSearchConfigWithSceneSubscriber(this, requireActivity()))
    }
    /**
     * Sent from the release screen. false shows csb_cancel again; true only records the flag, and
     * onResume then hides the button.
     */
    @Subscriber(tag = "InterventionPatientNoticeReleaseActivity.cancel")
    private fun refresh(flag: Boolean) {
        isFromPatientNotice = flag
        if (!flag) {
            requireView().findViewById<ShapeButton>(R.id.csb_cancel).visibility = View.VISIBLE
        }
    }

    /**
     * Ids are compared as strings. For example, user 12 matches a bean id "12" and returns on the
     * first hit; an empty list gives false.
     */
    fun containsSelectUserValue(selecteds:List<NoticeScopeInfo.DataBean.ScopeBean.SelectOptionsBean.SelectBean>, user_id:Int):Boolean{

        selecteds.forEach {
            if(it.id == user_id.toString()){
                return true
            }
        }
        return false
    }
    /**
     * Holds the filter parsed from the earlier all-select scope by initSelectDataDefaultData. The
     * restore methods read from it; it stays null when the scope was not all-select.
     */
    private var mapRequestFilter: MutableMap<String, Any>? = null

    fun initSelectDataDefaultData() {
        if (selectData != null) {
            Log.d("dddd","${selectData!!.type}")
            Log.d("dddd","${selectData!!.selected}")
            // All-select is restored when either type or allType equals "user_all"; any other
            // value, including null, leaves individual mode.
            isAllSelected = if(selectData!!.type.equals("user_all") || selectData!!.getAllType().equals("user_all")){
                true
            } else false
            requireView().findViewById<ImageView>(R.id.iv_all)?.apply {
                setImageResource(if (isAllSelected) R.mipmap.warning_hook_selected else R.mipmap.group_invite_unselected)
            }
            // In individual mode, isShowSelestResetData ticks rows from selectData.selected as
            // pages load, so nothing more is restored here.
            if (!isAllSelected) {
                return
            }
            if(selectData!!.selected.size > 0){
                if(!TextUtils.isEmpty(selectData!!.selected[0].id)){
                    // selected[0].id holds the JSON written by selectData(). Its excluded ids go
                    // back into UnSelected, and its filter becomes mapRequestFilter with blank
                    // values removed.
                    val requestSearch=Gson().fromJson(selectData!!.selected[0].id, RequestNoticeAllSelectId::class.java)
                    selectData!!.UnSelected.addAll(requestSearch.exclude_user_ids)
                    var map = JSON.parseObject(requestSearch.filter.toJSONString(), MutableMap::class.java)
                    map.values.removeAll { it == null || it.toString().isEmpty() }
                    mapRequestFilter = map as MutableMap<String, Any>?
                    mapRequestFilter?.let {
                        for (entry in it.entries) {
                            // Only the saved keyword is restored here, into both the search box
                            // and keyWork; every other key is applied later by the filter restore
                            // methods.
                            if (entry.key == "keywords") {
                                if(!TextUtils.isEmpty(entry.value.toString())){
                                    requireView().findViewById<EditText>(R.id.et_search).setText(entry.value.toString())
                                    keyWork = entry.value.toString()
                                }
                            }
                        }
                    }
                }
            }
        }


    }
    /**
     * 解析异常和选中的分组
     */
    fun parseAbnomalAndGroup(input: String): List<List<Int>> {
        // The first number is the abnormal value, the last two are single values, and everything
        // between goes into the second list. For example, "2,5,6,0,1" gives [[2],[5,6],[0],[1]].
        // Fewer than four parts throw IllegalArgumentException, and non-numeric parts throw
        // NumberFormatException.
        val numbers = input.split(",").map { it.toInt() }
        if (numbers.size < 4) {
            throw IllegalArgumentException("Input string must contain at least 4 elements")
        }

        val abnormal = listOf(numbers[0])
        val selected = numbers.subList(1, numbers.size - 2)
        val flag = listOf(numbers[numbers.size - 2])
        val searchHouseKeepingPlans = listOf(numbers[numbers.size - 1])

        return listOf(abnormal, selected, flag, searchHouseKeepingPlans)
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing here ends the search subscription with the view; the view-based steps in it
        // would otherwise run without a view.
        disposables.clear()
    }
    /**
     * The type list is fetched for the patient's create_group_doc_id. With no types, the flow
     * first checks team size in workroomTeamInfoSuccess; otherwise the chooser opens directly.
     */
    internal fun imGroupCreateShow(item: StudioPatientListReturn.DataBean.ItemsBean) {
        hltFromNetwork!!.getServiceGroupTypeList(item.create_group_doc_id)
            .compose(
                RxFragmentHelper<Any>().ioMain(
                    mActivity as Context,
                    this,
                    true
                )
            )
            .subscribe(object :
                AdaptCallBackSubscriber<List<ServiceGroupType>?>(mActivity) {
                override fun success(groupTypes: List<ServiceGroupType>?) {
                    if (groupTypes.isNullOrEmpty()){
                        workroomTeamInfoSuccess(item,groupTypes.orEmpty())
                        return
                    }
                    showGroupTypeSelectionDialog(item,groupTypes)
                }
            })
    }



    internal fun workroomTeamInfoSuccess(item: StudioPatientListReturn.DataBean.ItemsBean,groupTypes:List<ServiceGroupType>) {
        fromNetworks.workroomTeamInfo(item.create_group_doc_id)
            .compose(
                RxFragmentHelper<Any>().ioMain(
                    mActivity as Context,
                    this,
                    true
                )
            )
            .subscribe(object : AdaptCallBackSubscriber<Any?>(mActivity) {
                override fun success(`object`: Any?) {
                    // The response is reparsed from its toString form. Without a "count" field
                    // nothing happens and no dialog appears.
                    val jsonObject = Gson().fromJson(`object`.toString(), JsonObject::class.java)
                    if (jsonObject.has("count")) {
                        val count = jsonObject.get("count")
                        val create = TUIConversationUtils.getCurrentGroupSize() + count.asInt
                        // The team count plus the current group size must stay under 100. For
                        // example, 95 + 5 = 100 is refused with a toast.
                        if (create >= 100) {
                            ToastUtil.showCommonToast("群成员已超出群聊规定的上限100人")
                            return
                        }
                        showGroupTypeSelectionDialog(item,groupTypes)
                    }
                }
            })
    }

    internal fun showGroupTypeSelectionDialog(
        item: StudioPatientListReturn.DataBean.ItemsBean,
        groupTypes: List<ServiceGroupType>,
    ) {
        Log.d("Dialog", "准备显示对话框，群类型数量: ${groupTypes.size}")
        try{
            var dialog: ServiceGroupSelectionDialog? = null
            // The dialog is declared before it is built so the confirm lambda can pass it to
            // imGroupCreate and have the request close it.
            dialog = ServiceGroupSelectionDialog(requireActivity(), groupTypes, item, "") { selectedType,create_date ->
                // 处理确认按钮回调
                imGroupCreate(dialog,item,selectedType,create_date)
            }
            dialog.show()
            Log.d("Dialog", "对话框已调用show()")
        }catch (e:Exception){
            // Any failure while building or showing the dialog is logged and reported in a toast
            // instead of reaching the caller.
            Log.e("Dialog", "显示对话框失败", e)
            ToastUtil.showCommonToast("显示对话框失败: ${e.message}")
        }

    }

    private fun imGroupCreate(selected: ServiceGroupSelectionDialog?, item: StudioPatientListReturn.DataBean.ItemsBean, groupType: ServiceGroupType,create_date:String?) {
        val requestBody = JsonObject().apply {
            addProperty("workroom_id", workroom_id)
            addProperty("user_id", item.getUser_id())
            addProperty("type_id", groupType.id)
            addProperty("create_date", create_date)
            addProperty("group_id", "")
            addProperty("enable_ai_health_manager", groupType.enableAiHealthManager)
            addProperty(
                "auto_generate_ai_weight_management_plan",
                groupType.autoGenerateAiWeightManagementPlan
            )
            // The reviewer id is added only when automatic plan generation is 1; otherwise the key
            // is left out of the body.
            if (groupType.autoGenerateAiWeightManagementPlan == 1) {
                addProperty(
                    "weight_management_plan_reviewer_id",
                    groupType.weightManagementPlanReviewer
                )
            }
        }
        // On success the dialog closes and the new group's chat opens; a failure lets the dialog
        // submit again.
        hltFromNetwork!!.imGroupCreate2(requestBody)
            .compose(RxFragmentHelper<GroupCreateBean>().ioMain(mActivity as Context, this, false))
            .subscribe(GroupCreateCallback(selected, this, mActivity))
    }

    internal fun openServiceGroup(item: StudioPatientListReturn.DataBean.ItemsBean) {
        // Without a group id the patient's delay message is shown, or a fixed text when it is
        // empty, and no chat opens.
        if (item.group_id.isNullOrEmpty()) {
            if (TextUtils.isEmpty(item.delay_create_group_msg)) {
                ToastUtil.showCommonToast("群组ID为空")
            } else {
                ToastUtil.showCommonToast(item.delay_create_group_msg)
            }
            return
        }
        // Non-members get their message when one is provided, otherwise nothing happens.
        if (item.is_not_group_member) {
            if (!TextUtils.isEmpty(item.not_group_member_msg)) {
                ToastUtil.showCommonToast(item.not_group_member_msg)
            }
            return
        }
        // 创建 ConversationInfo 对象并跳转
        val conversationInfo = ConversationInfo(
            1,
            0,
            "group_" + item.group_id,
            item.group_id,
            item.getName(),
            true,
            false,
            0L,
            MessageInfo()
        )
        // 使用 TUIConversationUtils 跳转到会话界面
        TUIConversationUtils.startChatActivity(conversationInfo)
        // After the chat activity starts, an event carrying the conversation title is posted on
        // EventBus.
        EventBus.getDefault().post(MessageJumpEvent(getString(R.string.title_conversation)))
    }


}
