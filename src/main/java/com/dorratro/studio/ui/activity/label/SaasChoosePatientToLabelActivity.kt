/*
 * Lets the user pick patients from a paged list in one workroom and hands the chosen rows to a
 * screen that attaches labels to them. The list is fetched in pages of ten through
 * fromNetwork.listNew. A debounced search box, load-more and four filter bars rebuild a JSON body
 * from the activity's fields and request the list again; the bars cover managing doctor, label,
 * abnormal indicators and a general panel. Filter choices live in shared fields:
 * manageDoctorStrId, tagStrId, select_value_01/02, and the rows of filterLayoutAdapter, which the
 * pickers and dialogs write into at layPosition. Those choices reach the server only when a
 * confirm button or load-more calls sumFilterAndGetPatientList. Chosen rows collect in selectSet,
 * which the next-step button copies into the intent and which refreshData can replace from an
 * event bus event.
 */
package com.dorratro.studio.ui.activity.label

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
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
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.TimePickerView
import com.dorratro.doctor.decoration.DividerOrientation
import com.google.gson.Gson
import com.hjq.shape.view.ShapeTextView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.prinozo.libcommon.baseinterface.iFilterResult2ParamCallback
import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseNewActivity
import com.dorratro.doctor.rx.RxActivityHelper
import com.dorratro.doctor.utils.KeyBoardUtils
import com.dorratro.doctor.utils.StringsUtil
import com.dorratro.doctor.utils.Utils
import com.dorratro.doctor.view.CommonShapeButton
import com.dorratro.studio.adapter.home.FilterLayoutAdapter
import com.dorratro.studio.adapter.patient.CommonChoosePatientListNewAdapter
import com.dorratro.studio.ext.divider
import com.dorratro.studio.ext.vertical
import com.dorratro.studio.model.PatientListRequest
import com.dorratro.studio.model.PatientTabConfig
import com.dorratro.studio.model.StudioPatientListReturn.DataBean.ItemsBean
import com.dorratro.studio.model.filter.FilterLayoutType
import com.dorratro.studio.model.patient.PatientSearchConfigResponse
import com.dorratro.studio.model.patient.PatientSearchConfigResponse.DataDTO
import com.dorratro.studio.model.patient.PatientSearchConfigResponse.DataDTO.OptionsDTO
import com.dorratro.studio.model.patient.PatientSearchDiagnosisResponse
import com.dorratro.studio.model.patient.PatientSearchProjectResponse
import com.dorratro.studio.model.patient.PatientSearchTag
import com.dorratro.studio.model.patient.SearchManageDoctorResponse
import com.dorratro.studio.model.patient.PatientSearchDiseaseResponse
import com.dorratro.studio.model.patient.PatientSearchAbnormalResponse
import com.dorratro.studio.model.StudioPatientListReturn
import com.dorratro.studio.model.patient.SearchGroupOrganizationResponse
import com.dorratro.studio.model.patient.SearchManagePlanResponse
import com.dorratro.studio.model.patient.SearchWarningPlanResponse
import com.dorratro.studio.ui.activity.adapter.SelectAbnomalStatusAdapter
import com.dorratro.studio.ui.activity.adapter.SelectLabelTagAdapter
import com.dorratro.studio.ui.view.customtag.FlowLayout
import com.dorratro.studio.ui.view.customtag.TagAdapter
import com.dorratro.studio.ui.view.customtag.TagFlowLayout
import com.dorratro.studio.ui.view.dialog.filter.CommonBpRhythmDialog
import com.dorratro.studio.ui.view.dialog.filter.CommonGroupOrganizationDialog
import com.dorratro.studio.ui.view.dialog.filter.CommonManagePlanDialog
import com.dorratro.studio.ui.view.dialog.filter.CommonPatientSearchDialog
import com.dorratro.studio.ui.view.dialog.filter.CommonSaasManageDoctorDialog
import com.dorratro.studio.ui.view.dialog.filter.CommonSearchDiagnosisDialog
import com.dorratro.studio.ui.view.dialog.filter.CommonSearchTagDiseaseDialog
import com.dorratro.studio.ui.view.dialog.filter.CommonSelectFilterDialog
import com.dorratro.studio.ui.view.dialog.filter.CommonWarningPlanDialog
import java.io.Serializable
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashSet
import java.util.concurrent.TimeUnit
import kotlin.collections.removeAll
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber
import org.simple.eventbus.ThreadMode
import rx.Observable
import rx.schedulers.Schedulers
import rx.android.schedulers.AndroidSchedulers
import rx.subjects.PublishSubject
import rx.subscriptions.CompositeSubscription
import android.widget.Checkable
import com.growingio.android.sdk.autoburry.VdsAgent
import com.dorratro.studio.ext.lastClickTime

/**
 * The SetTextI18n lint check is silenced for the whole class because texts such as the next-step
 * label in changeBtnSelectNumber are built with string templates. The class is its own
 * OnLoadMoreListener and registers itself in initViews, so onLoadMore below is what the
 * SmartRefreshLayout calls on a pull-up.
 */
@SuppressLint("SetTextI18n")
class SaasChoosePatientToLabelActivity : BaseNewActivity(), OnLoadMoreListener {

    /**
     * Read from the "tabConfig" extra in initEventAndData. Only its workroom_id and id are used,
     * and they are copied into workroomId and tab.
     */
    private lateinit var dataBean: PatientTabConfig.DataBean // tab 传参
    /**
     * Rows of the general filter panel. sumFilterAndGetPatientList reads request keys from them
     * and the panel reset clears them. Every picker dialog writes its result into the row at
     * layPosition and then calls notifyItemChanged.
     */
    var filterLayoutAdapter: FilterLayoutAdapter? = null // 筛选
    /**
     * Set to true by filterKeyValue whenever a panel row carries a value. It turns false only in
     * the panel reset handler, which then passes it to initFilter to grey the panel icon.
     */
    var isSelectSaasFilter: Boolean = false // saas 筛选是否选中

    private var patientListRequest: PatientListRequest? = null
    /**
     * Holds the picker built by the latest selectTimeDialog call. Its cancel and finish buttons
     * reach the picker through this field with !!, so it has to be assigned before they can be
     * tapped.
     */
    private var pvTime: TimePickerView? = null // 滚动年月

    /**
     * One adapter per group of abnormal-indicator options, matching indexes 0 to 3 of the config's
     * options list. initCheckboxFilter creates them anew each time it receives a config.
     */
    var selectAbnomalStatusAdapter0: SelectAbnomalStatusAdapter? = null
    var selectAbnomalStatusAdapter1: SelectAbnomalStatusAdapter? = null
    var selectAbnomalStatusAdapter2: SelectAbnomalStatusAdapter? = null
    var selectAbnomalStatusAdapter3: SelectAbnomalStatusAdapter? = null

    /**
     * Recreated by every initSelectLabelTag call. The label reset and confirm handlers read the
     * select flags through its data, which holds the same option objects as optionsTag.
     */
    var selectLabelTagAdapter: SelectLabelTagAdapter? = null
    /**
     * Copied from dataBean.id. It is sent as the "tab" key of every list request and passed on to
     * the next screen.
     */
    private var tab = 0
    /**
     * Assigned in initManageDoctor. The doctor reset handler reads its count, so a reset tap
     * before initManageDoctor has run throws UninitializedPropertyAccessException.
     */
    lateinit var tagAdapter: TagAdapter<OptionsDTO>
    /**
     * Filled by row taps and select-all, replaced as a whole by refreshData, and copied into an
     * ArrayList for the next screen. As a HashSet, its membership follows ItemsBean's equals and
     * hashCode.
     */
    val selectSet: MutableSet<ItemsBean> = HashSet() // 选中的患者
    /**
     * Created on first access, which happens when initViews attaches it to the recycler view.
     * Every selection handler in this class works on this one instance and its data list.
     */
    val commonAdapter: CommonChoosePatientListNewAdapter by lazy {
        CommonChoosePatientListNewAdapter(true, false)
    }
    /**
     * 1-based page number. Search and every confirm button set it back to 1 before requesting
     * again. onLoadMore increments it before its request, so the first load-more asks for page 2.
     */
    var page = 1
    /**
     * Page size, sent as per_page in both request paths.
     */
    private var perPage = 10
    /**
     * Stays at -1 until initEventAndData copies dataBean.workroom_id. Every fetch below is keyed
     * by it, and the fetches started in initEventAndData run after that copy.
     */
    var workroomId = -1
    /**
     * Index in filterLayoutAdapter's rows of the row that receives the next dialog or picker
     * result. While it is -1, every result callback below drops the value.
     */
    var layPosition = -1

    /**
     * Public because ManageDoctorTagAdapter paints chosen tags with it. The doctor tag handlers
     * decide whether a tag is selected by comparing its current text colour against this value, so
     * the on-screen colour is the selection state. That check only works while this colour and
     * unSelectedColor stay different.
     */
    val selectedColor = Color.parseColor("#EE7800")
    private val unSelectedColor = Color.parseColor("#000000")
    /**
     * Doctor options. The doctor reset clears select on the entry whose index matches each
     * highlighted tag, so this list must be in the same order as the tag layout's children.
     */
    var optionsManageDoctor = mutableListOf<OptionsDTO>()
    /**
     * Built by tag taps in initManageDoctor, which add an option on select and remove it on
     * deselect. The doctor confirm joins its names and ids, and the doctor reset empties it.
     */
    var selectoptionsManageDoctor = mutableListOf<OptionsDTO>() // 管理医生选中数据
    /**
     * Label groups, each holding nested options. The label reset clears every nested select flag
     * here and rebuilds the label list from these objects.
     */
    var optionsTag = mutableListOf<PatientSearchTag.DataDTO>()
    /**
     * Refilled by the label reset and the label confirm from the select flags of the label
     * adapter's options.
     */
    var selectoptionsTag = mutableListOf<PatientSearchTag.DataDTO.OptionsDTO>() // 标签选中的数据

    /**
     * The name strings only steer title colours in the visibility helpers. The id strings are what
     * sumFilterAndGetPatientList sends as manage_doctor and mark. Each pair is set together by its
     * confirm button; for example, doctors with ids 5 and 9 give manageDoctorStrId "5,9". An empty
     * pair means no filter, and the empty value is stripped from the request.
     */
    var manageDoctorStr = "" // 管理医生筛选选中的
    var manageDoctorStrId = "" // 管理医生筛选选中的
    var tagStr = "" // 标签筛选选中的
    var tagStrId = "" // 标签筛选选中的

    //防抖
    private val disposables = CompositeSubscription()
    /**
     * Every text change in the search box is pushed here. The chain built in onListen turns this
     * stream into at most one search per 500 ms pause in typing.
     */
    private val queryPublisher = PublishSubject.create<String>()
    /**
     * Sent as keywords only by initData, the path without filters.
     */
    var keyWork = "" // 搜素的key值
    /**
     * select_value_01 is a comma-separated list of integers that parseAbnomalAndGroup splits into
     * four groups, and initData sends it as abnormal_status. select_value_02 is the text shown on
     * the abnormal bar; while it is empty, the bar shows its default title.
     */
    var select_value_01 = "" // 异常指标的key
    var select_value_02 = "" // 异常指标的key值


    /**
     * Registration comes first so that refreshData can receive events for the whole life of the
     * screen, and onDestroy undoes it. The workroom and tab are copied before any request because
     * every request below reads them. The first page and the four filter sources are then
     * requested one after another without waiting, so their responses may arrive in any order.
     */
    override fun initEventAndData() {
        EventBus.getDefault().register(this)
        patientListRequest = PatientListRequest()

        // The cast to a non-null type throws if the "tabConfig" extra is missing or of another
        // type, so the starting intent must carry it.
        dataBean = intent.getSerializableExtra("tabConfig") as PatientTabConfig.DataBean
        workroomId = dataBean.workroom_id
        tab = dataBean.id

        // Views and the list adapter are set up before initData, which looks up the refresh
        // layout.
        initViews()
        initData()
        patientSearchConfig(workroomId)
        patientSearchTag(workroomId)
        searchManageDoctor(workroomId)
        patientSearchConfigWithScene() // 异常指标的筛选
    }

    fun initData() {
        // Request without filters: tab, workroom, paging, the search text and the abnormal
        // selection. It leaves out the doctor, label and panel keys that
        // sumFilterAndGetPatientList adds.
        val requestData = mutableMapOf<String, Any>()
        requestData["tab"] = tab
        requestData["workroom_id"] = workroomId
        requestData["page"] = page
        requestData["per_page"] = perPage
        requestData["keywords"] = keyWork
        requestData["abnormal_status"] = select_value_01
        // 去掉空值
        requestData.values.removeAll { it == "" }
        // The removal above runs on the map's values view, so it drops the whole entry. With
        // keywords "" and abnormal_status "", the body shrinks to tab, workroom_id, page and
        // per_page. Gson then writes what remains as the JSON body.
        val jsonRequestBody: RequestBody = RequestBody.create("application/json".toMediaTypeOrNull(), Gson().toJson(requestData))
        val smartRefreshLayout = findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
        // Clears any no-more-data state held by the refresh layout, so load-more works again for
        // the new result set.
        smartRefreshLayout.setNoMoreData(false)
        // The response goes to SaasChoosePatientListSubscriber together with this activity. The
        // filtered path below uses a different subscriber and passes true instead of false to
        // ioMain.
        fromNetwork.listNew(jsonRequestBody)
            .compose(RxActivityHelper<StudioPatientListReturn>().ioMain(this, false))
            .subscribe(SaasChoosePatientListSubscriber(this))

    }

    // 筛选
    private fun initDataMoreFilter(mapStr: MutableMap<String, Any>) {
        val smartRefreshLayout = findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
        // Same reset of the no-more-data state as in initData, done before sending the filtered
        // request.
        smartRefreshLayout.setNoMoreData(false)

        // requestData is the caller's map itself, not a copy, so the empty-value removal also
        // shortens the map built by sumFilterAndGetPatientList. For example, manage_doctor "" and
        // mark "5" leave only mark of those two keys.
        val requestData = mapStr
        // 去掉空值
        requestData.values.removeAll { it == "" }
        val jsonRequestBody: RequestBody = RequestBody.create("application/json".toMediaTypeOrNull(), Gson().toJson(requestData))
        fromNetwork.listNew(jsonRequestBody)
            .compose(RxActivityHelper<StudioPatientListReturn>().ioMain(this, true))
            .subscribe(SaasChooseFilteredPatientListSubscriber(this))

    }

    private fun initViews() {
        // 列表相关的初始化
        val smartRefreshLayout = findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
        // Pull-down refresh is off and auto load-more is disabled, so the next page is fetched
        // only through onLoadMore after an explicit pull-up.
        smartRefreshLayout.setOnLoadMoreListener(this)
        smartRefreshLayout.setEnableRefresh(false)
        smartRefreshLayout.setEnableAutoLoadMore(false)


        val recyclerView: RecyclerView = findViewById(R.id.recycler_view)
        // vertical and divider are extension helpers. The block asks for a white divider of size
        // 10 between rows.
        recyclerView.vertical() // 竖向列表
        recyclerView.divider {
            orientation = DividerOrientation.GRID
            setDivider(10, true) // 设置分割线高度
            setColor(Color.WHITE)    // 设置网格线颜色，如果设置了 drawable只会，这个则不会生效
        }
        recyclerView.adapter = commonAdapter
        // A row tap flips that row's isSelected and mirrors the change in selectSet, which keeps
        // the row flag and set membership in step. The button label and the whole list are then
        // redrawn; the select-all icon is left as it is.
        commonAdapter.setOnItemClickListener(SingleItemClickListener {
            val item = commonAdapter.data[it]
            item.isSelected = !item.isSelected
            if (item.isSelected) {
                selectSet.add(item)
            } else {
                selectSet.remove(item)
            }
            changeBtnSelectNumber()
            commonAdapter.notifyDataSetChanged()
        })

        // 异常指标筛选相关的点击监听
        initAbnomalClickListener()
    }

    override fun onListen() {
        // 全选
        findViewById<ImageView>(R.id.iv_all).setOnClickListener {
            // With no rows loaded, the tap does nothing.
            if (commonAdapter.data.size > 0) {
                // Select-all works as a toggle. If every loaded row is already selected, all of
                // them are cleared; otherwise only the unselected ones are added. With row A
                // selected and B not, one tap selects B, and a second tap clears both.
                var allSelected = true
                for (data in commonAdapter.data) {
                    if (!data.isSelected) {
                        allSelected = false
                        break
                    }
                }
                if (allSelected) {
                    for (i in 0 until commonAdapter.data.size) {
                        commonAdapter.data[i].isSelected = false
                    }
                    // The whole set is cleared, not just the loaded rows. Entries that arrived
                    // through refreshData for rows not shown in the list are therefore dropped as
                    // well.
                    selectSet.clear()
                    findViewById<ImageView>(R.id.iv_all).setImageResource(R.mipmap.group_invite_unselected)
                } else {
                    for (i in 0 until commonAdapter.data.size) {
                        if (!commonAdapter.data[i].isSelected) {
                            commonAdapter.data[i].isSelected = true
                            selectSet.add(commonAdapter.data[i])
                        }
                    }
                    findViewById<ImageView>(R.id.iv_all).setImageResource(R.mipmap.warning_hook_selected)
                }
                changeBtnSelectNumber()
                commonAdapter.notifyDataSetChanged()
            }
        }
        // 下一步
        findViewById<CommonShapeButton>(R.id.csb_add).setOnClickListener {
            // An empty selection stops here with a toast, and no screen is opened.
            if (selectSet.size == 0) {
                showToast("请选择患者")
                return@setOnClickListener
            }

            // The set is copied into an ArrayList so it can be put into the intent as a
            // Serializable. The receiving screen gets it together with the workroom and tab under
            // the keys below.
            val selectData: ArrayList<ItemsBean> = ArrayList(selectSet)
            val intent = Intent(this, ChooseLabelToPatientActivity::class.java)
            intent.putExtra("selectData", selectData as Serializable)
            intent.putExtra("workroom_id", workroomId)
            intent.putExtra("tab", tab) // 传参过去

            // selectSet is not cleared after the next screen starts, so returning to this screen
            // keeps the current choice.
            startActivity(intent)
        }

        // 搜索
        findViewById<EditText>(R.id.et_search).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Emits on every change, including each keystroke; the chain below does the
                // filtering.
                queryPublisher.onNext(s.toString())
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        // distinctUntilChanged drops a text equal to the one just before it. debounce then waits
        // until 500 ms pass without new text and emits only the latest value, so typing "a", "ab",
        // "abc" within half a second gives a single search for "abc". switchMap with just passes
        // the value through unchanged. The result is handled on the main thread because it touches
        // views.
        val subscription = queryPublisher
            .distinctUntilChanged()
            .debounce(500, TimeUnit.MILLISECONDS)
            .switchMap { query: String ->
                Observable.just(query)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { query: String ->
                keyWork = query
                // A new search starts at page 1 and goes through initData, the path without the
                // filter keys.
                page = 1
                initData()

            }
        // Kept in disposables so the search chain can be unsubscribed as part of the group.
        disposables.add(subscription)

        // Wires the doctor, label and general-panel bars. The abnormal bar was already wired in
        // initViews.
        initDoctorTagFilter()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The page is raised before the request. The request goes through
        // sumFilterAndGetPatientList, so the next page carries the active doctor, label and panel
        // filters but not keywords or abnormal_status.
        page++
        sumFilterAndGetPatientList() // 带条件获取患者列表
    }

    override fun onDestroy() {
        // Unregistering before super.onDestroy stops refreshData from being called on a destroyed
        // screen.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    // 刷新下一步按钮上的选中数量
    fun changeBtnSelectNumber() {
        // Shows the count in brackets only when something is chosen: 0 gives "下一步" and 3 gives
        // "下一步(3)".
        findViewById<CommonShapeButton>(R.id.csb_add).setText("下一步${if (selectSet.size == 0) "" else "(${selectSet.size})"}")
    }

    /**
     * The event bus calls this on the main thread for an ArrayList<ItemsBean> event. A null or
     * empty list leaves everything unchanged. Otherwise, loaded rows whose user_id matches an
     * entry are marked selected, rows not in the list keep their current flag, and selectSet is
     * replaced by exactly the received entries. Each row is compared with every entry, so the work
     * grows with rows times entries.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    fun refreshData(list: ArrayList<ItemsBean>?) {
        if (list == null || list.size == 0) {
            return
        }
        for (i in 0 until commonAdapter.data.size) {
            for (itemsBean in list) {
                if (commonAdapter.data[i].user_id == itemsBean.user_id) {
                    commonAdapter.data[i].isSelected = true
                }
            }
        }
        selectSet.clear()
        selectSet.addAll(list)
        commonAdapter.notifyDataSetChanged()
        changeBtnSelectNumber()
    }


    // 获取管理医生和标签需要使用的筛选
    fun initDoctorTagFilter() {
        //管理医生和标签相关筛选点击事件
        // 管理医生筛选
        findViewById<LinearLayout>(R.id.ll_manage_doctor_filter).setOnClickListener(object : SingleClickListener(findViewById(R.id.ll_manage_doctor_filter)) {
            override fun onSingleClick() {
                // Collapses the other bars and refreshes their titles. The lines below then show
                // the doctor panel and hide the others.
                visibility01()
                findViewById<LinearLayout>(R.id.ll_patient_list_manage_doctor_filter).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_filter_list).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_patient_list_tag_filter).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_patient_list_abnomal_filter).visibility = View.GONE
            }
        })
        // 重置
        findViewById<ShapeTextView>(R.id.tv_manage_doctor_filter_reset).setOnClickListener(object : SingleClickListener(findViewById<ShapeTextView>(R.id.tv_manage_doctor_filter_reset)) {
            override fun onSingleClick() {
                // Walks the tag layout's children by index. A child counts as selected when its
                // text has selectedColor; it is then greyed and its option's select flag cleared.
                // The selection list is emptied and the no-data overlay shown, but
                // manageDoctorStrId keeps its value until confirm is tapped.
                for (i in 0 until tagAdapter.count) {
                    val textView = findViewById<TagFlowLayout>(R.id.manage_doctor_tag_flowlayout).getChildAt(i).findViewById<TextView>(R.id.tv_name)
                    val constraintLayout = findViewById<TagFlowLayout>(R.id.manage_doctor_tag_flowlayout).getChildAt(i).findViewById<ConstraintLayout>(R.id.cl_bg)
                    if (textView.currentTextColor == selectedColor) {
                        textView.setTextColor(unSelectedColor)
                        constraintLayout.setBackgroundResource(R.drawable.shape_tag_bg_grey)
                        optionsManageDoctor[i].select = false
                    }
                }
                selectoptionsManageDoctor.clear()
                findViewById<LinearLayout>(R.id.ll_manage_doctor_no).visibility = View.VISIBLE
            }
        })
        // 确定
        findViewById<ShapeTextView>(R.id.tv_manage_doctor_filter_sumbit).setOnClickListener(object : SingleClickListener(findViewById<ShapeTextView>(R.id.tv_manage_doctor_filter_sumbit)) {
            override fun onSingleClick() {
                // With at least one doctor chosen, names are joined with the default ", " for
                // display and ids with "," for the request. Doctors A (id 5) and B (id 9) give "A,
                // B" and "5,9". With none chosen, both strings are cleared, so the filter
                // disappears from the request.
                if (selectoptionsManageDoctor.size > 0) {
                    findViewById<LinearLayout>(R.id.ll_manage_doctor_no).visibility = View.GONE
                    selectoptionsManageDoctor.let { options ->
                        val names = options.joinToString { it.name }
                        val ids = options.joinToString(separator = ",") { it.id }
                        manageDoctorStr = names
                        manageDoctorStrId = ids
                    }
                } else {
                    manageDoctorStr = ""
                    manageDoctorStrId = ""
                }
                // visibility02 closes the panel and recolours the doctor title from
                // manageDoctorStr. The page goes back to 1 because the filter changed.
                visibility02()
                page = 1
                sumFilterAndGetPatientList()
            }
        })
        // 暂无数据
        findViewById<LinearLayout>(R.id.ll_manage_doctor_no).setOnClickListener(object : SingleClickListener(findViewById<LinearLayout>(R.id.ll_manage_doctor_no)) {
            override fun onSingleClick() {
                // Tapping the overlay only closes the panel; the choice is not applied without
                // confirm.
                visibility02()
            }
        })

        // 标签筛选
        findViewById<LinearLayout>(R.id.ll_tag_filter).setOnClickListener(object : SingleClickListener(findViewById<LinearLayout>(R.id.ll_tag_filter)) {
            override fun onSingleClick() {
                // visibility03 hides all three other panels, the label panel included. The lines
                // after it reopen only the label panel, so this order has to stay.
                visibility03()
                findViewById<LinearLayout>(R.id.ll_patient_list_manage_doctor_filter).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_filter_list).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_patient_list_tag_filter).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_patient_list_abnomal_filter).visibility = View.GONE
            }
        })
        // 重置
        findViewById<ShapeTextView>(R.id.tv_patient_list_tag_reset).setOnClickListener(object : SingleClickListener(findViewById<ShapeTextView>(R.id.tv_patient_list_tag_reset)) {
            override fun onSingleClick() {
                // Clears every nested select flag in optionsTag. initSelectLabelTag then rebuilds
                // the list from those same objects, so nothing shows as chosen. selectoptionsTag
                // is recomputed from the rebuilt adapter's flags. tagStr and tagStrId stay as they
                // were until confirm.
                for (x in optionsTag){
                    for (y in x.options){
                        y.select = false
                    }
                }
                initSelectLabelTag(optionsTag)
                val allLabelOptions = selectLabelTagAdapter?.data?.flatMap { it.options }
                val options = allLabelOptions?.filter { it.select == true }
                selectoptionsTag.clear()
                options?.let { option ->
                    selectoptionsTag.addAll(option)
                }
                findViewById<LinearLayout>(R.id.ll_tag_no_data).visibility = View.VISIBLE
            }
        })
        // 确定
        findViewById<ShapeTextView>(R.id.tv_patient_list_tag_sumbit).setOnClickListener(object : SingleClickListener(findViewById<ShapeTextView>(R.id.tv_patient_list_tag_sumbit)) {
            override fun onSingleClick() {
                // 排除掉点击筛选了 确定但是没有选择就会隐藏没有数据页面的操作 没选中的就添加tagStr = ""
                val allLabelOptions = selectLabelTagAdapter?.data?.flatMap { it.options }
                // True only when some option in any label group is selected. A null adapter gives
                // null, which falls to the clearing branch.
                val hasOptionsWithoutSelectTrue = allLabelOptions?.any { it.select == true }

                if (hasOptionsWithoutSelectTrue == true) {
                    findViewById<LinearLayout>(R.id.ll_tag_no_data).visibility = View.GONE
                    // Options from all groups are flattened before joining. Labels 3 and 8 from
                    // two groups give tagStrId "3,8", and tagStr holds their names joined by ", ".
                    val options = allLabelOptions?.filter { it.select == true }.orEmpty()
                    selectoptionsTag.clear()
                    selectoptionsTag.addAll(options)
                    tagStr = options.joinToString { it.name }
                    tagStrId = options.joinToString(separator = ",") { it.id.toString() }
                } else {
                    tagStr = ""
                    tagStrId = ""
                }

                // 恢复到点击标签筛选前
                visibility04()
                // The page restarts at 1. The request carries mark = tagStrId, or drops mark when
                // it is empty.
                page = 1
                sumFilterAndGetPatientList()
            }
        })
        // 暂无数据
        findViewById<LinearLayout>(R.id.ll_tag_no_data).setOnClickListener(object : SingleClickListener(findViewById<LinearLayout>(R.id.ll_tag_no_data)) {
            override fun onSingleClick() {
                visibility04()
            }
        })


        // Saas筛选点击事件 先收起组织、异常指标、标签的筛选列表
        findViewById<LinearLayout>(R.id.ll_saas_filter).setOnClickListener(object : SingleClickListener(findViewById<LinearLayout>(R.id.ll_saas_filter)) {
            override fun onSingleClick() {
                // Closes the doctor, label and abnormal panels and opens the general panel.
                // visibility03 then only recolours titles here, because it never touches
                // ll_filter_list.
                findViewById<LinearLayout>(R.id.ll_patient_list_manage_doctor_filter).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_patient_list_tag_filter).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_patient_list_abnomal_filter).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_filter_list).visibility = View.VISIBLE
                visibility03()
            }
        })
        // 弹窗确认
        findViewById<ShapeTextView>(R.id.csb_confirm).setOnClickListener(object : SingleClickListener(findViewById<ShapeTextView>(R.id.csb_confirm)) {
            override fun onSingleClick() {
                // 筛选
                page = 1
                // Every confirm rebuilds the request from page 1. The panel closes right after the
                // request is sent, without waiting for the answer.
                sumFilterAndGetPatientList() // 带条件获取患者列表
                findViewById<LinearLayout>(R.id.ll_filter_list).visibility = View.GONE
            }
        })
        // 弹窗重置
        findViewById<ShapeTextView>(R.id.csb_reset).setOnClickListener(object : SingleClickListener(findViewById<ShapeTextView>(R.id.csb_reset)) {
            override fun onSingleClick() {
                // 恢复到最初
                for (filterLayoutType in filterLayoutAdapter?.data!!) {
                    // Clears each row's values and selections, then redraws the whole panel list
                    // and greys the panel icon; no request is sent until confirm. The !! throws if
                    // the panel adapter has not been set.
                    resetFilterKeyValue(filterLayoutType)
                }
                filterLayoutAdapter?.notifyDataSetChanged()
                isSelectSaasFilter = false
                initFilter(isSelectSaasFilter)
            }
        })
    }

    // 筛选页面的点击图标的变化部分
    // saas图标变化
    fun initFilter(isSelectSaasFilter: Boolean) {
        // setCompoundDrawables uses the drawable's own bounds, so setBounds to its minimum size is
        // needed or the icon would not show. true gives the highlighted colour and icon, and false
        // gives the plain ones.
        if (isSelectSaasFilter) {
            findViewById<TextView>(R.id.tv_filter_content).setTextColor(Color.parseColor("#F7830D"))
            ContextCompat.getDrawable(this, R.drawable.icon_patient_list_y_filter)?.apply {
                setBounds(0, 0, minimumWidth, minimumHeight)
            }?.let { drawable ->
                findViewById<TextView>(R.id.tv_filter_content).setCompoundDrawables(null, null, drawable, null)
            }
        } else {
            findViewById<TextView>(R.id.tv_filter_content).setTextColor(Color.parseColor("#5A6266"))
            ContextCompat.getDrawable(this, R.drawable.icon_patient_list_filter)?.apply {
                setBounds(0, 0, minimumWidth, minimumHeight)
            }?.let { drawable ->
                findViewById<TextView>(R.id.tv_filter_content).setCompoundDrawables(null, null, drawable, null)
            }
        }
    }

    // 管理医生图标颜色变化
    fun initManageDoctorTitleStr(str: String) {
        // A non-empty string becomes the bar's text in the highlighted style. An empty one
        // restores the default label "管理医生" in the plain style.
        if (!TextUtils.isEmpty(str)) {
            findViewById<TextView>(R.id.tv_manage_doctor_filter).text = str
            findViewById<TextView>(R.id.tv_manage_doctor_filter).setTextColor(Color.parseColor("#F7830D"))
            ContextCompat.getDrawable(this, R.drawable.icon_patient_list_select_y_buttom)?.apply {
                setBounds(0, 0, minimumWidth, minimumHeight)
            }?.let { drawable ->
                findViewById<TextView>(R.id.tv_manage_doctor_filter).setCompoundDrawables(null, null, drawable, null)
            }
        } else {
            findViewById<TextView>(R.id.tv_manage_doctor_filter).text = "管理医生"
            findViewById<TextView>(R.id.tv_manage_doctor_filter).setTextColor(Color.parseColor("#5A6266"))
            ContextCompat.getDrawable(this, R.drawable.icon_patient_list_select_buttom)?.apply {
                setBounds(0, 0, minimumWidth, minimumHeight)
            }?.let { drawable ->
                findViewById<TextView>(R.id.tv_manage_doctor_filter).setCompoundDrawables(null, null, drawable, null)
            }
        }
    }

    // 标签图标颜色变化
    fun initTagTitleStr(str: String) {
        // Same scheme as initManageDoctorTitleStr for the label bar, with "标签" as the default
        // text.
        if (!TextUtils.isEmpty(str)) {
            findViewById<TextView>(R.id.tv_tag_filter).text = str
            findViewById<TextView>(R.id.tv_tag_filter).setTextColor(Color.parseColor("#F7830D"))
            ContextCompat.getDrawable(this, R.drawable.icon_patient_list_select_y_buttom)?.apply {
                setBounds(0, 0, minimumWidth, minimumHeight)
            }?.let { drawable ->
                findViewById<TextView>(R.id.tv_tag_filter).setCompoundDrawables(null, null, drawable, null)
            }
        } else {
            findViewById<TextView>(R.id.tv_tag_filter).text = "标签"
            findViewById<TextView>(R.id.tv_tag_filter).setTextColor(Color.parseColor("#5A6266"))
            ContextCompat.getDrawable(this, R.drawable.icon_patient_list_select_buttom)?.apply {
                setBounds(0, 0, minimumWidth, minimumHeight)
            }?.let { drawable ->
                findViewById<TextView>(R.id.tv_tag_filter).setCompoundDrawables(null, null, drawable, null)
            }
        }
    }

    // 收起其它筛选栏并刷新筛选标题的颜色
    fun visibility01() {
        // Used when the doctor or abnormal bar is opened. It hides the label, general and abnormal
        // panels and leaves the doctor panel to the caller. For the label title only the colour
        // and icon change; its text stays. The abnormal title is rebuilt from select_value_02.
        findViewById<LinearLayout>(R.id.ll_patient_list_tag_filter).visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_filter_list).visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_patient_list_abnomal_filter).visibility = View.GONE
        if (!TextUtils.isEmpty(tagStr)) {
            findViewById<TextView>(R.id.tv_tag_filter).setTextColor(Color.parseColor("#F7830D"))
            ContextCompat.getDrawable(this, R.drawable.icon_patient_list_select_y_buttom)?.apply {
                setBounds(0, 0, minimumWidth, minimumHeight)
            }?.let { drawable ->
                findViewById<TextView>(R.id.tv_tag_filter).setCompoundDrawables(null, null, drawable, null)
            }
        } else {
            findViewById<TextView>(R.id.tv_tag_filter).setTextColor(Color.parseColor("#5A6266"))
            ContextCompat.getDrawable(this, R.drawable.icon_patient_list_select_buttom)?.apply {
                setBounds(0, 0, minimumWidth, minimumHeight)
            }?.let { drawable ->
                findViewById<TextView>(R.id.tv_tag_filter).setCompoundDrawables(null, null, drawable, null)
            }
        }
        initAbnomalTitleStr(select_value_02)
    }

    /**
     * Closing step of the doctor panel. It hides the doctor panel together with the general and
     * abnormal panels, colours the doctor title from manageDoctorStr and rebuilds the abnormal
     * title.
     */
    fun visibility02() {
        findViewById<LinearLayout>(R.id.ll_patient_list_manage_doctor_filter).visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_filter_list).visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_patient_list_abnomal_filter).visibility = View.GONE
        if (!TextUtils.isEmpty(manageDoctorStr)) {
            findViewById<TextView>(R.id.tv_manage_doctor_filter).setTextColor(Color.parseColor("#F7830D"))
            ContextCompat.getDrawable(this, R.drawable.icon_patient_list_select_y_buttom)?.apply {
                setBounds(0, 0, minimumWidth, minimumHeight)
            }?.let { drawable ->
                findViewById<TextView>(R.id.tv_manage_doctor_filter).setCompoundDrawables(null, null, drawable, null)
            }
        } else {
            findViewById<TextView>(R.id.tv_manage_doctor_filter).setTextColor(Color.parseColor("#5A6266"))
            ContextCompat.getDrawable(this, R.drawable.icon_patient_list_select_buttom)?.apply {
                setBounds(0, 0, minimumWidth, minimumHeight)
            }?.let { drawable ->
                findViewById<TextView>(R.id.tv_manage_doctor_filter).setCompoundDrawables(null, null, drawable, null)
            }
        }

        initAbnomalTitleStr(select_value_02)
    }

    /**
     * Closing step of the label panel. It hides the doctor, general and label panels but leaves
     * the abnormal panel as it is, then colours the doctor and label titles from their name
     * strings. The abnormal title is not touched.
     */
    fun visibility04() {
        findViewById<LinearLayout>(R.id.ll_patient_list_manage_doctor_filter).visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_filter_list).visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_patient_list_tag_filter).visibility = View.GONE
        if (!TextUtils.isEmpty(manageDoctorStr)) {
            findViewById<TextView>(R.id.tv_manage_doctor_filter).setTextColor(Color.parseColor("#F7830D"))
            ContextCompat.getDrawable(this, R.drawable.icon_patient_list_select_y_buttom)?.apply {
                setBounds(0, 0, minimumWidth, minimumHeight)
            }?.let { drawable ->
                findViewById<TextView>(R.id.tv_manage_doctor_filter).setCompoundDrawables(null, null, drawable, null)
            }
        } else {
            findViewById<TextView>(R.id.tv_manage_doctor_filter).setTextColor(Color.parseColor("#5A6266"))
            ContextCompat.getDrawable(this, R.drawable.icon_patient_list_select_buttom)?.apply {
                setBounds(0, 0, minimumWidth, minimumHeight)
            }?.let { drawable ->
                findViewById<TextView>(R.id.tv_manage_doctor_filter).setCompoundDrawables(null, null, drawable, null)
            }
        }
        if (!TextUtils.isEmpty(tagStr)) {
            findViewById<TextView>(R.id.tv_tag_filter).setTextColor(Color.parseColor("#F7830D"))
            ContextCompat.getDrawable(this, R.drawable.icon_patient_list_select_y_buttom)?.apply {
                setBounds(0, 0, minimumWidth, minimumHeight)
            }?.let { drawable ->
                findViewById<TextView>(R.id.tv_tag_filter).setCompoundDrawables(null, null, drawable, null)
            }
        } else {
            findViewById<TextView>(R.id.tv_tag_filter).setTextColor(Color.parseColor("#5A6266"))
            ContextCompat.getDrawable(this, R.drawable.icon_patient_list_select_buttom)?.apply {
                setBounds(0, 0, minimumWidth, minimumHeight)
            }?.let { drawable ->
                findViewById<TextView>(R.id.tv_tag_filter).setCompoundDrawables(null, null, drawable, null)
            }
        }
    }

    /**
     * Hides the doctor, label and abnormal panels but never ll_filter_list, so callers decide
     * about the general panel. It then colours the doctor and label titles and rebuilds the
     * abnormal title.
     */
    fun visibility03() {
        findViewById<LinearLayout>(R.id.ll_patient_list_manage_doctor_filter).visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_patient_list_tag_filter).visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_patient_list_abnomal_filter).visibility = View.GONE
        if (!TextUtils.isEmpty(manageDoctorStr)) {
            findViewById<TextView>(R.id.tv_manage_doctor_filter).setTextColor(Color.parseColor("#F7830D"))
            ContextCompat.getDrawable(this, R.drawable.icon_patient_list_select_y_buttom)?.apply {
                setBounds(0, 0, minimumWidth, minimumHeight)
            }?.let { drawable ->
                findViewById<TextView>(R.id.tv_manage_doctor_filter).setCompoundDrawables(null, null, drawable, null)
            }
        } else {
            findViewById<TextView>(R.id.tv_manage_doctor_filter).setTextColor(Color.parseColor("#5A6266"))
            ContextCompat.getDrawable(this, R.drawable.icon_patient_list_select_buttom)?.apply {
                setBounds(0, 0, minimumWidth, minimumHeight)
            }?.let { drawable ->
                findViewById<TextView>(R.id.tv_manage_doctor_filter).setCompoundDrawables(null, null, drawable, null)
            }
        }
        if (!TextUtils.isEmpty(tagStr)) {
            findViewById<TextView>(R.id.tv_tag_filter).setTextColor(Color.parseColor("#F7830D"))
            ContextCompat.getDrawable(this, R.drawable.icon_patient_list_select_y_buttom)?.apply {
                setBounds(0, 0, minimumWidth, minimumHeight)
            }?.let { drawable ->
                findViewById<TextView>(R.id.tv_tag_filter).setCompoundDrawables(null, null, drawable, null)
            }
        } else {
            findViewById<TextView>(R.id.tv_tag_filter).setTextColor(Color.parseColor("#5A6266"))
            ContextCompat.getDrawable(this, R.drawable.icon_patient_list_select_buttom)?.apply {
                setBounds(0, 0, minimumWidth, minimumHeight)
            }?.let { drawable ->
                findViewById<TextView>(R.id.tv_tag_filter).setCompoundDrawables(null, null, drawable, null)
            }
        }

        initAbnomalTitleStr(select_value_02)
    }




    // saas synList页面的筛选，带条件获取患者列表
    fun sumFilterAndGetPatientList() {
        // Filtered request: the base keys, plus manage_doctor and mark from the confirmed doctor
        // and label choices, then whatever the panel rows add. A panel row named manage_doctor
        // writes the same key later and so replaces the doctor-bar value.
        var mapStr = mutableMapOf<String, Any>()
        mapStr["tab"] = tab
        mapStr["workroom_id"] = workroomId
        mapStr["page"] = page
        mapStr["per_page"] = perPage

        mapStr["manage_doctor"] = manageDoctorStrId
        mapStr["mark"] = tagStrId
        // 不空就拿key值

        filterLayoutAdapter?.let { adapet ->
            adapet.data?.let { filterLayoutList ->
                for (model in filterLayoutList.indices) {
                    filterKeyValue(filterLayoutList[model], mapStr)
                }
            }
        }

        // Logs the full map before empty values are stripped.
        Log.d("dddddd", "" + Gson().toJson(mapStr))

        // initDataMoreFilter strips empty values from this same map and sends it.
        initDataMoreFilter(mapStr)
    }

    // 拿筛选的key值
    fun filterKeyValue(filterLayoutType: FilterLayoutType, mapStr: MutableMap<String, Any>) {
        // Adds one panel row's value to the request according to the row's type and name. It also
        // raises isSelectSaasFilter when the row holds a choice, and never sets the flag back to
        // false. Rows of types other than select_label, select and range add nothing.
        if (filterLayoutType.data.type != "title" || filterLayoutType.data.type != "input") {
            // 标签筛选
            if (filterLayoutType.data.type == "select_label") {
                // The mark row only raises the flag when a nested option is selected and writes no
                // key; mark in the request comes from tagStrId.
                if (filterLayoutType.data.name == "mark") {
                    for (i in 0 until filterLayoutType.data.tagOptions.size) {
                        for (j in 0 until filterLayoutType.data.tagOptions[i].options.size) {
                            if (filterLayoutType.data.tagOptions[i].options[j].select) {
                                isSelectSaasFilter = true
                            }
                        }
                    }
                } else if (filterLayoutType.data.name == "manage_doctor") {
                    // Either value raises the flag, but only select_value_01 is sent.
                    if (!TextUtils.isEmpty(filterLayoutType.data.select_value_01) || !TextUtils.isEmpty(filterLayoutType.data.select_value_02)
                    ) {
                        isSelectSaasFilter = true
                    }
                    mapStr[filterLayoutType.data.name] = filterLayoutType.data.select_value_01
                } else {
                    // Generic multi-select row. For each selected option, the key is set again to
                    // the comma-joined ids of all selected options, so the result is the same
                    // however many are selected; ids 2 and 7 give "2,7". With none selected, the
                    // key is not written.
                    for (j in 0 until filterLayoutType.data.options.size) {
                        if (filterLayoutType.data.options[j].select) {
                            Log.d(
                                "ddddd", "key === " + filterLayoutType.data.name +
                                        "value ===" + filterLayoutType.data.options[j].name + "value" + filterLayoutType.data.options[j].id
                            )
                            // The value holds the ids of all the selected options, joined with commas.
                            isSelectSaasFilter = true
                            mapStr[filterLayoutType.data.name] = filterLayoutType.data.options.filter { it.select }.joinToString(",") { it.id }
                        }
                    }
                }
            } else if (filterLayoutType.data.type == "select") {
                Log.d("ddddd", "key === " + filterLayoutType.data.name + "value" + filterLayoutType.data.select_value_01)
                // select rows send select_value_01 under the row's own name. The flag is raised if
                // either value is set.
                if (!TextUtils.isEmpty(filterLayoutType.data.select_value_01) || !TextUtils.isEmpty(filterLayoutType.data.select_value_02)) {
                    isSelectSaasFilter = true
                }
                mapStr[filterLayoutType.data.name] = filterLayoutType.data.select_value_01
            } else if (filterLayoutType.data.type == "range") {
                // Range rows write two keys whose names come from range_ref: the start from
                // select_value_01 and the end from select_value_02. Only a set start raises the
                // flag. An age row with start "20" and an empty end sends only the start key once
                // empties are stripped.
                if (filterLayoutType.data.name == "age") {
                    Log.d("ddddd", "key === " + filterLayoutType.data.range_ref.min_age.name + "value" + filterLayoutType.data.select_value_01)
                    Log.d("ddddd", "key === " + filterLayoutType.data.range_ref.max_age.name + "value" + filterLayoutType.data.select_value_02)
                    mapStr[filterLayoutType.data.range_ref.min_age.name] = filterLayoutType.data.select_value_01
                    mapStr[filterLayoutType.data.range_ref.max_age.name] = filterLayoutType.data.select_value_02
                    if (!TextUtils.isEmpty(filterLayoutType.data.select_value_01)) {
                        isSelectSaasFilter = true
                    }
                } else if (filterLayoutType.data.name == "join_date") {
                    Log.d("ddddd", "key === " + filterLayoutType.data.range_ref.join_date_from.name + "value" + filterLayoutType.data.select_value_01)
                    Log.d("ddddd", "key === " + filterLayoutType.data.range_ref.join_date_to.name + "value" + filterLayoutType.data.select_value_02)
                    mapStr[filterLayoutType.data.range_ref.join_date_from.name] = filterLayoutType.data.select_value_01
                    mapStr[filterLayoutType.data.range_ref.join_date_to.name] = filterLayoutType.data.select_value_02
                    if (!TextUtils.isEmpty(filterLayoutType.data.select_value_01)) {
                        isSelectSaasFilter = true
                    }
                } else if (filterLayoutType.data.name == "visit_date") {
                    Log.d("ddddd", "key === " + filterLayoutType.data.range_ref.last_visit_date_from.name + "value" + filterLayoutType.data.select_value_01)
                    Log.d("ddddd", "key === " + filterLayoutType.data.range_ref.last_visit_date_to.name + "value" + filterLayoutType.data.select_value_02)
                    mapStr[filterLayoutType.data.range_ref.last_visit_date_from.name] = filterLayoutType.data.select_value_01
                    mapStr[filterLayoutType.data.range_ref.last_visit_date_to.name] = filterLayoutType.data.select_value_02
                    if (!TextUtils.isEmpty(filterLayoutType.data.select_value_01)) {
                        isSelectSaasFilter = true
                    }
                }
            }
        }
    }

    // 重置筛选的key值
    fun resetFilterKeyValue(filterLayoutType: FilterLayoutType) {
        // Counterpart of filterKeyValue: row by row, it clears the same values and selection flags
        // that filterKeyValue reads, and sends nothing.
        if (filterLayoutType.data.type != "title" || filterLayoutType.data.type != "input") {
            // 标签筛选
            if (filterLayoutType.data.type == "select_label") {
                if (filterLayoutType.data.name == "mark") {
                    for (i in 0 until filterLayoutType.data.tagOptions.size) {
                        for (j in 0 until filterLayoutType.data.tagOptions[i].options.size) {
                            if (filterLayoutType.data.tagOptions[i].options[j].select) {
                                filterLayoutType.data.tagOptions[i].options[j].select = false
                            }
                        }
                    }
                } else if (filterLayoutType.data.name == "manage_doctor") {
                    filterLayoutType.data.select_value_01 = ""
                    filterLayoutType.data.select_value_02 = ""
                } else {
                    for (j in 0 until filterLayoutType.data.options.size) {
                        if (filterLayoutType.data.options[j].select) {
                            filterLayoutType.data.options[j].select = false
                        }
                    }
                }
            } else if (filterLayoutType.data.type == "select") {
                filterLayoutType.data.select_value_01 = ""
                filterLayoutType.data.select_value_02 = ""
                // Option flags are cleared only when is_api is false and the row has options;
                // otherwise only the two values are cleared.
                if (!filterLayoutType.data.is_api && filterLayoutType.data.options != null && filterLayoutType.data.options.size > 0) {
                    for (j in 0 until filterLayoutType.data.options.size) {
                        if (filterLayoutType.data.options[j].select) {
                            filterLayoutType.data.options[j].select = false
                        }
                    }
                }

            } else if (filterLayoutType.data.type == "range") {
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
    }

    // *********************************************  管理医生/标签筛选 相关  ************************************************************
    // 获取本工作室下patientSearchConfig
    fun patientSearchConfig(workroom_id: Int) {
        // Loads the workroom's search config. The subscriber receives this activity and handles
        // the response.
        fromNetwork.patientSearchConfigs(workroom_id)
            .compose(RxActivityHelper<PatientSearchConfigResponse>().ioMain(this, false))
            .subscribe(SaasChoosePatientToLabelActivityPatientSearchConfig(this))
    }


    // 管理计划
    fun searchManagePlan(workroom_id: Int, strTilte: String) {
        // Fetches the workroom's management plans. The subscriber gets this activity and the title
        // to show.
        fromNetwork.searchManagePlan(workroom_id)
            .compose(RxActivityHelper<SearchManagePlanResponse>().ioMain(this, false))
            .subscribe(SaasChoosePatientToLabelActivitySearchManagePlan(this, strTilte))
    }

    /**
     * The selected key is written as select_value_01 and its display name as select_value_02 into
     * the row at layPosition, and only that row is redrawn. The request picks the value up on the
     * next confirm; the dialog methods below follow the same pattern.
     */
    fun commonCommonManagePlanDialog(data: List<SearchManagePlanResponse.DataDTO>?, strTilte: String) {
        val dialog = CommonManagePlanDialog(data, this, strTilte)
        dialog.setClicklistener(object : CommonManagePlanDialog.ClickListenerInterface {
            override fun onSelect(type_key: String, type_name: String, position: Int) {
                //获取List集合和position
                filterLayoutAdapter?.data?.let { filterLayoutList ->
                    if (layPosition != -1) {
                        filterLayoutList[layPosition].data.select_value_01 = type_key
                        filterLayoutList[layPosition].data.select_value_02 = type_name
                        filterLayoutAdapter?.notifyItemChanged(layPosition)
                    }
                }
            }

            override fun onDismiss() {

            }
        })
        dialog.show()
    }


    // 获取患者的诊断
    fun patientSearchDiagnosis(workroom_id: Int, strTilte: String, selectId: String) {
        // Besides the title, the subscriber also receives selectId, the id string already held for
        // this row.
        fromNetwork.patientSearchDiagnosis(workroom_id)
            .compose(RxActivityHelper<PatientSearchDiagnosisResponse>().ioMain(this, false))
            .subscribe(SaasChoosePatientToLabelActivityPatientSearchDiagnosis(this, strTilte, selectId))
    }

    // 患者的诊断
    fun commonSearchDiagnosisDialog(options: List<PatientSearchDiagnosisResponse.DataDTO>, strTilte: String, selectId: String) {
        // This dialog reports an id string and a text. The callback stores them in the row at
        // layPosition and then dismisses the dialog it was handed. selectId is passed as the
        // dialog's last argument.
        val dialog = CommonSearchDiagnosisDialog(this, strTilte, options.toMutableList(), object : iFilterResult2ParamCallback<String> {
            override fun callback(dialog: Dialog, resultId: String, resultStr: String) {
                //获取List集合和position
                filterLayoutAdapter?.data?.let { filterLayoutList ->
                    if (layPosition != -1) {
                        filterLayoutList[layPosition].data.select_value_01 = resultId
                        filterLayoutList[layPosition].data.select_value_02 = resultStr
                        filterLayoutAdapter?.notifyItemChanged(layPosition)
                    }
                }
                dialog.dismiss()
            }
        }, selectId)
        dialog.show()
    }

    // 分组组织
    fun searchGroupOrganization(workroom_id: Int, strTilte: String) {
        // Fetches groups and organisations for a panel row; the subscriber gets this activity and
        // the title.
        fromNetwork.searchGroupOrganization(workroom_id)
            .compose(RxActivityHelper<SearchGroupOrganizationResponse>().ioMain(this, false))
            .subscribe(SaasChoosePatientToLabelActivitySearchGroupOrganization(this, strTilte))
    }

    fun commonGroupOrganizationDialog(data: List<SearchGroupOrganizationResponse.DataDTO>?, strTilte: String) {
        val dialog = CommonGroupOrganizationDialog(data, this, strTilte)
        dialog.setClicklistener(object : CommonGroupOrganizationDialog.ClickListenerInterface {
            override fun onSelect(type_key: String, type_name: String, position: Int) {
                //获取List集合和position
                filterLayoutAdapter?.data?.let { filterLayoutList ->
                    if (layPosition != -1) {
                        filterLayoutList[layPosition].data.select_value_01 = type_key
                        filterLayoutList[layPosition].data.select_value_02 = type_name
                        filterLayoutAdapter?.notifyItemChanged(layPosition)
                    }
                }
            }

            override fun onDismiss() {

            }
        })
        dialog.show()
    }


    // 预警计划
    fun searchWarningPlan(workroom_id: Int, strTilte: String) {
        // Fetches warning plans for a panel row; the subscriber gets this activity and the title.
        fromNetwork.searchWarningPlan(workroom_id)
            .compose(RxActivityHelper<SearchWarningPlanResponse>().ioMain(this, false))
            .subscribe(SaasChoosePatientToLabelActivitySearchWarningPlan(this, strTilte))
    }

    fun commonWarningPlanDialog(data: List<SearchWarningPlanResponse.DataDTO>?, strTilte: String) {
        val dialog = CommonWarningPlanDialog(data, this, strTilte)
        dialog.setClicklistener(object : CommonWarningPlanDialog.ClickListenerInterface {
            override fun onSelect(type_key: String, type_name: String, position: Int) {
                //获取List集合和position
                filterLayoutAdapter?.data?.let { filterLayoutList ->
                    if (layPosition != -1) {
                        filterLayoutList[layPosition].data.select_value_01 = type_key
                        filterLayoutList[layPosition].data.select_value_02 = type_name
                        filterLayoutAdapter?.notifyItemChanged(layPosition)
                    }
                }
            }

            override fun onDismiss() {

            }
        })
        dialog.show()
    }

    // 管理医生
    fun patientSearchManageDoctor(workroom_id: Int, strTilte: String, selectId: String) {
        // Same endpoint as searchManageDoctor, but this subscriber also receives the title and
        // selectId, for the panel dialog rather than the doctor bar.
        fromNetwork.searchManageDoctor(workroom_id)
            .compose(RxActivityHelper<SearchManageDoctorResponse>().ioMain(this, false))
            .subscribe(SaasChoosePatientToLabelActivityPatientSearchManageDoctor(this, strTilte, selectId))
    }

    /**
     * Doctor dialog for a panel row. Its result lands in the row at layPosition, and a row named
     * manage_doctor then replaces the doctor-bar value in the request.
     */
    fun commonSearchManageDoctorCheckbox(options: List<PatientSearchConfigResponse.DataDTO.OptionsDTO>, strTilte: String, selectId: String) {
        val dialog = CommonSaasManageDoctorDialog(this, strTilte, options.toMutableList(), object : iFilterResult2ParamCallback<String> {
            override fun callback(dialog: Dialog, resultId: String, resultStr: String) {
                //获取List集合和position
                filterLayoutAdapter?.data?.let { filterLayoutList ->
                    if (layPosition != -1) {
                        filterLayoutList[layPosition].data.select_value_01 = resultId
                        filterLayoutList[layPosition].data.select_value_02 = resultStr
                        filterLayoutAdapter?.notifyItemChanged(layPosition)
                    }
                }
                dialog.dismiss()
            }
        }, selectId)
        dialog.show()
    }

    // 项目
    fun patientSearchProject(workroom_id: Int, strTilte: String, selectId: String) {
        // Fetches projects for a panel row, passing the title and selectId on to the subscriber.
        fromNetwork.patientSearchProject(workroom_id)
            .compose(RxActivityHelper<PatientSearchProjectResponse>().ioMain(this, false))
            .subscribe(SaasChoosePatientToLabelActivityPatientSearchProject(this, strTilte, selectId))
    }

    fun commonSearchProjectCheckbox(options: List<PatientSearchProjectResponse.DataDTO>, strTilte: String, selectId: String) {
        val dialog = CommonPatientSearchDialog(this, strTilte, options.toMutableList(), object : iFilterResult2ParamCallback<String> {
            override fun callback(dialog: Dialog, resultId: String, resultStr: String) {
                //获取List集合和position
                filterLayoutAdapter?.data?.let { filterLayoutList ->
                    if (layPosition != -1) {
                        filterLayoutList[layPosition].data.select_value_01 = resultId
                        filterLayoutList[layPosition].data.select_value_02 = resultStr
                        filterLayoutAdapter?.notifyItemChanged(layPosition)
                    }
                }
                dialog.dismiss()
            }
        }, selectId)
        dialog.show()
    }


    // 疾病筛查
    fun patientSearchTagDisease(workroom_id: Int, strTilte: String, selectId: String) {
        // Fetches disease screening options for a panel row, passing the title and selectId on to
        // the subscriber.
        fromNetwork.searchTagDisease(workroom_id)
            .compose(RxActivityHelper<PatientSearchDiseaseResponse>().ioMain(this, false))
            .subscribe(SaasChoosePatientToLabelActivityPatientSearchTagDisease(this, strTilte, selectId))
    }

    fun commonSearchTagDisease(options: List<PatientSearchConfigResponse.DataDTO.OptionsDTO>, strTilte: String, selectId: String) {
        val dialog = CommonSearchTagDiseaseDialog(this, strTilte, options.toMutableList(), object : iFilterResult2ParamCallback<String> {
            override fun callback(dialog: Dialog, resultId: String, resultStr: String) {
                //获取List集合和position
                filterLayoutAdapter?.data?.let { filterLayoutList ->
                    if (layPosition != -1) {
                        filterLayoutList[layPosition].data.select_value_01 = resultId
                        filterLayoutList[layPosition].data.select_value_02 = resultStr
                        filterLayoutAdapter?.notifyItemChanged(layPosition)
                    }
                }
                dialog.dismiss()
            }
        }, selectId)
        dialog.show()
    }

    // 心律
    fun commonCommonBpRhythmDialog(options: List<PatientSearchConfigResponse.DataDTO.OptionsDTO>, strTilte: String) {
        // The rhythm dialog reports its key as an Int rather than a String.
        val dialog = CommonBpRhythmDialog(options, this, strTilte)
        dialog.setClicklistener(object : CommonBpRhythmDialog.ClickListenerInterface {
            override fun onSelect(type_key: Int, type_name: String, position: Int) {
                //获取List集合和position
                filterLayoutAdapter?.data?.let { filterLayoutList ->
                    if (layPosition != -1) {
                        Log.d("ddddd", "心律" + type_key)
                        // -1 becomes an empty string so the key is dropped from the request: key 2
                        // is stored as "2", and key -1 as "".
                        filterLayoutList[layPosition].data.select_value_01 = if (type_key!= -1) type_key.toString() else ""
                        filterLayoutList[layPosition].data.select_value_02 = type_name
                        filterLayoutAdapter?.notifyItemChanged(layPosition)
                    }
                }
            }

            override fun onDismiss() {

            }
        })
        dialog.show()
    }

    // 通用多选
    fun commonFilterCheckbox(options: List<PatientSearchConfigResponse.DataDTO.OptionsDTO>, strTitle: String) {
        // Generic multi-choice dialog; unlike the others, it is opened with an empty selected-id
        // string.
        val dialog = CommonSelectFilterDialog(this, strTitle, options.toMutableList(), object : iFilterResult2ParamCallback<String> {
            override fun callback(dialog: Dialog, resultId: String, resultStr: String) {
                //获取List集合和position
                filterLayoutAdapter?.data?.let { filterLayoutList ->
                    if (layPosition != -1) {
                        filterLayoutList[layPosition].data.select_value_01 = resultId
                        filterLayoutList[layPosition].data.select_value_02 = resultStr
                        filterLayoutAdapter?.notifyItemChanged(layPosition)
                    }
                }
                dialog.dismiss()
            }
        }, "")
        dialog.show()
    }

    // 选择时间组件 0 开始时间 1 结束时间
    @SuppressLint("SimpleDateFormat")
    fun selectTimeDialog(start_end_time: Int, titleStr: String, selectStartTime: String = "") {
        // Hides the soft keyboard first so it does not cover the picker.
        KeyBoardUtils.hideInputForce(this)
        // 滚动时间
        val selectedDate = Calendar.getInstance()
        val startDate = Calendar.getInstance()
        // Kotlin's indexed set maps to Calendar.set(1970, 0, 1). Months are 0-based, so this is 1
        // January 1970, the earliest date allowed; the latest is the current time.
        startDate[1970, 0] = 1

        // 时间选择器 ，自定义布局
        pvTime = TimePickerBuilder(this) { date: Date?, v: View? ->
            val timeYm = StringsUtil.getTimeYm(date)
            // 0 stores the date as the range start in select_value_01, and 1 as the end in
            // select_value_02; any other value drops it.
            when (start_end_time) {
                0 -> {
                    filterLayoutAdapter?.data?.let { filterLayoutList ->
                        if (layPosition != -1) {
                            filterLayoutList[layPosition].data.select_value_01 = timeYm
                            filterLayoutAdapter?.notifyItemChanged(layPosition)
                        }
                    }
                }

                1 -> {
                    filterLayoutAdapter?.data?.let { filterLayoutList ->
                        if (layPosition != -1) {
                            filterLayoutList[layPosition].data.select_value_02 = timeYm

                            filterLayoutAdapter?.notifyItemChanged(layPosition)
                        }
                    }
                }
            }
        }
            .setLayoutRes(R.layout.pickerview_custom_time) { v: View ->
                val tvCancel: TextView = v.findViewById(com.jalravo.imcommon.R.id.tv_cancel)
                // Finish calls returnData, which hands the wheel's date to the listener above, and
                // then closes the picker; cancel only closes it.
                val tvSubmit: TextView = v.findViewById(R.id.tv_finish)
                val tvTitle: TextView = v.findViewById(com.jalravo.imres.R.id.tv_title)
                tvTitle.text = titleStr
                tvSubmit.setOnClickListener {
                    pvTime!!.returnData()
                    pvTime!!.dismiss()
                }
                tvCancel.setOnClickListener { pvTime!!.dismiss() }
            }.setRangDate(startDate, selectedDate) // 设置开始时间和结束时间
            .setDate(if (!TextUtils.isEmpty(selectStartTime)) Utils.getDateStringOfCalendar(selectStartTime) else selectedDate) //增加默认选择
            .setDecorView(window.decorView.findViewById<ViewGroup>(android.R.id.content)) // 设置到内容区域
            .setType(booleanArrayOf(true, true, true, false, false, false)) // 年月日时分秒 的显示与否，不设置则默认全部显示
            .build()
        if (pvTime != null) {
            pvTime!!.show()
        }
    }


    //******************************************** 获取筛选框  **********************************************************************
    // 获取标签
    fun patientSearchTag(workroom_id: Int) {
        // Loads the label groups used by the label bar.
        fromNetwork.patientSearchTag(workroom_id)
            .compose(RxActivityHelper<PatientSearchTag>().ioMain(this, false))
            .subscribe(SaasChoosePatientToLabelActivityPatientSearchTag(this))
    }

    /**
     * Loads doctors for the doctor bar. patientSearchManageDoctor uses the same endpoint for the
     * panel dialog, with a different subscriber.
     */
    fun searchManageDoctor(workroom_id: Int) {
        fromNetwork.searchManageDoctor(workroom_id)
            .compose(RxActivityHelper<SearchManageDoctorResponse>().ioMain(this, false))
            .subscribe(SaasChoosePatientToLabelActivitySearchManageDoctor(this))
    }

    // 管理医生筛选框
    fun initManageDoctor(options: List<PatientSearchConfigResponse.DataDTO.OptionsDTO>) {
        findViewById<TagFlowLayout>(R.id.manage_doctor_tag_flowlayout).setSingleLine(false)
        // A new adapter replaces tagAdapter on every call. Options already marked select are
        // painted as chosen by the adapter.
        tagAdapter = ManageDoctorTagAdapter(options, this)
        findViewById<TagFlowLayout>(R.id.manage_doctor_tag_flowlayout).adapter = tagAdapter
        findViewById<TagFlowLayout>(R.id.manage_doctor_tag_flowlayout).setOnTagClickListener(object : TagFlowLayout.OnTagClickListener {
            override fun onTagClick(view: View, position: Int, parent: FlowLayout?): Boolean {
                val textView = view.findViewById<TextView>(R.id.tv_name)
                val constraintLayout = view.findViewById<ConstraintLayout>(R.id.cl_bg)
                // The tag's text colour decides its state. With selectedColor, a tap deselects the
                // tag and removes the option from selectoptionsManageDoctor; otherwise the tag is
                // selected and the option added. Nothing is sent until confirm.
                if (textView.currentTextColor == selectedColor) {
                    textView.setTextColor(unSelectedColor)
                    constraintLayout.setBackgroundResource(R.drawable.shape_tag_bg_grey)
                    options[position].select = false
                    selectoptionsManageDoctor.remove(options[position])
                } else {
                    textView.setTextColor(selectedColor)
                    constraintLayout.setBackgroundResource(R.drawable.shape_tag_bg_selected)
                    options[position].select = true
                    selectoptionsManageDoctor.add(options[position])
                }
                return false
            }
        })
    }

    // 标签筛选
    fun initSelectLabelTag(options: List<PatientSearchTag.DataDTO>) {
        // Each call builds a fresh adapter and layout manager. toMutableList copies the list but
        // keeps the same option objects, so flags changed through the adapter are the flags in
        // optionsTag.
        selectLabelTagAdapter = SelectLabelTagAdapter()
        findViewById<RecyclerView>(R.id.rcv_patient_list_tag_filter).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rcv_patient_list_tag_filter).adapter = selectLabelTagAdapter
        selectLabelTagAdapter?.setNewInstance(options.toMutableList())
    }


    //******************************************** 异常指标筛选相关  *******************************************************************
    fun initAbnomalClickListener() {
        // 点击出现异常指标栏/隐藏异常指标栏
        findViewById<LinearLayout>(R.id.ll_abnomal_filter).setOnClickListener(object : SingleClickListener(findViewById<LinearLayout>(R.id.ll_abnomal_filter)) {
            override fun onSingleClick() {
                // Rebuilds the label and abnormal titles and hides the label, general and abnormal
                // panels before the switch below.
                visibility01()
                val visibility: Boolean = findViewById<LinearLayout>(R.id.ll_patient_list_abnomal_filter).visibility == View.VISIBLE
                if (visibility) {
                    findViewById<LinearLayout>(R.id.ll_patient_list_abnomal_filter).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.ll_filter_list).visibility = View.GONE
                } else {
                    findViewById<LinearLayout>(R.id.ll_filter_list).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.ll_abnomal_no_data).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.ll_patient_list_abnomal_filter).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.ll_patient_list_tag_filter).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.ll_patient_list_manage_doctor_filter).visibility = View.GONE
                    initCheckboxFilter()
                }

                // The no-data overlays of the doctor and label panels are hidden whichever branch
                // ran.
                findViewById<LinearLayout>(R.id.ll_manage_doctor_no).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_tag_no_data).visibility = View.GONE
            }
        })

        // 重置
        findViewById<ShapeTextView>(R.id.tv_patient_list_abnomal_reset).setOnClickListener(object : SingleClickListener(findViewById<ShapeTextView>(R.id.tv_patient_list_abnomal_reset)) {
            override fun onSingleClick() {
                findViewById<LinearLayout>(R.id.ll_abnomal_no_data).visibility = View.VISIBLE

                initCheckboxFilter() // 重新渲染，选中设置默认

            }
        })

        // 确定
        findViewById<ShapeTextView>(R.id.tv_patient_list_abnomal_sumbit).setOnClickListener(SaasAbnomalConfirmClickListener(findViewById(R.id.tv_patient_list_abnomal_sumbit), 800, this))

        // 暂无数据
        findViewById<LinearLayout>(R.id.ll_abnomal_no_data).setOnClickListener(object : SingleClickListener(findViewById<LinearLayout>(R.id.ll_abnomal_no_data)) {
            // The overlay closes the abnormal panel without applying anything.
            override fun onSingleClick() {
                findViewById<LinearLayout>(R.id.ll_abnomal_no_data).visibility = View.GONE

                findViewById<LinearLayout>(R.id.ll_patient_list_abnomal_filter).visibility = View.GONE // 这个当前收起

            }
        })

    }

    /**
     * A non-empty string is shown on the abnormal bar in the highlighted style. An empty one
     * restores the default "异常指标" in the plain style.
     */
    fun initAbnomalTitleStr(str: String) {
        if (!TextUtils.isEmpty(str)) {
            findViewById<TextView>(R.id.tv_abnomal_filter).text = str
            findViewById<TextView>(R.id.tv_abnomal_filter).setTextColor(Color.parseColor("#F7830D"))
            ContextCompat.getDrawable(this, R.drawable.icon_patient_list_select_y_buttom)?.apply {
                setBounds(0, 0, minimumWidth, minimumHeight)
            }?.let { drawable ->
                findViewById<TextView>(R.id.tv_abnomal_filter).setCompoundDrawables(null, null, drawable, null)
            }
        } else {
            findViewById<TextView>(R.id.tv_abnomal_filter).text = "异常指标"
            findViewById<TextView>(R.id.tv_abnomal_filter).setTextColor(Color.parseColor("#5A6266"))
            ContextCompat.getDrawable(this, R.drawable.icon_patient_list_select_buttom)?.apply {
                setBounds(0, 0, minimumWidth, minimumHeight)
            }?.let { drawable ->
                findViewById<TextView>(R.id.tv_abnomal_filter).setCompoundDrawables(null, null, drawable, null)
            }
        }
    }


    // 获取筛选框 patientSearchConfigWithScene
    private fun patientSearchConfigWithScene() {
        // Unlike the other fetches, this one is subscribed without the RxActivityHelper
        // transformer; its subscriber receives this activity.
        fromNetwork.patientSearchConfigMmcAbnormal(workroomId).subscribe(SaasChoosePatientToLabelActivityPatientSearchConfigWithScene(this))
    }


    /**
     * Acts only when a config is given; with the default null, nothing is rebuilt. With a config,
     * it builds the four group adapters from options 0 to 3, so the config needs at least four
     * groups. It then sets the status default and requests the group data.
     */
    fun initCheckboxFilter(abnormal_config: DataDTO? = null) {
        abnormal_config?.let {
            //异常状态
            selectAbnomalStatusAdapter0(it)
            // 空腹血糖/糖化血红蛋白
            selectAbnomalStatusAdapter1(it)
            // 糖尿病药物
            selectAbnomalStatusAdapter2(it)
            // 胰岛素
            selectAbnomalStatusAdapter3(it)


            initselectAbnomalStatusData2() // 默认先选第一个
        }


    }

    //异常状态
    fun selectAbnomalStatusAdapter0(dataDto: DataDTO) {
        // Status group. If select_value_01 holds a saved choice, the option whose id equals the
        // first parsed number is marked and the others cleared. arr[0] always has one element, so
        // the inner loop runs once per option. Without a saved choice, the flags stay as received.
        selectAbnomalStatusAdapter0 = SelectAbnomalStatusAdapter(0)
        findViewById<RecyclerView>(R.id.rcv_patient_list_abnomal_filter_0).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rcv_patient_list_abnomal_filter_0).adapter = selectAbnomalStatusAdapter0

        // 初始化赋值当前所选的数据
        if (!TextUtils.isEmpty(select_value_01)) {
            var arr = parseAbnomalAndGroup(select_value_01)

            // 这里遍历出选中的数据
            // 第一个异常状态

            for (x in 0 until dataDto.options[0].options.size) {
                for (y in 0 until arr[0].size){ // arr 0 ，可能有多个数据
                    dataDto.options[0].options[x].select = arr[0][y] == dataDto.options[0].options[x].id.toInt()
                }
            }
            selectAbnomalStatusAdapter0?.setNewInstance(dataDto.options[0].options)
        } else {
            selectAbnomalStatusAdapter0?.setNewInstance(dataDto.options[0].options)
        }
        // Status 3 is exclusive: tapping it leaves it as the only selected option. Tapping any
        // other option first deselects the first status-3 option, then toggles the tapped one.
        // With options A(1), B(2), C(3) and C selected, tapping A leaves only A selected.
        selectAbnomalStatusAdapter0?.setOnItemClickListener(SingleItemClickListener {
            val selectData = selectAbnomalStatusAdapter0?.data
            if (selectData?.get(it)?.status_key == 3) {
                for (i in selectData.indices) {
                    selectData[i].select = i == it
                }
            } else {
                for (i in selectData?.indices!!) {
                    if (selectData[i].status_key == 3) {
                        selectData[i].select = false
                        break
                    }
                }
                selectData[it].select = !selectData[it].select
            }
            selectAbnomalStatusAdapter0?.notifyDataSetChanged()
        })
    }

    // 空腹血糖/糖化血红蛋白
    fun selectAbnomalStatusAdapter1(dataDto: DataDTO){
        selectAbnomalStatusAdapter1 = SelectAbnomalStatusAdapter(1)
        findViewById<RecyclerView>(R.id.rcv_patient_list_abnomal_filter_1).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rcv_patient_list_abnomal_filter_1).adapter = selectAbnomalStatusAdapter1

        // This group only gets a plain toggle: each tap flips the tapped option and redraws.
        selectAbnomalStatusAdapter1?.setOnItemClickListener(SingleItemClickListener {
            val selectData = selectAbnomalStatusAdapter1?.data
            selectData?.let { it1 -> selectData[it].select = !selectData[it].select  }
            selectAbnomalStatusAdapter1?.notifyDataSetChanged()
        })
    }

    // 糖尿病药物
    fun selectAbnomalStatusAdapter2(dataDto: DataDTO){
        // Restored from the third parsed segment. Without a saved choice, its first option is
        // selected by default.
        selectAbnomalStatusAdapter2 = SelectAbnomalStatusAdapter(2)
        findViewById<RecyclerView>(R.id.rcv_patient_list_abnomal_filter_2).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rcv_patient_list_abnomal_filter_2).adapter = selectAbnomalStatusAdapter2
        if (!TextUtils.isEmpty(select_value_01)) {
            var arr = parseAbnomalAndGroup(select_value_01)

            // 这里遍历出选中的数据

            for (x in 0 until dataDto.options[2].options.size) {
                for (y in 0 until arr[2].size){ // arr 2 ，可能有多个数据
                    dataDto.options[2].options[x].select = arr[2][y] == dataDto.options[2].options[x].id.toInt()
                }
            }
            selectAbnomalStatusAdapter2?.setNewInstance(dataDto.options[2].options)
        } else {
            // 默认选中第一个
            if (dataDto.options[2].options.size > 0){
                dataDto.options[2].options[0].select = true
            }
            selectAbnomalStatusAdapter2?.setNewInstance(dataDto.options[2].options)

        }

        selectAbnomalStatusAdapter2!!.setOnItemClickListener(SingleItemClickListener {
            val selectData = selectAbnomalStatusAdapter2?.data
            if (selectData?.get(it)?.abnormal_group_types!![0] == 1) {
                for (i in selectData.indices) {
                    selectData[i].select = i == it
                    selectData[0].select = i != it
                }
            } else {
                // Tapping an ordinary option clears the first option whose abnormal_group_types
                // starts with 1, then toggles the tapped one. The !! throws if an option has no
                // abnormal_group_types.
                for (i in selectData?.indices!!) {
                    if (selectData[i].abnormal_group_types!![0] == 1) {
                        selectData[i].select = false
                        break
                    }
                }
                selectData[it].select = !selectData[it].select
            }
            selectAbnomalStatusAdapter2?.notifyDataSetChanged()
        })
    }

    // 胰岛素
    fun selectAbnomalStatusAdapter3(dataDto: DataDTO){
        selectAbnomalStatusAdapter3 = SelectAbnomalStatusAdapter(2)
        findViewById<RecyclerView>(R.id.rcv_patient_list_abnomal_filter_3).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rcv_patient_list_abnomal_filter_3).adapter = selectAbnomalStatusAdapter3

        // Restored the same way from the fourth parsed segment; without a saved choice, it
        // defaults to its first option.
        if (!TextUtils.isEmpty(select_value_01)) {
            var arr = parseAbnomalAndGroup(select_value_01)

            // 这里遍历出选中的数据

            for (x in 0 until dataDto.options[3].options.size) {
                for (y in 0 until arr[3].size){ // arr 3 ，可能有多个数据
                    dataDto.options[3].options[x].select = arr[3][y] == dataDto.options[3].options[x].id.toInt()
                }
            }
            selectAbnomalStatusAdapter3?.setNewInstance(dataDto.options[3].options)
        }else{
            if (dataDto.options[3].options.size > 0){
                dataDto.options[3].options[0].select = true
            }
            selectAbnomalStatusAdapter3?.setNewInstance(dataDto.options[3].options)

        }
        selectAbnomalStatusAdapter3!!.setNewInstance(dataDto.options[3].options)
        selectAbnomalStatusAdapter3!!.setOnItemClickListener(SingleItemClickListener {
            val selectData = selectAbnomalStatusAdapter3?.data
            if (selectData?.get(it)?.abnormal_group_types!![0] == 1) {
                for (i in selectData.indices) {
                    selectData[i].select = i == it
                    selectData[0].select = i != it
                }
            } else {
                for (i in selectData?.indices!!) {
                    if (selectData[i].abnormal_group_types!![0] == 1) {
                        selectData[i].select = false
                        break
                    }
                }
                selectData[it].select = !selectData[it].select
            }
            selectAbnomalStatusAdapter3?.notifyDataSetChanged()
        })
    }

    // 默认设置数据 第一个选中  根据当前选中的是哪一个，对应的显示出来
    fun initselectAbnomalStatusData2() {
        // With a saved choice, group data is requested for the saved status, the first parsed
        // number, with isDef false. Otherwise the first status option is selected and its id
        // requested with isDef true. That branch throws if the status list is empty or adapter 0
        // was never built.
        if (!TextUtils.isEmpty(select_value_01)) {
            var arr = parseAbnomalAndGroup(select_value_01)

            // 按已选的异常状态请求组内的数据
            searchAbnormalGroup(workroomId,arr[0][0],false)
        } else {
            selectAbnomalStatusAdapter0!!.data[0].select = true
            selectAbnomalStatusAdapter0!!.notifyItemChanged(0)
            searchAbnormalGroup(workroomId,selectAbnomalStatusAdapter0!!.data[0].id.toInt(),true)
        }


    }

    // 拆分为：异常状态、中间分组、倒数第二个、最后一个 四段
    fun parseAbnomalAndGroup(input: String): List<List<Int>> {
        // Splits "1,4,5,6,7" into [[1], [4, 5], [6], [7]]: the first number, everything in
        // between, the second-to-last and the last. With exactly four numbers, the middle has one
        // element, so "1,6,7,8" gives [[1], [6], [7], [8]]. A part that is not an integer throws
        // NumberFormatException, and fewer than four parts make require throw
        // IllegalArgumentException.
        val elements = input.split(",").map { it.toInt() }
        require(elements.size >= 4) { "Input string must contain at least 4 elements" }
        val first = listOf(elements[0])
        // subList returns a view over elements, not a copy.
        val middle = elements.subList(1, elements.size - 2)
        val fourth = listOf(elements[elements.size - 2])
        val fifth = listOf(elements[elements.size - 1])

        return listOf(
            first, // 1个
            middle, // 不确定
            fourth, // 1个
            fifth // 1个
        )
    }

    // 异常指标组、分类
    fun searchAbnormalGroup(workroom_id: Int, type: Int,isDef : Boolean = false) {
        // The subscriber receives isDef and the status id along with this activity.
        fromNetwork.searchAbnormalGroup(workroom_id,type)
            .compose(RxActivityHelper<PatientSearchAbnormalResponse>().ioMain(this, false))
            .subscribe(SaasChoosePatientToLabelActivitySearchAbnormalGroup(this, isDef,type))
    }


    /** Doctor tags of this screen (the MmcRemovePatientInLabelActivity one is the top-level class). */
    class ManageDoctorTagAdapter(datas: List<PatientSearchConfigResponse.DataDTO.OptionsDTO>, private val activity: SaasChoosePatientToLabelActivity) : TagAdapter<PatientSearchConfigResponse.DataDTO.OptionsDTO>(datas) {

        /**
         * Inflates one tag per doctor option and shows its name. Only selected options are styled
         * here, with selectedColor and the selected background. The others keep the layout's
         * default look, which the tap handler treats as unselected.
         */
        override fun getView(parent: FlowLayout, position: Int, label: PatientSearchConfigResponse.DataDTO.OptionsDTO): View {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_tag_text, parent as ViewGroup, false)
            val tvName = view.findViewById<TextView>(com.tencent.cloud.tuikit.roomkit.R.id.tv_name)
            val clBg = view.findViewById<ConstraintLayout>(R.id.cl_bg)
            tvName.text = label.name
            if (label.select) {
                tvName.setTextColor(activity.selectedColor)
                clBg.setBackgroundResource(R.drawable.shape_tag_bg_selected)
            }
            return view
        }
    }

    /**
     * Content layout that every findViewById in this class searches.
     */
    override fun getLayout() = R.layout.activity_saas_choose_patient_to_label

    /**
     * Toggles the general panel behind a click throttle, then lets visibility03 hide the other
     * three panels and recolour the titles.
     */
    class FilterListToggleClickListener(private val clickTarget: View,
                                             private val minInterval: Long, private val activity: SaasChoosePatientToLabelActivity) : View.OnClickListener {
        override fun onClick(view: View?) {
            // VdsAgent is told about every tap, including ones the throttle then ignores.
            VdsAgent.onClick(this, view)
            val currentTime = System.currentTimeMillis()
            // The time of the last accepted click is stored on clickTarget through the
            // lastClickTime extension. With minInterval 800, a click at 1000 ms is accepted, one
            // at 1500 ms is ignored, and one at 1900 ms is accepted again. Checkable targets
            // bypass the throttle.
            if (currentTime - clickTarget.lastClickTime > minInterval
                || clickTarget is Checkable) {
                clickTarget.lastClickTime = currentTime
                // Flips the general panel's visibility and reports the new state to VdsAgent.
                val flFilter = activity.findViewById<LinearLayout>(R.id.ll_filter_list)
                if (flFilter.visibility == View.VISIBLE) {
                    flFilter.visibility = View.GONE
                    VdsAgent.onSetViewVisibility(flFilter, View.GONE)
                } else {
                    flFilter.visibility = View.VISIBLE
                    VdsAgent.onSetViewVisibility(flFilter, View.VISIBLE)
                }
                activity.visibility03()
            }
        }
    }
}
