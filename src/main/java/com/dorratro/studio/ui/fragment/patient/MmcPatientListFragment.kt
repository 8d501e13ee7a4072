/*
 * Shows a paged, filterable patient list for one workroom and, in select mode, lets the user tick
 * single patients or all of them for a follow-up send. Filter taps write straight into the shared
 * request object. initData copies the paging, keyword, tag and abnormal-status state into it,
 * sends it, and keeps the sent map in jsonMap for the send dialog or the next screen. Setup runs
 * only when initEventAndData finds the workroom's config, and it builds the views before restoring
 * saved selections. Selections live in selectAdapterData and exculedAdapterData, or in the
 * selectData argument, and the add button's label carries the count onward.
 */
package com.dorratro.studio.ui.fragment.patient

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.qqtheme.framework.picker.DatePicker
import cn.qqtheme.framework.picker.SinglePicker
import com.alibaba.fastjson.JSON
import com.dorratro.doctor.R
import com.dorratro.doctor.entity.DoctorGroupResponse
import com.dorratro.doctor.fragment.BaseNewFragment
import com.dorratro.doctor.rx.RxFragmentHelper
import com.dorratro.doctor.utils.JumpHelper
import com.dorratro.doctor.utils.SharePreUtils
import com.dorratro.doctor.utils.Utils
import com.dorratro.doctor.view.CommonShapeButton
import com.dorratro.studio.adapter.patient.CommonChoosePatientListNewAdapter
import com.dorratro.studio.ext.divider
import com.dorratro.studio.ext.vertical
import com.dorratro.studio.model.LabelListReturn
import com.dorratro.studio.model.NoticeScopeInfo
import com.dorratro.studio.model.NoticeScopeInfo.DataBean.ScopeBean.SelectOptionsBean
import com.dorratro.studio.model.PatientListRequest
import com.dorratro.studio.model.PatientTabConfig
import com.dorratro.studio.model.StudioPatientListReturn
import com.dorratro.studio.model.StudioPatientListReturn.DataBean.ItemsBean
import com.dorratro.studio.model.notice.RequestNoticeAllSelectId
import com.dorratro.studio.model.patient.MmcPatientAbnormalConfigResponse
import com.dorratro.studio.model.patient.PatientSearchAbnormalResponse
import com.dorratro.studio.model.patient.PatientSearchConfigResponse
import com.dorratro.studio.model.patient.PatientSearchTag
import com.dorratro.studio.ui.activity.adapter.SelectAbnomalStatusAdapter
import com.dorratro.studio.ui.activity.adapter.SelectLabelTagAdapter
import com.dorratro.studio.ui.activity.patient.InterventionPatientNoticeReleaseActivity
import com.dorratro.studio.ui.view.customtag.FlowLayout
import com.dorratro.studio.ui.view.customtag.TagAdapter
import com.dorratro.studio.ui.view.customtag.TagFlowLayout
import com.dorratro.studio.ui.view.dialog.InterventionPatientChannelsDialog
import com.google.gson.Gson
import com.growingio.android.sdk.autoburry.VdsAgent
import com.hjq.shape.view.ShapeTextView
import com.prinozo.util.ToastUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.fragment_filter_mmc_patient_list.*
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import org.jetbrains.anko.sdk25.coroutines.textChangedListener
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber as EventSubscriber
import rx.Observable
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subjects.PublishSubject
import rx.subscriptions.CompositeSubscription

/**
 * The fragment implements both SmartRefreshLayout callbacks itself, and initViews registers it as
 * the refresh and load-more listener, so both gestures end in initData with page either reset or
 * advanced.
 */
class MmcPatientListFragment : BaseNewFragment(), OnLoadMoreListener, OnRefreshListener {
    /**
     * Assigned in initEventAndData from the stored project permissions. When no entry matches
     * workroom_id it stays uninitialized, and any read of it (initData, initViews, the reset
     * button, showPickVisit) would throw UninitializedPropertyAccessException, so those paths only
     * run after that check has passed.
     */
    internal lateinit var config: PatientTabConfig.DataBean

    /**
     * Each argument-backed value is read from the bundle once, on first access. A missing bundle
     * gives the default after the elvis operator, while a missing key gives the Bundle default (0,
     * false or null), and a null string is also replaced by "".
     */
    private val groupId by lazy { arguments?.getInt("group_id") ?: 0 }

    internal val workroom_id by lazy { arguments?.getInt("workroom_id") ?: 0 }

    private val workroom_type by lazy { arguments?.getInt("workroom_type") ?: 0 }

    private val groupKey by lazy { arguments?.getString("group_key") ?: "" }

    private val scene by lazy { arguments?.getString("scene") ?: "" }   // 场景

    private val tab by lazy { arguments?.getInt("tab") ?: 0 }

    /**
     * Page numbers start at 1. onRefresh, keyword changes and the confirm and reset buttons set
     * page back to 1, and onLoadMore advances it before initData copies it into request.page.
     */
    internal var page = 1     //分页页数

    /**
     * Copied into request.per_page on every initData call, so every page request asks for this
     * many rows.
     */
    private var perPage = 10 //分页 每页数据量

    //是否为群组
    private val isDocTeam by lazy { arguments?.getBoolean("isDocTeam") ?: false }

    private val isTitleMore by lazy { arguments?.getBoolean("isTitleMore") ?: false }

    //选择现有随访人群中的患者需要的额外参数
    internal val selectData by lazy { arguments?.getSerializable("data") as NoticeScopeInfo.DataBean.ScopeBean.SelectOptionsBean? }

    /**
     * Built on first access with the value isShowSelect has at that moment. Later mode switches
     * reach the adapter only through isEidtStatus and notifyDataSetChanged, as in refresh, cancel
     * and onMessageEvent.
     */
    val commonAdapter: CommonChoosePatientListNewAdapter by lazy { CommonChoosePatientListNewAdapter(isShowSelect, false) }

    /**
     * Read from the arguments in initEventAndData, switched on by the isShowSelect event and
     * switched off by cancel and the list refresh event. It decides the row click listener, the
     * divider inset, the bottom bar, isShowSelestResetData and which branch changeBtnSelectNumber
     * counts with.
     */
    internal var isShowSelect: Boolean = false

    /**
     * When true, the choice means every patient matching the current filter except the exclusions.
     * Counts then subtract exculedAdapterData, or selectData.UnSelected, from totalCountPerson
     * instead of counting ticked rows.
     */
    internal var isAllSelected: Boolean = false

    /**
     * For the age, sex, blood sample, sort and overdue tag groups, the text color itself holds the
     * selection state. Each tap handler compares currentTextColor with this value to decide
     * whether the tap selects or clears.
     */
    internal val selectedColor = Color.parseColor("#EE7800")//筛选被选中状态 文字颜色 #EE7800

    internal val unSelectedColor = Color.parseColor("#000000")//默认  文字颜色 #000000

    /**
     * One mutable request is shared by every filter. Tag taps, date picks and text boxes write
     * into it as the user acts, and nothing goes out until initData runs. This fragment writes -99
     * for numeric fields and the empty string for text fields to mean no filter.
     */
    internal var request = PatientListRequest()//请求参数

    /**
     * Holds the map form of the last request that initData sent. The select-mode add button hands
     * this map to the channel dialog or the release screen, so it matches the last loaded list and
     * not any filter edits made since then.
     */
    private var jsonMap: MutableMap<String, Any> = LinkedHashMap()

    /**
     * Assigned in initManageDoctor. The other lateinit adapters are also assigned only on their
     * own setup paths, so direct use before that throws. onClick checks tagAdapter with
     * isInitialized before using it.
     */
    internal lateinit var manageDoctorAdapter: TagAdapter<DoctorGroupResponse.DataBean.ListBean> //管理医生

    private lateinit var tagAdapter: TagAdapter<LabelListReturn.DataBean.TagsBean>  //标签

    private lateinit var userGroupSourcesAdapter: TagAdapter<PatientTabConfig.DataBean.FilterDataBean.GroupSourcesBean> // 用户来源

    /**
     * Assigned in initViews only when show_attribute_group is on and attribute_groups is
     * non-empty. onAttributeGroupSelected, initDefaultData and the group expand toggle redraw
     * through it.
     */
    private lateinit var userGroupAdapter: TagAdapter<PatientTabConfig.DataBean.FilterDataBean.AttributeGroupsBean> //用户分组

    internal lateinit var selectLabelTagAdapter: SelectLabelTagAdapter//选择标签在底部

    /**
     * There is one list per slot of the select_value_01 codes as parseAbnomalAndGroup splits them.
     * All four lists are built when the abnormal search config reaches initCheckboxFilter.
     */
    internal lateinit var selectAbnomalStatusAdapter0: SelectAbnomalStatusAdapter

    internal lateinit var selectAbnomalStatusAdapter1: SelectAbnomalStatusAdapter

    internal lateinit var selectAbnomalStatusAdapter2: SelectAbnomalStatusAdapter

    internal lateinit var selectAbnomalStatusAdapter3: SelectAbnomalStatusAdapter

    internal lateinit var docList: MutableList<DoctorGroupResponse.DataBean.ListBean> //管理医生列表

    /**
     * changeBtnSelectNumber derives the all-selected count from this total. For example, 120
     * patients with 3 exclusions shows 确定(117).
     */
    internal var totalCountPerson = 0//患者总人数

    /**
     * Tag order matters. onSexTagSelected sends 0 for 男 and 1 for 女, and initDefaultData restores
     * a saved sex by using that number as the child index.
     */
    private val sex = arrayOf("男", "女")//性别

    /**
     * Labels map to request codes by their text, not their position: 留全 sends 1, 未留全 sends 2 and
     * 未留 sends 3. initDefaultData maps codes 1 and 2 to children 1 and 2, and any other code to
     * child 0.
     */
    private val blood_sample = arrayOf("未留", "留全", "未留全")//血样留取

    private val times = arrayOf("加入时间", "异常时间")//  加入时间 异常时间排列

    /**
     * times and sort are parallel arrays. Tag position 0 sorts by add_time, position 1 sorts by
     * abnormal_time, and clearing the tag sends an empty sort.
     */
    private val sort = arrayOf("add_time", "abnormal_time")//排序字段

    /**
     * ages, ageMin and ageMax are parallel by tag position. Tapping 19～59岁 (position 1) sends
     * min_age 19 and max_age 59, and 60岁以上 sends 60 and 200.
     */
    private val ages = arrayOf("18岁以下", "19～59岁", "60岁以上")//年龄

    private val ageMin = intArrayOf(0, 19, 60)//年龄min

    private val ageMax = intArrayOf(18, 59, 200)//年龄max

    /**
     * missTreat, missTreatMin and missTreatMax are parallel by tag position. 30~90天 (position 1)
     * sends 30 and 90, and 超过一年 (position 4) sends a minimum of 365 with a maximum of 0.
     */
    private val missTreatMin = intArrayOf(0, 30, 90, 180, 365);//漏诊

    private val missTreatMax = intArrayOf(30, 90, 180, 365, 0);//漏诊

    private val missTreat = arrayOf("30天内", "30~90天", "3~6个月", "半年~一年", "超过一年")//漏诊

    //设置标签相关
    internal var optionsTag: MutableList<PatientSearchTag.DataDTO> = ArrayList()//标签

    internal var selectoptionsTag: MutableList<PatientSearchTag.DataDTO.OptionsDTO> =
        ArrayList()//已选标签

    /**
     * A preset tag handler sets this flag, and isAllClearAge, only when both its min and max boxes
     * held text before it emptied them. The next changeMiss or changeAge call then skips the max
     * value once and lowers the flag.
     */
    private var isAllClearMissTreat = false //设置漏诊成清除状态

    private var isAllClearAge = false //设置年龄为清除状态

    //监听
    private val disposables = CompositeSubscription()

    /**
     * Every edit of the search box is pushed here, and the pipeline built in initViews turns the
     * stream into one reload after each 500 ms pause. The subscription is kept in disposables,
     * which onDestroyView clears together with the view.
     */
    private val queryPublisher = PublishSubject.create<String>()

    /**
     * Holds the last debounced search text. It is copied into request.keywords on every initData
     * call and can be restored from a saved all-select filter.
     */
    var keyWork = ""//搜索框内容

    /**
     * Only initDefaultData raises this flag, while it restores panel filters, and nothing lowers
     * it again. At the end of that method it chooses the orange or grey look of the filter entry.
     */
    private var isHavaFilter = false //是否有筛选条件

    /**
     * Decides where the select-mode add button goes: false opens InterventionPatientChannelsDialog
     * and true calls jumpToAct. onResume also hides the cancel button when it is true. The
     * InterventionPatientNoticeReleaseActivity.cancel event sets it.
     */
    var isFromPatientNotice = false//是否是随访提醒

    /**
     * Passed as the type extra by jumpToAct.
     */
    var sendType = "" //发送方式 随访批量发

    //管理医生选项
    internal var optionsManageDoctor: MutableList<DoctorGroupResponse.DataBean.ListBean> = ArrayList()

    internal var selectoptionsManageDoctor: MutableList<DoctorGroupResponse.DataBean.ListBean> = ArrayList()

    /**
     * manageDoctorStr and tagStr hold display text, and when they are non-empty the visibilityNN
     * methods color the matching title as active. The Id fields carry the chosen ids; initData
     * sends tagStrId as request.mark, and initDefaultData fills both Id fields from a saved
     * filter.
     */
    internal var manageDoctorStr = ""

    internal var manageDoctorStrId = ""

    internal var tagStr = ""

    internal var tagStrId = ""

    /**
     * Holds comma-separated abnormal-status codes, which must be at least four whole numbers or
     * parseAbnomalAndGroup throws. initData sends the string as abnormal_status. select_value_02
     * is its label for both abnormal titles, and an empty label brings back the default title.
     */
    internal var select_value_01 = ""

    internal var select_value_02 = ""

    /**
     * Rows the user unticked while all-select was on. In that mode the button count is
     * totalCountPerson minus the size of this list.
     */
    private var exculedAdapterData: MutableList<StudioPatientListReturn.DataBean.ItemsBean> = ArrayList()

    /**
     * Rows ticked in select mode; contains checks keep each item in the list only once.
     * setAllSelected also adds every loaded row here while all-select is on.
     */
    private var selectAdapterData: MutableList<StudioPatientListReturn.DataBean.ItemsBean> = ArrayList()

    /** The filter panel's views are looked up in this fragment's view. */
    private fun <T : View> findViewById(id: Int): T = requireView().findViewById(id)

    /**
     * Finds this workroom's config and, only if it is found, runs setup in a fixed order.
     * initViews creates the tag adapters that initDefaultData checks for, then the panels are
     * shown or hidden from the config flags, and finally the doctor list, tag options, saved
     * selections, first page and abnormal config are requested.
     */
    override fun initEventAndData() {
        isShowSelect = arguments?.getBoolean("isShowSelect") ?: false
        // Scans the top-level entries and then each one's children, and the last match wins. A
        // child with the same workroom_id therefore overrides its parent, and a later top-level
        // entry overrides both.
        for (bean in SharePreUtils.getProjectPermission(mActivity).data) {
            if (workroom_id == bean.workroom_id) {
                config = bean
            }
            if (bean.has_children) {
                for (bean1 in bean.children) {
                    if (workroom_id == bean1.workroom_id) {
                        config = bean1
                    }
                }
            }
        }
        // Without a matching config nothing is set up and no request is sent. isInitialized avoids
        // the exception that reading the lateinit property would throw.
        if (::config.isInitialized) {
            initViews()
            // The tag row is always hidden here, whatever the config says.
            view!!.findViewById<LinearLayout>(R.id.ll_tag).visibility = View.GONE
            view!!.findViewById<LinearLayout>(R.id.ll_time).visibility = if (config.filter.isShow_time) View.VISIBLE else View.GONE
            view!!.findViewById<LinearLayout>(R.id.ll_visit).visibility = if (config.filter.show_latest_visit) View.VISIBLE else View.GONE
            view!!.findViewById<LinearLayout>(R.id.ll_manager_time).visibility = if (config.filter.show_manage_time) View.VISIBLE else View.GONE
            view!!.findViewById<LinearLayout>(R.id.ll_treatment_time).visibility = if (config.filter.show_visit_time) View.VISIBLE else View.GONE
            view!!.findViewById<LinearLayout>(R.id.ll_complete).visibility = if (config.filter.show_visit_completion) View.VISIBLE else View.GONE//是否展示完成随访
            view!!.findViewById<RelativeLayout>(R.id.rl_sex).visibility = if (config.filter.show_sex) View.VISIBLE else View.GONE  //是否展示性别筛选
            view!!.findViewById<RelativeLayout>(R.id.rl_blood_sample).visibility = if (config.filter.isShow_blood_status) View.VISIBLE else View.GONE//是否展示血样留取筛选
            view!!.findViewById<LinearLayout>(R.id.ll_user_group).visibility = if (config.filter.show_attribute_group) View.VISIBLE else View.GONE //是否展示用户分组
            view!!.findViewById<LinearLayout>(R.id.ll_miss_treat).visibility = if (config.filter.show_over_visit_day) View.VISIBLE else View.GONE//是否展示逾期未复查天数
            // workroom_type 2 hides the manage-doctor entry, and any other value shows it.
            if (config.workroom_type == 2) { //团队-管理医生
                view!!.findViewById<LinearLayout>(R.id.ll_manage_doctor_filter).visibility = View.GONE
            } else {
                view!!.findViewById<LinearLayout>(R.id.ll_manage_doctor_filter).visibility = View.VISIBLE
            }
            // The doctor list and the tag options go to their own subscribers, and the first page
            // load below does not wait for either of them.
            getDocList()
            patientSearchTag(config.workroom_id)
            // initDefaultData runs before initData, so a restored all-select filter is already in
            // request when the first page is sent.
            initDefaultData()
            initData()
            patientSearchConfigWithScene()
        }

    }

    override fun onListen() {
        // All-select is toggled only when rows are loaded, but both selection lists are always
        // emptied and the current state is applied again. A tap on an empty list therefore still
        // drops earlier choices and clears selectData's lists.
        iv_all.setOnClickListener {
            if (commonAdapter.data.size > 0) {
                isAllSelected = !isAllSelected
                when (isAllSelected) {
                    true -> iv_all.setImageResource(R.mipmap.warning_hook_selected)
                    false -> iv_all.setImageResource(R.mipmap.group_invite_unselected)
                }
            }
            exculedAdapterData.clear()
            selectAdapterData.clear()
            Log.d(
                "TAG",
                "onListen: " + commonAdapter.data.size
            )
            setAllSelected(isAllSelected)
        }
        // Outside select mode this button packs the choice into selectData, posts it under
        // NoticeReleaseActivity.Refresh and closes the host activity. The isShowSelect event
        // replaces this listener.
        csb_add.setOnClickListener {
            selectData()
            EventBus.getDefault().post(selectData, "NoticeReleaseActivity.Refresh");
            activity?.finish()
        }
        initDoctorTagFilter()
    }

    /**
     * The next page is requested with the same request object, so filter taps made since the last
     * load but not yet confirmed go out with it.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        page++
        initData()
    }

    /**
     * Clears any no-more-data state and reloads from page 1 with the current request.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setNoMoreData(false)
        page = 1
        initData()
    }

    /**
     * Asks for the managing doctors of this tab and workroom, and
     * MmcPatientListFragmentGetDocListSubscriber receives the response together with this
     * fragment.
     */
    @SuppressLint("CheckResult")
    private fun getDocList() {
        val map = mutableMapOf<String, Int>()
        map["tab"] = tab
        map["workroom_id"] = config.workroom_id
        fromNetworks.patientManagers(map)
            .compose(RxFragmentHelper<DoctorGroupResponse>().ioMain(mActivity, this, false))
            .subscribe(MmcPatientListFragmentGetDocListSubscriber(this, mActivity))
    }

    /**
     * Fills in the paging, keyword, tag-id, group and abnormal fields of request. It then
     * round-trips request through fastjson into a map so that entries can be filtered before Gson
     * writes the JSON body. The filtered map is kept in jsonMap for the send flows.
     */
    @SuppressLint("CheckResult")
    internal fun initData() {
        request.keywords = keyWork
        request.tab = tab
        request.workroom_id = config.workroom_id.toString()
        request.page = page
        request.per_page = perPage
        request.mark = tagStrId
        request.group_id = groupId.toString()
        request.abnormal_status = select_value_01
        // With an empty group_key argument, request.group_key keeps whatever value it already had.
        if (!groupKey.isNullOrEmpty()) {
            request.group_key = groupKey
        }
        // Serializing and reparsing with fastjson gives a map keyed by the serialized field names,
        // and that map is what the filter on the next line inspects.
        jsonMap = JSON.parseObject(JSON.toJSONString(request), Map::class.java) as MutableMap<String, Any>
        // drop empty values before sending the request
        jsonMap.values.removeAll { MmcPatientListUnsetValueFilter(it) }
        // The body is written from the filtered map and not from request, so only entries that
        // survive the filter are sent.
        val body: RequestBody = RequestBody.create("application/json".toMediaTypeOrNull(), Gson().toJson(jsonMap))

        // Every load, page 1 included, starts with load-more enabled again.
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setNoMoreData(false)
        fromNetworks.listNew(body)
            .compose(RxFragmentHelper<StudioPatientListReturn>().ioMain(mActivity, this, true))
            .subscribe(MmcPatientListSubscriber(this, mActivity))
    }

    /**
     * Puts ticks back on a freshly loaded page in select mode. With all-select on, every row is
     * ticked except those whose user_id string appears in selectData.UnSelected. Otherwise only
     * rows whose user_id matches an id in selectData.selected are ticked, and no row is unticked.
     * Nothing happens for an empty page or outside select mode.
     */
    fun isShowSelestResetData(items: List<StudioPatientListReturn.DataBean.ItemsBean>) {
        if (isShowSelect) {
            if (items.size > 0 && isAllSelected) {
                for (i in items.indices) {
                    items[i].isSelected = true
                    //全选之后去除不需要选择的数据

                    if (selectData != null && selectData!!.UnSelected.size > 0) {
                        for (k in selectData!!.UnSelected.indices) {
                            // Ids are compared as strings, so user_id 42 matches the entry "42".
                            if (items[i].user_id.toString() == selectData!!.UnSelected.get(k)) {
                                items[i].isSelected = false
                            }
                        }
                    }
                }
            } else if (items.size > 0 && !isAllSelected) {
                if (selectData != null) {
                    for (i in items.indices) {
                        for (k in selectData!!.selected.indices) {
                            if (items[i].user_id.toString() == selectData!!.selected.get(k).id) {
                                items[i].isSelected = true
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds the list, the search pipeline and every filter widget. It reads config, so it only
     * runs after initEventAndData has found one. Filters behind a config flag get adapters only
     * when they are enabled, which leaves their lateinit adapters unassigned otherwise.
     */
    private fun initViews() {
        // The three abnormal group keys show ll_abnomal_filter0 instead of ll_abnomal_filter, and
        // any other key, the empty one included, shows the plain entry.
        if (TextUtils.isEmpty(groupKey) ||
            (groupKey != "abnormal_patients" &&
                    groupKey != "abnormal_patients_in_hospital" &&
                    groupKey != "abnormal_patients_home")
        ) {
            requireView().findViewById<LinearLayout>(R.id.ll_abnomal_filter0).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_abnomal_filter).visibility = View.VISIBLE
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_abnomal_filter0).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ll_abnomal_filter).visibility = View.GONE
            // Outside select mode each abnormal group key presets the codes and their label.
            // abnormal_patients_in_hospital gives 1,0,0,1, which parseAbnomalAndGroup splits into
            // [1], [0], [0], [1] and initData sends as abnormal_status.
            if (!isShowSelect && !TextUtils.isEmpty(groupKey)) {
                when (groupKey) {
                    "abnormal_patients" -> {
                        select_value_01 = "0,0,0,1"
                        select_value_02 = "未干预"
                    }

                    "abnormal_patients_in_hospital" -> {
                        select_value_01 = "1,0,0,1"
                        select_value_02 = "院内数据,未干预"
                    }

                    "abnormal_patients_home" -> {
                        select_value_01 = "2,0,0,1"
                        select_value_02 = "家庭数据,未干预"
                    }
                }
                initAbnomalTitleStr(select_value_02)
            }
        }
        // The bottom bar shows only in select mode, and refresh, cancel and the isShowSelect event
        // toggle it the same way.
        requireView().findViewById<LinearLayout>(R.id.cl_bottom)
            .visibility = if (isShowSelect) View.VISIBLE else View.GONE
        requireView().findViewById<LinearLayout>(R.id.ll_saas_filter)
            .let { it.setOnClickListener(ScreenToggleClickListener(it, 800L, this)) }
        requireView().findViewById<EditText>(R.id.et_search)
            .addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {

                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {

                }

                // Every keystroke is pushed, and repeats and pauses are dealt with in the pipeline
                // below.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    queryPublisher.onNext(s.toString())
                }

            })

        // distinctUntilChanged runs before debounce, so it only drops pushes that repeat the text
        // just before them. Typing a, ab and then a again still reaches the debounce and reloads.
        // After a 500 ms pause the latest text reaches onKeywordChanged on the main thread, and
        // switchMap over Observable.just passes the text through unchanged.
        val d = queryPublisher
            .distinctUntilChanged()
            .debounce(500, TimeUnit.MILLISECONDS) // 500ms防抖
            .switchMap { query ->
                toObservable(query)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { result ->
                onKeywordChanged(this, result) // 处理搜索结果
            }

        disposables.add(d)


        // Pull-to-refresh and load-more both call back into this fragment. With auto load-more
        // off, a new page only loads when the user pulls up.
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
            .setOnLoadMoreListener(this)
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setEnableRefresh(true)
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
            .setOnRefreshListener(this)
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
            .setEnableAutoLoadMore(false)
        // Select mode and browse mode install different row click listeners, and onMessageEvent
        // and cancel swap them again later.
        if (isShowSelect) {
            commonAdapter.setOnItemClickListener(SelectItemClickListener(800L, this))
        } else {
            commonAdapter.setOnItemClickListener(OpenPatientFileClickListener(800L, this))
        }

        requireView().findViewById<RecyclerView>(R.id.recycler_view).vertical()
            .divider {
                setColor(Color.parseColor("#80DDDDDD"))
                setDivider(1, true)
                // The divider inset is chosen from select mode when the list is built, and later
                // mode switches do not change it.
                if (isShowSelect) {
                    setMargin(100, 0, true)
                } else {
                    setMargin(65, 0, true)
                }
                setIncludeVisible(false)
                setEndVisible(false)
            }.adapter = commonAdapter
        //标签
        requireView().findViewById<TagFlowLayout>(R.id.tagFlowLayout_age)
            .adapter = FilterTagAdapter(listOf(*ages))
        // Each preset tag group is single-choice within itself. The handlers set the highlights
        // and request fields by hand and return false to the tag layout.
        requireView().findViewById<TagFlowLayout>(R.id.tagFlowLayout_age)
            .setOnTagClickListener { view: View?, position: Int, parent: FlowLayout ->
                onAgeTagSelected(this, view, position, parent)
            }

        requireView().findViewById<TagFlowLayout>(R.id.tagFlowLayout_sex)
            .adapter = FilterTagAdapterSecond(listOf(*sex))
        requireView().findViewById<TagFlowLayout>(R.id.tagFlowLayout_sex)
            .setOnTagClickListener { view: View?, position: Int, parent: FlowLayout ->
                onSexTagSelected(this, view,
                    position,
                    parent
                )
            }
        requireView().findViewById<TagFlowLayout>(R.id.tagFlowLayout_blood_sample)
            .adapter = FilterTagAdapterThird(listOf(*blood_sample))
        requireView().findViewById<TagFlowLayout>(R.id.tagFlowLayout_blood_sample)
            .setOnTagClickListener { view: View?, position: Int, parent: FlowLayout ->
                onBloodStatusTagSelected(this, view,
                    position,
                    parent
                )
            }
        requireView().findViewById<TagFlowLayout>(R.id.tagFlowLayout_time)
            .adapter = SortTagAdapter(mutableListOf(*times))
        requireView().findViewById<TagFlowLayout>(R.id.tagFlowLayout_time)
            .setOnTagClickListener { view: View?, position: Int, parent: FlowLayout ->
                onSortTagSelected(this, view,
                    position,
                    parent
                )
            }

        // A new handler object, built with this fragment, is created for every text event of each
        // box. changeAge and changeMiss are the public methods that turn box text into request
        // values.
        requireView().findViewById<EditText>(R.id.et_min).textChangedListener {
            afterTextChanged {
                MinAgeChangeHandler(this@MmcPatientListFragment).invoke(this, it!!)
            }
        }

        requireView().findViewById<EditText>(R.id.et_max).textChangedListener {
            afterTextChanged {
                MaxAgeChangeHandler(this@MmcPatientListFragment).invoke(this, it!!)
            }
        }
        // The completion range boxes get handlers for both onTextChanged and afterTextChanged, and
        // each handler is created anew for every event.
        requireView().findViewById<EditText>(R.id.et_complete_max).textChangedListener {
            onTextChanged { text, start, before, count ->
                CompletionRangeHandler(this@MmcPatientListFragment).invoke(this, text, start, before, count)
            }
            afterTextChanged {
                CompletionTextHandler(this@MmcPatientListFragment).invoke(this, it)
            }
        }
        requireView().findViewById<EditText>(R.id.et_complete_min).textChangedListener {
            onTextChanged { text, start, before, count ->
                CompleteRangeValidator(this@MmcPatientListFragment).validate()
            }
            afterTextChanged {
                CompleteMinTextHandler(this@MmcPatientListFragment).handle(it)
            }
        }
        //标签
        if (config.filter.show_attribute_group) {
            // The user group block is built only when the config enables it and supplies groups,
            // and userGroupAdapter stays unassigned otherwise.
            if (config.filter_data.attribute_groups != null && config.filter_data.attribute_groups.size > 0) {
                requireView().findViewById<TagFlowLayout>(R.id.tagGroupFlowLayout)
                    .setSingleLine(true)
                // getView draws each group from its isSelect flag, so the selection lives in the
                // config beans and the handlers call notifyDataChanged after changing them.
                userGroupAdapter = object :
                    TagAdapter<PatientTabConfig.DataBean.FilterDataBean.AttributeGroupsBean>(
                        config.filter_data.attribute_groups
                    ) {
                    override fun getView(
                        parent: FlowLayout,
                        position: Int,
                        attributeGroupsBean: PatientTabConfig.DataBean.FilterDataBean.AttributeGroupsBean
                    ): View {
                        val view = LayoutInflater.from(parent.context)
                            .inflate(R.layout.layout_tag_text, parent, false)
                        val tv_name = view.findViewById<TextView>(R.id.tv_name)
                        val cl_bg = view.findViewById<ConstraintLayout>(R.id.cl_bg)
                        tv_name.text = attributeGroupsBean.name
                        if (attributeGroupsBean.isSelect) {
                            tv_name.setTextColor(selectedColor)
                            cl_bg.setBackgroundResource(R.drawable.shape_tag_bg_selected)
                        } else {
                            tv_name.setTextColor(unSelectedColor)
                            cl_bg.setBackgroundResource(R.drawable.shape_tag_bg_grey)
                        }
                        return view
                    }
                }
                requireView().findViewById<TagFlowLayout>(R.id.tagGroupFlowLayout)
                    .setOnTagClickListener { view: View?, position: Int, parent: FlowLayout ->
                        onAttributeGroupSelected(this, view, position, parent)
                    }
                requireView().findViewById<TagFlowLayout>(R.id.tagGroupFlowLayout)
                    .setAdapter(userGroupAdapter)
            }
        }

        // The group sources row shows only with the flag on and a non-empty list, and every other
        // case hides it.
        if (config.filter.isShow_group_sources) {
            if (config.filter_data.group_sources != null) {
                if (config.filter_data.group_sources.size > 0) {
                    requireView().findViewById<LinearLayout>(R.id.ll_user_group_sources).visibility = View.VISIBLE
                    userGroupSourcesAdapter = object :
                        TagAdapter<PatientTabConfig.DataBean.FilterDataBean.GroupSourcesBean>(
                            config.filter_data.group_sources
                        ) {
                        override fun getView(
                            parent: FlowLayout,
                            position: Int,
                            groupSourcesBean: PatientTabConfig.DataBean.FilterDataBean.GroupSourcesBean
                        ): View {
                            val view = LayoutInflater.from(parent.context)
                                .inflate(R.layout.layout_tag_text, parent, false)
                            val tv_name = view.findViewById<TextView>(R.id.tv_name)
                            val cl_bg = view.findViewById<ConstraintLayout>(R.id.cl_bg)
                            tv_name.text = groupSourcesBean.name
                            if (groupSourcesBean.isSelect) {
                                tv_name.setTextColor(selectedColor)
                                cl_bg.setBackgroundResource(R.drawable.shape_tag_bg_selected)
                            } else {
                                tv_name.setTextColor(unSelectedColor)
                                cl_bg.setBackgroundResource(R.drawable.shape_tag_bg_grey)
                            }
                            return view
                        }
                    }
                    requireView().findViewById<TagFlowLayout>(R.id.tag_user_group_sources)
                        .setOnTagClickListener { view: View?, position: Int, parent: FlowLayout ->
                            onGroupSourceSelected(this, view, position, parent)
                        }
                    requireView().findViewById<TagFlowLayout>(R.id.tag_user_group_sources)
                        .setAdapter(userGroupSourcesAdapter)
                } else {
                    requireView().findViewById<LinearLayout>(R.id.ll_user_group_sources).visibility = View.GONE
                }
            } else {
                requireView().findViewById<LinearLayout>(R.id.ll_user_group_sources).visibility = View.GONE
            }
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_user_group_sources).visibility = View.GONE
        }
        // Overdue filters get listeners and tags only when show_over_visit_day is on, and
        // initEventAndData hides their row otherwise.
        if (config.filter.show_over_visit_day) {
            requireView().findViewById<EditText>(R.id.et_min_miss).textChangedListener {
                afterTextChanged {
                    MissChangeHandlerFirst(this@MmcPatientListFragment).handle()
                }
            }

            requireView().findViewById<EditText>(R.id.et_max_miss).textChangedListener {
                afterTextChanged {
                    MissChangeHandlerSecond(this@MmcPatientListFragment).handle()
                }
            }
            requireView().findViewById<TagFlowLayout>(R.id.tagFlowLayout_miss)
                .adapter = MissTreatTagAdapter(mutableListOf(*missTreat))
            requireView().findViewById<TagFlowLayout>(R.id.tagFlowLayout_miss)
                .setOnTagClickListener { view: View?, position: Int, parent: FlowLayout ->
                    onMissTreatTagSelected(this, view,
                        position,
                        parent
                    )
                }
        }
    }

    /**
     * Called on the main thread by the search pipeline. It stores the text, resets to page 1 and
     * reloads, so a new search never appends to the rows of an older one.
     */
    private fun onKeywordChanged(v: MmcPatientListFragment, it: String) {
        v.keyWork = it
        v.page = 1
        v.initData()
    }

    /**
     * Wraps the text as a one-item Observable, so switchMap emits it unchanged.
     */
    private fun toObservable(s: String): Observable<String> {
        return Observable.just(s)
    }

    /**
     * Toggles an age preset. Tapping the highlighted tag sets min and max to -99. Tapping another
     * tag highlights it, greys the others and writes ageMin and ageMax for its position, so
     * position 2 gives 60 and 200. Any typed custom values are then emptied, and the preset values
     * are written again after those edits.
     */
    private fun onAgeTagSelected(
        v: MmcPatientListFragment?, view: View?, position: Int,
        parent: FlowLayout?
    ): Boolean {
        val tvName = view!!.findViewById<TextView>(R.id.tv_name)
        val clBg = view.findViewById<View?>(R.id.cl_bg) as ConstraintLayout

        if (tvName.currentTextColor == selectedColor) {
            tvName.setTextColor(unSelectedColor)
            clBg.setBackgroundResource(R.drawable.shape_tag_bg_grey)
            request.setMin_age(-99)
            request.setMax_age(-99)
        } else {
            tvName.setTextColor(selectedColor)
            clBg.setBackgroundResource(R.drawable.shape_tag_bg_selected)
            request.setMin_age(ageMin[position])
            request.setMax_age(ageMax[position])

            for (i in 0 until requireView().findViewById<TagFlowLayout>(R.id.tagFlowLayout_age).childCount) {
                if (i != position) {
                    val tagView =
                        requireView().findViewById<TagFlowLayout>(R.id.tagFlowLayout_age)
                            .getChildAt(i)
                    val tvName = tagView.findViewById<TextView>(R.id.tv_name)
                    val clBg = tagView.findViewById<View?>(R.id.cl_bg) as ConstraintLayout
                    tvName.setTextColor(unSelectedColor)
                    clBg.setBackgroundResource(R.drawable.shape_tag_bg_grey)
                }
            }

            // The flag goes up only when both boxes hold text. With one box filled it stays false,
            // and changeAge treats the max box as usual.
            isAllClearAge =
                !TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.et_min).text.toString()) &&
                        !TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.et_max).text.toString())

            if (!TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.et_min).text.toString()))
                requireView().findViewById<EditText>(R.id.et_min).setText("")

            if (!TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.et_max).text.toString()))
                requireView().findViewById<EditText>(R.id.et_max).setText("")
            // Clearing the boxes ran changeAge, so the preset's range is written again.
            request.setMin_age(ageMin[position])
            request.setMax_age(ageMax[position])
        }
        return false
    }

    /**
     * The sex code comes from the label text and not the position: 男 sends 0 and any other label
     * sends 1. Tapping the active tag sends -99 instead.
     */
    private fun onSexTagSelected(
        v: MmcPatientListFragment?, view: View?, position: Int,
        parent: FlowLayout?
    ): Boolean {
        val tvName = view!!.findViewById<TextView>(R.id.tv_name)
        val clBg = view.findViewById<View?>(R.id.cl_bg) as ConstraintLayout

        if (tvName.currentTextColor == selectedColor) {
            request.sex = -99
            tvName.setTextColor(unSelectedColor)
            clBg.setBackgroundResource(R.drawable.shape_tag_bg_grey)
        } else {
            request.sex = if (tvName.text.toString() == "男") 0 else 1
            tvName.setTextColor(selectedColor)
            clBg.setBackgroundResource(R.drawable.shape_tag_bg_selected)
            for (i in 0 until requireView().findViewById<TagFlowLayout>(R.id.tagFlowLayout_sex).childCount) {
                if (i != position) {
                    val tagView =
                        requireView().findViewById<TagFlowLayout>(R.id.tagFlowLayout_sex)
                            .getChildAt(i)
                    val tvName = tagView.findViewById<TextView>(R.id.tv_name)
                    val clBg = tagView.findViewById<View?>(R.id.cl_bg) as ConstraintLayout
                    tvName.setTextColor(unSelectedColor)
                    clBg.setBackgroundResource(R.drawable.shape_tag_bg_grey)
                }
            }
        }
        return false
    }

    /**
     * Tapping the active tag sends -99. Otherwise the code comes from the label (留全 1, 未留全 2, 未留
     * 3), and the other two tags are greyed.
     */
    private fun onBloodStatusTagSelected(
        v: MmcPatientListFragment?, view: View?, position: Int,
        parent: FlowLayout?
    ): Boolean {
        val tvName = view!!.findViewById<TextView>(R.id.tv_name)
        val clBg = view.findViewById<View?>(R.id.cl_bg) as ConstraintLayout

        if (tvName.currentTextColor == selectedColor) {
            request.setBlood_status(-99)
            tvName.setTextColor(unSelectedColor)
            clBg.setBackgroundResource(R.drawable.shape_tag_bg_grey)
        } else {
            request.setBlood_status(
                when (tvName.text.toString()) {
                    "留全" -> 1
                    "未留全" -> 2
                    else -> 3
                }
            )

            tvName.setTextColor(selectedColor)
            clBg.setBackgroundResource(R.drawable.shape_tag_bg_selected)
            for (i in 0 until requireView().findViewById<TagFlowLayout>(R.id.tagFlowLayout_blood_sample).childCount) {
                if (i != position) {
                    val tagView =
                        requireView().findViewById<TagFlowLayout>(R.id.tagFlowLayout_blood_sample)
                            .getChildAt(i)
                    val tvName = tagView.findViewById<TextView>(R.id.tv_name)
                    val clBg = tagView.findViewById<View?>(R.id.cl_bg) as ConstraintLayout
                    tvName.setTextColor(unSelectedColor)
                    clBg.setBackgroundResource(R.drawable.shape_tag_bg_grey)
                }
            }
        }
        return false
    }

    /**
     * Clearing the sort writes an empty string, and selecting writes sort[position], so tag 1
     * sorts by abnormal_time.
     */
    private fun onSortTagSelected(
        v: MmcPatientListFragment?, view: View?, position: Int,
        parent: FlowLayout?
    ): Boolean {
        val tvName = view!!.findViewById<TextView>(R.id.tv_name)
        val clBg = view.findViewById<View?>(R.id.cl_bg) as ConstraintLayout
        if (tvName.currentTextColor == selectedColor) {
            tvName.setTextColor(unSelectedColor)
            clBg.setBackgroundResource(R.drawable.shape_tag_bg_grey)
            request.setSort("")
        } else {
            tvName.setTextColor(selectedColor)
            clBg.setBackgroundResource(R.drawable.shape_tag_bg_selected)
            request.setSort(
                sort[position]
            )
            for (i in 0 until requireView().findViewById<TagFlowLayout>(R.id.tagFlowLayout_time).childCount) {
                if (i != position) {
                    val tagView =
                        requireView().findViewById<TagFlowLayout>(R.id.tagFlowLayout_time)
                            .getChildAt(i)
                    val tvName = tagView.findViewById<TextView>(R.id.tv_name)
                    val clBg = tagView.findViewById<View?>(R.id.cl_bg) as ConstraintLayout
                    tvName.setTextColor(unSelectedColor)
                    clBg.setBackgroundResource(R.drawable.shape_tag_bg_grey)
                }
            }
        }
        return false
    }

    /**
     * Writes the chosen group's key to request.attribute_group, or an empty string when the tap
     * deselected it. The flags live in config.filter_data, so the reset button and initDefaultData
     * see the same state.
     */
    private fun onAttributeGroupSelected(
        v: MmcPatientListFragment?, view: View?, position: Int,
        parent: FlowLayout?
    ): Boolean {
        // Single choice: only the tapped group toggles, all others are deselected
        for (i in 0 until config.filter_data.attribute_groups.size) {
            // With groups A, B and C and B selected, tapping B sets all three false and sends "".
            // Tapping C instead leaves only C true and sends C's key.
            config.filter_data.attribute_groups!!.get(i)!!.isSelect = (i == position) && !config.filter_data.attribute_groups!!.get(position)!!.isSelect
        }
        val bean = config.filter_data.attribute_groups!!.get(position)
        request.attribute_group = if (bean!!.isSelect) bean.key else ""

        userGroupAdapter?.notifyDataChanged()
        return false
    }

    /**
     * Multi-choice: the tapped source is flipped, and request.group_sources becomes the
     * comma-joined keys of every selected source in list order. Keys a and c give "a,c", and no
     * selection gives an empty string.
     */
    private fun onGroupSourceSelected(
        v: MmcPatientListFragment?, view: View?, position: Int,
        parent: FlowLayout?
    ): Boolean {
        config.filter_data.group_sources!!.get(position)!!.isSelect = !config.filter_data.group_sources!!.get(position)!!.isSelect
        userGroupSourcesAdapter?.notifyDataChanged()
        // Comma-separated keys of all selected sources
        val sbKeys = StringBuffer()
        for (i in 0 until config.filter_data.group_sources!!.size) {
            if (config.filter_data.group_sources!!.get(i)!!.isSelect) {
                sbKeys.append(config.filter_data.group_sources!!.get(i)!!.key)
                sbKeys.append(",")
            }
        }
        // Removes the trailing comma that the loop leaves after the last key.
        if (sbKeys.isNotEmpty() && sbKeys.lastIndexOf(",") == sbKeys.length - 1) {
            sbKeys.deleteCharAt(sbKeys.length - 1)
        }
        request.group_sources = sbKeys.toString()

        return false
    }

    /**
     * Follows the same pattern as the age presets. A second tap sends -99 for both bounds, and a
     * new tap writes missTreatMin and missTreatMax for its position, empties both custom boxes and
     * then writes the preset bounds again.
     */
    private fun onMissTreatTagSelected(
        v: MmcPatientListFragment?, view: View?, position: Int,
        parent: FlowLayout?
    ): Boolean {
        val tvName = view!!.findViewById<TextView>(R.id.tv_name)
        val clBg = view.findViewById<View?>(R.id.cl_bg) as ConstraintLayout

        if (tvName.currentTextColor == selectedColor) {
            tvName.setTextColor(unSelectedColor)
            clBg.setBackgroundResource(R.drawable.shape_tag_bg_grey)
            request.min_over_visit_day = -99
            request.max_over_visit_day = -99
        } else {
            tvName.setTextColor(selectedColor)
            clBg.setBackgroundResource(R.drawable.shape_tag_bg_selected)
            request.min_over_visit_day = missTreatMin[position]
            request.max_over_visit_day = missTreatMax[position]

            for (i in 0 until requireView().findViewById<TagFlowLayout>(R.id.tagFlowLayout_miss).childCount) {
                if (i != position) {
                    val tagView =
                        requireView().findViewById<TagFlowLayout>(R.id.tagFlowLayout_miss)
                            .getChildAt(i)
                    val tvName = tagView.findViewById<TextView>(R.id.tv_name)
                    val clBg = tagView.findViewById<View?>(R.id.cl_bg) as ConstraintLayout
                    tvName.setTextColor(unSelectedColor)
                    clBg.setBackgroundResource(R.drawable.shape_tag_bg_grey)
                }
            }

            isAllClearMissTreat =
                !TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.et_min_miss).text.toString()) &&
                        !TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.et_max_miss).text.toString())

            if (!TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.et_min_miss).text.toString()))
                requireView().findViewById<EditText>(R.id.et_min_miss).setText("")

            if (!TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.et_max_miss).text.toString()))
                requireView().findViewById<EditText>(R.id.et_max_miss).setText("")
            request.min_over_visit_day = missTreatMin[position]
            request.max_over_visit_day = missTreatMax[position]
        }
        return false
    }

    /**
     * Turns the overdue boxes into request values. A non-empty min box is parsed into
     * min_over_visit_day after calling onChanged on the preset tags, and an empty one sends -99.
     * The max box is treated the same way unless isAllClearMissTreat is set, in which case this
     * call only lowers the flag. Integer.valueOf throws NumberFormatException on text that is not
     * a whole number.
     */
    fun changeMiss() {
        if (findViewById<EditText>(R.id.et_min_miss).text.toString().isNotEmpty()) {
            findViewById<TagFlowLayout>(R.id.tagFlowLayout_miss).onChanged()
            request.min_over_visit_day = Integer.valueOf(findViewById<EditText>(R.id.et_min_miss).text.toString())
        } else {
            request.min_over_visit_day = -99
        }
        if (!isAllClearMissTreat) {
            if (findViewById<EditText>(R.id.et_max_miss).text.toString().isNotEmpty()) {
                findViewById<TagFlowLayout>(R.id.tagFlowLayout_miss).onChanged()
                request.max_over_visit_day = Integer.valueOf(findViewById<EditText>(R.id.et_max_miss).text.toString())
            } else {
                request.max_over_visit_day = -99
            }
        } else {
            isAllClearMissTreat = false
        }
    }

    /**
     * Works like changeMiss for et_min and et_max: it writes min_age and max_age and uses up
     * isAllClearAge in the same one-shot way.
     */
    fun changeAge() {
        if (findViewById<EditText>(R.id.et_min).text.toString().isNotEmpty()) {
            findViewById<TagFlowLayout>(R.id.tagFlowLayout_age).onChanged()
            request.min_age = Integer.valueOf(findViewById<EditText>(R.id.et_min).text.toString())
        } else {
            request.min_age = -99
        }
        if (!isAllClearAge) {
            if (findViewById<EditText>(R.id.et_max).text.toString().isNotEmpty()) {
                findViewById<TagFlowLayout>(R.id.tagFlowLayout_age).onChanged()
                request.max_age = Integer.valueOf(findViewById<EditText>(R.id.et_max).text.toString())
            } else {
                request.max_age = -99
            }
        } else {
            isAllClearAge = false
        }
    }

    /**
     * Dispatches the filter panel's buttons by view id, and ids not listed here do nothing.
     */
    fun onClick(view: View) {
        when (view.id) {
            // Each expand toggle reads its own label to learn its state. 收起 means the group is
            // expanded, so the tap collapses it to a single line and shows 展开全部.
            R.id.ll_group_expand -> {
                if (findViewById<TextView>(R.id.tv_group_expand).text.toString() == "收起") {
                    findViewById<ImageView>(R.id.iv_group_arrow).setImageResource(R.mipmap.screen_down)
                    findViewById<TextView>(R.id.tv_group_expand).text = "展开全部"
                    findViewById<TagFlowLayout>(R.id.tagGroupFlowLayout).setSingleLine(true)
                } else {
                    findViewById<ImageView>(R.id.iv_group_arrow).setImageResource(R.mipmap.screen_up)
                    findViewById<TextView>(R.id.tv_group_expand).text = "收起"
                    findViewById<TagFlowLayout>(R.id.tagGroupFlowLayout).setSingleLine(false)
                }
                userGroupAdapter?.notifyDataChanged()
            }
            R.id.rl_complete -> {
                showPickVisit("complete")
            }
            R.id.ll_visit -> {
                showPickVisit("visit")
            }
            R.id.ll_expand -> {
                if (findViewById<TextView>(R.id.tv_expand).text.toString() == "收起") {
                    findViewById<ImageView>(R.id.iv_arrow).setImageResource(R.mipmap.screen_down)
                    findViewById<TextView>(R.id.tv_expand).text = "展开全部"
                    findViewById<TagFlowLayout>(R.id.tagFlowLayout).setSingleLine(true)
                } else {
                    findViewById<ImageView>(R.id.iv_arrow).setImageResource(R.mipmap.screen_up)
                    findViewById<TextView>(R.id.tv_expand).text = "收起"
                    findViewById<TagFlowLayout>(R.id.tagFlowLayout).setSingleLine(false)
                }
                if (::tagAdapter.isInitialized) {
                    tagAdapter.notifyDataChanged()
                }
            }
            R.id.csb_confirm -> {
                // Confirm rejects a typed range whose max is below its min, for example min 60 and
                // max 18, with a toast and sends nothing. A range with only one box filled passes.
                if (!TextUtils.isEmpty(findViewById<EditText>(R.id.et_min).text) && !TextUtils.isEmpty(findViewById<EditText>(R.id.et_max).text) &&
                        Integer.parseInt(findViewById<EditText>(R.id.et_max).text.toString()) < Integer.parseInt(findViewById<EditText>(R.id.et_min).text.toString())
                ) {
                    showToast("年龄最大值应大于最小值")
                    return
                }
                if (findViewById<EditText>(R.id.et_min_miss).text.isNotEmpty() && findViewById<EditText>(R.id.et_max_miss).text.isNotEmpty() &&
                        Integer.parseInt(findViewById<EditText>(R.id.et_max_miss).text.toString()) < Integer.parseInt(findViewById<EditText>(R.id.et_min_miss).text.toString())
                ) {
                    showToast("超过计划就诊日期天数最大值应大于最小值")
                    return
                }
                // Filters were already written into request when they were tapped. Confirm only
                // turns the filter entry orange and reloads from page 1.
                findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setEnableRefresh(true)
                findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setEnableLoadMore(true)
                findViewById<TextView>(R.id.tv_filter_content).setTextColor(Color.parseColor("#EE7800"))
                var drawable = ContextCompat.getDrawable(mActivity, R.drawable.icon_patient_list_y_filter)
                if (drawable != null) {
                    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                    findViewById<TextView>(R.id.tv_filter_content).setCompoundDrawables(null, null, drawable, null)
                }
                findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setNoMoreData(false)
                page = 1
                initData()
            }
            R.id.csb_reset -> {
                // Emptying the boxes fires their text watchers before the request fields are
                // overwritten further down, so the -99 and empty assignments at the end are the
                // final values.
                findViewById<EditText>(R.id.et_min).setText("")
                findViewById<EditText>(R.id.et_max).setText("")
                findViewById<EditText>(R.id.et_min_miss).setText("")
                findViewById<EditText>(R.id.et_max_miss).setText("")
                findViewById<EditText>(R.id.et_complete_min).text.clear()
                findViewById<EditText>(R.id.et_complete_max).text.clear()
                findViewById<TextView>(R.id.tv_complete_value).text = "请选择"
                findViewById<TextView>(R.id.tv_treatment_end_time).text = ""
                findViewById<TextView>(R.id.tv_treatment_start_time).text = ""
                findViewById<TextView>(R.id.tv_manager_end_time).text = ""
                findViewById<TextView>(R.id.tv_manager_start_time).text = ""
                findViewById<TextView>(R.id.tv_visit_value).text = "全部"
                if (findViewById<TagFlowLayout>(R.id.tagFlowLayout_sex) != null && findViewById<TagFlowLayout>(R.id.tagFlowLayout_sex).adapter != null) {
                    findViewById<TagFlowLayout>(R.id.tagFlowLayout_sex).onChanged()
                }
                // The time tags are not refreshed when tab returns 3.
                if (findViewById<TagFlowLayout>(R.id.tagFlowLayout_time) != null && tab != 3 && findViewById<TagFlowLayout>(R.id.tagFlowLayout_time).adapter != null) {
                    findViewById<TagFlowLayout>(R.id.tagFlowLayout_time).onChanged()
                }
                if (findViewById<TagFlowLayout>(R.id.tagFlowLayout_age) != null && findViewById<TagFlowLayout>(R.id.tagFlowLayout_age).adapter != null) {
                    findViewById<TagFlowLayout>(R.id.tagFlowLayout_age).onChanged()
                }
                // The config beans are cleared before their tag layouts call onChanged, because
                // the adapters' getView reads isSelect when drawing.
                if (config.filter_data != null && config.filter_data.attribute_groups != null) {
                    for (item in config.filter_data.attribute_groups) {
                        item.isSelect = false
                    }
                }
                if (findViewById<TagFlowLayout>(R.id.tagFlowLayout_miss) != null && findViewById<TagFlowLayout>(R.id.tagFlowLayout_miss).adapter != null) {
                    findViewById<TagFlowLayout>(R.id.tagFlowLayout_miss).onChanged()
                }
                if (findViewById<TagFlowLayout>(R.id.tagGroupFlowLayout) != null && findViewById<TagFlowLayout>(R.id.tagGroupFlowLayout).adapter != null) {
                    findViewById<TagFlowLayout>(R.id.tagGroupFlowLayout).onChanged()
                }
                if (findViewById<TagFlowLayout>(R.id.tagFlowLayout_blood_sample) != null && findViewById<TagFlowLayout>(R.id.tagFlowLayout_blood_sample).adapter != null) {
                    findViewById<TagFlowLayout>(R.id.tagFlowLayout_blood_sample).onChanged()
                }
                if (config.filter_data != null && config.filter_data.group_sources != null) {
                    for (item in config.filter_data.group_sources) {
                        item.isSelect = false
                    }
                }
                if (findViewById<TagFlowLayout>(R.id.tag_user_group_sources) != null && findViewById<TagFlowLayout>(R.id.tag_user_group_sources).adapter != null) {
                    findViewById<TagFlowLayout>(R.id.tag_user_group_sources).onChanged()
                }
                // Reset covers the panel filters only. Keywords, sort, the tag id sent as mark,
                // the abnormal codes and the managing doctor are left as they are.
                request.blood_status = -99
                request.sex = -99
                request.latest_visit_level = -99
                request.manage_time_from = ""
                request.manage_time_to = ""
                request.visit_from = ""
                request.visit_to = ""
                request.attribute_group = ""
                request.group_sources = ""
                request.max_over_visit_day = -99
                request.min_over_visit_day = -99
                request.complete_visit_level = -99
                request.completion_from = -99
                request.completion_to = -99
                request.min_age = -99
                request.max_age = -99
                findViewById<TextView>(R.id.tv_filter_content).setTextColor(Color.parseColor("#666666"))
                var drawable = ContextCompat.getDrawable(mActivity, R.drawable.icon_patient_list_filter)
                if (drawable != null) {
                    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                    findViewById<TextView>(R.id.tv_filter_content).setCompoundDrawables(null, null, drawable, null)
                }
                findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setNoMoreData(false)
                findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setEnableRefresh(true)
                findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setEnableLoadMore(true)
                page = 1
                initData()
            }
            R.id.tv_manager_start_time -> {
                selectDate("manager_start")
            }
            R.id.tv_manager_end_time -> {
                selectDate("manager_end")
            }
            R.id.tv_treatment_start_time -> {
                selectDate("treatment_start")
            }
            R.id.tv_treatment_end_time -> {
                selectDate("treatment_end")
            }
        }
    }

    /**
     * Opens a day picker for one of four date boxes, with the current day as the latest date
     * allowed. An existing box value preselects the wheels. A pick is written to both the box and
     * the request unless it would put the start after the end.
     */
    @SuppressLint("SimpleDateFormat")
    private fun selectDate(type: String) {
        val dayPicker = DatePicker(
            mActivity
        )
        dayPicker.setResetWhileWheel(false)
        dayPicker.setUseWeight(true)
        dayPicker.setContentPadding(10, 0)
        dayPicker.setCancelText("取消")
        dayPicker.setSubmitText("确定")
        dayPicker.setTopHeight(47)
        dayPicker.setCancelTextColor(Color.parseColor("#999999"))
        dayPicker.setCancelTextSize(17)
        dayPicker.setSubmitTextColor(Color.parseColor("#108EE9"))
        dayPicker.setSubmitTextSize(17)
        dayPicker.setTopLineColor(Color.parseColor("#EEEEEE"))
        dayPicker.setTopLineHeight(1)
        dayPicker.setLineColor(Color.parseColor("#50E5E5E5"))
        dayPicker.setTextColor(Color.parseColor("#333333"))
        dayPicker.setAnimationStyle(R.style.PopupwindowStyle)
        dayPicker.setRange(1900, 2100)
        dayPicker.setRangeEnd(
            Integer.valueOf(Utils.getCurrentDateYear()),
            Integer.valueOf(Utils.getCurrentDateMonth()),
            Integer.valueOf(Utils.getCurrentDateDay())
        )
        // The box text is split on '-' into year, month and day. That text is written in this form
        // by the listener below, and by initDefaultData from a saved request.
        when (type) {
            "treatment_start" -> if (requireView().findViewById<TextView>(R.id.tv_treatment_start_time).text.isNotEmpty()) {
                val ss =
                    requireView().findViewById<TextView>(R.id.tv_treatment_start_time).text.split("-")
                dayPicker.setSelectedItem(Integer.valueOf(ss[0]), Integer.valueOf(ss[1]), Integer.valueOf(ss[2]))
            }

            "treatment_end" -> if (requireView().findViewById<TextView>(R.id.tv_treatment_end_time).text.isNotEmpty()) {
                val ss = requireView().findViewById<TextView>(R.id.tv_treatment_end_time).text.split("-")
                dayPicker.setSelectedItem(Integer.valueOf(ss[0]), Integer.valueOf(ss[1]), Integer.valueOf(ss[2]))
            }

            "manager_start" -> if (requireView().findViewById<TextView>(R.id.tv_manager_start_time).text.isNotEmpty()) {
                val ss = requireView().findViewById<TextView>(R.id.tv_manager_start_time).text.split("-")
                dayPicker.setSelectedItem(Integer.valueOf(ss[0]), Integer.valueOf(ss[1]), Integer.valueOf(ss[2]))
            }

            "manager_end" -> if (requireView().findViewById<TextView>(R.id.tv_manager_end_time).text.isNotEmpty()) {
                val ss = requireView().findViewById<TextView>(R.id.tv_manager_end_time).text.split("-")
                dayPicker.setSelectedItem(Integer.valueOf(ss[0]), Integer.valueOf(ss[1]), Integer.valueOf(ss[2]))
            }
        }
        // A start pick is checked against the end box when that box is filled, and an end pick
        // against the start box. With the other box empty the pick is taken as it is.
        dayPicker.setOnDatePickListener(DatePicker.OnYearMonthDayPickListener { year, month, day ->
            when (type) {
                "treatment_start" -> if (requireView().findViewById<TextView>(R.id.tv_treatment_end_time).text.isNotEmpty()) {
                    // Equal days pass, because isDate2Bigger rejects only a start that is strictly
                    // later than the end.
                    if (isDate2Bigger(
                            "$year-$month-$day",
                            requireView().findViewById<TextView>(R.id.tv_treatment_end_time).text.toString()
                        )
                    ) {
                        showToast("开始日期不可大于结束日期")
                        // Returning leaves the listener without touching the box or the request,
                        // so the previous value stays.
                        return@OnYearMonthDayPickListener
                    }
                    // year, month and day arrive as strings, so + joins them into the dash form
                    // that the preselection later splits.
                    requireView().findViewById<TextView>(R.id.tv_treatment_start_time).text =
                        (year + "-" + month + "-" + day)
                    request.visit_from = (year + "-" + month + "-" + day)
                } else {
                    requireView().findViewById<TextView>(R.id.tv_treatment_start_time).text =
                        (year + "-" + month + "-" + day)
                    request.visit_from = (year + "-" + month + "-" + day)
                }

                "treatment_end" -> if (requireView().findViewById<TextView>(R.id.tv_treatment_start_time).text.isNotEmpty()) {
                    if (isDate2Bigger(
                            requireView().findViewById<TextView>(R.id.tv_treatment_start_time).text.toString(),
                            "$year-$month-$day"
                        )
                    ) {
                        showToast("开始日期不可大于结束日期")
                        return@OnYearMonthDayPickListener
                    }
                    requireView().findViewById<TextView>(R.id.tv_treatment_end_time).text =
                        (year + "-" + month + "-" + day)
                    request.visit_to = (year + "-" + month + "-" + day)
                } else {
                    requireView().findViewById<TextView>(R.id.tv_treatment_end_time).text =
                        (year + "-" + month + "-" + day)
                    request.visit_to = (year + "-" + month + "-" + day)
                }

                "manager_start" -> if (requireView().findViewById<TextView>(R.id.tv_manager_end_time).text.isNotEmpty()) {
                    if (isDate2Bigger(
                            "$year-$month-$day",
                            requireView().findViewById<TextView>(R.id.tv_manager_end_time).text.toString()
                        )
                    ) {
                        showToast("开始日期不可大于结束日期")
                        return@OnYearMonthDayPickListener
                    }
                    requireView().findViewById<TextView>(R.id.tv_manager_start_time).text =
                        (year + "-" + month + "-" + day)
                    request.manage_time_from = (year + "-" + month + "-" + day)
                } else {
                    requireView().findViewById<TextView>(R.id.tv_manager_start_time).text =
                        (year + "-" + month + "-" + day)
                    request.manage_time_from = (year + "-" + month + "-" + day)
                }

                "manager_end" -> if (requireView().findViewById<TextView>(R.id.tv_manager_start_time).text.isNotEmpty()) {
                    if (isDate2Bigger(
                            requireView().findViewById<TextView>(R.id.tv_manager_start_time).text.toString(),
                            "$year-$month-$day"
                        )
                    ) {
                        showToast("开始日期不可大于结束日期")
                        return@OnYearMonthDayPickListener
                    }
                    requireView().findViewById<TextView>(R.id.tv_manager_end_time).text =
                        (year + "-" + month + "-" + day)
                    request.manage_time_to = (year + "-" + month + "-" + day)
                } else {
                    requireView().findViewById<TextView>(R.id.tv_manager_end_time).text =
                        (year + "-" + month + "-" + day)
                    request.manage_time_to = (year + "-" + month + "-" + day)
                }
            }
        })
        dayPicker.setResetWhileWheel(false)
        dayPicker.show()
    }

    /**
     * date1比date2大吗?
     */
    @SuppressLint("SimpleDateFormat")
    private fun isDate2Bigger(date1: String, date2: String): Boolean {
        // Compares epoch milliseconds after parsing both strings with yyyy-MM-dd; single-digit
        // month and day parts parse as well. Equal days return false.
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
        val dt1 = sdf.parse(date1, ParsePosition(0)).time
        val dt2 = sdf.parse(date2, ParsePosition(0)).time
        return dt1 > dt2
    }

    /**
     * 就诊级别
     */
    private fun showPickVisit(type: String) {
        // Lists the config's visit level names in order. VisitLevelOptionPickListener receives the
        // type from onClick, either complete or visit, along with this fragment. visit_levels and
        // every name in it must be non-null, or !! throws.
        val items1 = ArrayList<String>()
        for (bean in config.filter_data.visit_levels!!
        ) {
            items1.add(bean.name!!)
        }
        val picker = SinglePicker<String>(mActivity, items1)
        picker.setOnItemPickListener(VisitLevelOptionPickListener(type, this@MmcPatientListFragment))
        picker.setSubmitTextSize(17)
        picker.setCancelTextSize(17)
        picker.setCancelTextColor(Color.parseColor("#999999"))
        picker.setSubmitTextColor(Color.parseColor("#108EE9"))
        picker.setTopHeight(47)
        picker.setTopLineColor(Color.parseColor("#EEEEEE"))
        picker.setContentPadding(0, 5)
        picker.setTopLineHeight(1)
        picker.setLineColor(Color.parseColor("#50E5E5E5"))
        picker.setAnimationStyle(R.style.PopupwindowStyle)
        picker.setTextColor(Color.parseColor("#333333"))
        picker.setTextSize(21)
        picker.show()
    }

    /**
     * Wires the entries, backdrops and reset and confirm buttons of the manage-doctor,
     * abnormal-status and tag panels. Every listener is built with its view, 800L and this
     * fragment, so those classes can reach the fragment's internal members.
     */
    @SuppressLint("CutPasteId")
    fun initDoctorTagFilter() {
        // Each title opens or closes its panel; the empty area of an open panel closes it again.
        findViewById<LinearLayout>(R.id.ll_manage_doctor_filter)
            .let { it.setOnClickListener(MmcPatientListFragmentManageDoctorFilterClickListener(it, 800L, this)) }
        findViewById<LinearLayout>(R.id.ll_manage_doctor_no)
            .let { it.setOnClickListener(MmcManageDoctorFilterToggleListener(it, 800L, this)) }
        findViewById<ShapeTextView>(R.id.tv_manage_doctor_filter_reset)
            .let { it.setOnClickListener(ManageDoctorResetListener(it, 800L, this)) }
        findViewById<ShapeTextView>(R.id.tv_manage_doctor_filter_sumbit)
            .let { it.setOnClickListener(ManageDoctorConfirmListener(it, 800L, this)) }
        findViewById<LinearLayout>(R.id.ll_abnomal_filter0)
            .let { it.setOnClickListener(AbnormalGroupFilterToggleListener(it, 800L, this)) }
        findViewById<LinearLayout>(R.id.ll_abnomal_filter)
            .let { it.setOnClickListener(AbnormalFilterToggleListener(it, 800L, this)) }
        findViewById<LinearLayout>(R.id.ll_abnomal_no_data)
            .let { it.setOnClickListener(AbnormalFilterBackdropToggleListener(it, 800L, this)) }
        findViewById<ShapeTextView>(R.id.tv_patient_list_abnomal_reset)
            .let { it.setOnClickListener(AbnormalFilterResetListener(it, 800L, this)) }
        findViewById<ShapeTextView>(R.id.tv_patient_list_abnomal_sumbit)
            .let { it.setOnClickListener(AbnormalFilterConfirmListener(it, 800L, this)) }
        findViewById<LinearLayout>(R.id.ll_tag_filter)
            .let { it.setOnClickListener(MmcPatientListFragmentTagFilterClickListener(it, 800L, this)) }
        findViewById<LinearLayout>(R.id.ll_tag_no_data)
            .let { it.setOnClickListener(TagFilterToggleListener(it, 800L, this)) }
        findViewById<ShapeTextView>(R.id.tv_patient_list_tag_reset)
            .let { it.setOnClickListener(TagFilterResetListener(it, 800L, this)) }
        findViewById<ShapeTextView>(R.id.tv_patient_list_tag_sumbit)
            .let { it.setOnClickListener(TagFilterConfirmListener(it, 800L, this)) }
    }

    private var manageDoctors = ArrayList<DoctorGroupResponse.DataBean.ListBean>()

    /**
     * Single choice that is never cleared: tapping any doctor makes it the only one with select
     * true, and tapping it again keeps it selected. The flags are written into the same list that
     * is handed to ManageDoctorTagAdapter.
     */
    fun initManageDoctor(options: List<DoctorGroupResponse.DataBean.ListBean>) {
        requireView().findViewById<TagFlowLayout>(R.id.manage_doctor_tag_flowlayout)
            .setSingleLine(false)
        manageDoctorAdapter = ManageDoctorTagAdapter(options, this)
        requireView().findViewById<TagFlowLayout>(R.id.manage_doctor_tag_flowlayout)
            .setOnTagClickListener { _: View?, position: Int, _ ->
                for (i in options.indices) {
                    // With three doctors, tapping position 1 sets the flags to false, true, false.
                    options[i].select = i == position
                }
                manageDoctorAdapter?.notifyDataChanged()
                false
            }
        requireView().findViewById<TagFlowLayout>(R.id.manage_doctor_tag_flowlayout)
            .setAdapter(manageDoctorAdapter)
    }

    /**
     * Hides the tag panel, the screen panel and the abnormal panel and leaves the manage-doctor
     * panel alone. It then recolors the tag title from tagStr and redraws the abnormal title from
     * select_value_02.
     */
    fun visibility01() {
        val layout = requireView().findViewById<LinearLayout>(R.id.ll_patient_list_tag_filter)
        layout.visibility = View.GONE
        // Each visibility change is also passed on to VdsAgent with the same value.
        VdsAgent.onSetViewVisibility(layout, View.GONE)
        val layout1 = requireView().findViewById<LinearLayout>(R.id.ll_screen)
        layout1.visibility = View.GONE
        VdsAgent.onSetViewVisibility(layout1, View.GONE)
        val layout2 = requireView().findViewById<LinearLayout>(R.id.ll_patient_list_abnomal_filter)
        layout2.visibility = View.GONE
        VdsAgent.onSetViewVisibility(layout2, View.GONE)
        // Active titles use #F7830D with the highlighted arrow icon, and idle titles use #5A6266
        // with the plain icon.
        if (!TextUtils.isEmpty(tagStr)) {
            val drawable: Drawable? = ContextCompat.getDrawable(mActivity!!, R.drawable.icon_patient_list_select_y_buttom)
            requireView().findViewById<TextView>(R.id.tv_tag_filter).setTextColor(Color.parseColor("#F7830D"))
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                requireView().findViewById<TextView>(R.id.tv_tag_filter).setCompoundDrawables(null, null, drawable, null)
            }
        } else {
            requireView().findViewById<TextView>(R.id.tv_tag_filter).setTextColor(Color.parseColor("#5A6266"))
            val drawable: Drawable? = ContextCompat.getDrawable(mActivity!!, R.drawable.icon_patient_list_select_buttom)
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                requireView().findViewById<TextView>(R.id.tv_tag_filter).setCompoundDrawables(null, null, drawable, null)
            }
        }
        initAbnomalTitleStr(select_value_02!!)
    }

    /**
     * Hides the manage-doctor, screen and abnormal panels and leaves the tag panel. It then
     * recolors the doctor title from manageDoctorStr and redraws the abnormal title.
     */
    fun visibility02() {
        val layout = requireView().findViewById<LinearLayout>(R.id.ll_patient_list_manage_doctor_filter)
        layout.visibility = View.GONE
        VdsAgent.onSetViewVisibility(layout, View.GONE)
        val layout1 = requireView().findViewById<LinearLayout>(R.id.ll_screen)
        layout1.visibility = View.GONE
        VdsAgent.onSetViewVisibility(layout1, View.GONE)
        val layout2 = requireView().findViewById<LinearLayout>(R.id.ll_patient_list_abnomal_filter)
        layout2.visibility = View.GONE
        VdsAgent.onSetViewVisibility(layout2, View.GONE)
        if (!TextUtils.isEmpty(manageDoctorStr)) {
            requireView().findViewById<TextView>(R.id.tv_manage_doctor_filter).setTextColor(Color.parseColor("#F7830D"))
            val drawable: Drawable? = ContextCompat.getDrawable(mActivity!!, R.drawable.icon_patient_list_select_y_buttom)
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                requireView().findViewById<TextView>(R.id.tv_manage_doctor_filter).setCompoundDrawables(null, null, drawable, null)
            }
        } else {
            requireView().findViewById<TextView>(R.id.tv_manage_doctor_filter).setTextColor(Color.parseColor("#5A6266"))
            val drawable: Drawable? = ContextCompat.getDrawable(mActivity!!, R.drawable.icon_patient_list_select_buttom)
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                requireView().findViewById<TextView>(R.id.tv_manage_doctor_filter).setCompoundDrawables(null, null, drawable, null)
            }
        }
        initAbnomalTitleStr(select_value_02!!)
    }

    /**
     * Hides the manage-doctor, tag and screen panels and leaves the abnormal panel. It recolors
     * both the doctor and tag titles, and unlike the other three methods it does not redraw the
     * abnormal title.
     */
    fun visibility04() {
        val layout = requireView().findViewById<LinearLayout>(R.id.ll_patient_list_manage_doctor_filter)
        layout.visibility = View.GONE
        VdsAgent.onSetViewVisibility(layout, View.GONE)
        val layout1 = requireView().findViewById<LinearLayout>(R.id.ll_patient_list_tag_filter)
        layout1.visibility = View.GONE
        VdsAgent.onSetViewVisibility(layout1, View.GONE)
        val layout2 = requireView().findViewById<LinearLayout>(R.id.ll_screen)
        layout2.visibility = View.GONE
        VdsAgent.onSetViewVisibility(layout2, View.GONE)
        if (!TextUtils.isEmpty(manageDoctorStr)) {
            requireView().findViewById<TextView>(R.id.tv_manage_doctor_filter).setTextColor(Color.parseColor("#F7830D"))
            val drawable: Drawable? = ContextCompat.getDrawable(mActivity!!, R.drawable.icon_patient_list_select_y_buttom)
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                requireView().findViewById<TextView>(R.id.tv_manage_doctor_filter).setCompoundDrawables(null, null, drawable, null)
            }
        } else {
            requireView().findViewById<TextView>(R.id.tv_manage_doctor_filter).setTextColor(Color.parseColor("#5A6266"))
            val drawable: Drawable? = ContextCompat.getDrawable(mActivity!!, R.drawable.icon_patient_list_select_buttom)
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                requireView().findViewById<TextView>(R.id.tv_manage_doctor_filter).setCompoundDrawables(null, null, drawable, null)
            }
        }
        if (!TextUtils.isEmpty(tagStr)) {
            val drawable: Drawable? = ContextCompat.getDrawable(mActivity!!, R.drawable.icon_patient_list_select_y_buttom)
            requireView().findViewById<TextView>(R.id.tv_tag_filter).setTextColor(Color.parseColor("#F7830D"))
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                requireView().findViewById<TextView>(R.id.tv_tag_filter).setCompoundDrawables(null, null, drawable, null)
            }
        } else {
            requireView().findViewById<TextView>(R.id.tv_tag_filter).setTextColor(Color.parseColor("#5A6266"))
            val drawable: Drawable? = ContextCompat.getDrawable(mActivity!!, R.drawable.icon_patient_list_select_buttom)
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                requireView().findViewById<TextView>(R.id.tv_tag_filter).setCompoundDrawables(null, null, drawable, null)
            }
        }
    }

    /**
     * Hides the manage-doctor, tag and abnormal panels and leaves the screen panel. It recolors
     * both titles and redraws the abnormal title. These four methods change only title colors and
     * icons; the title text comes from the initXxxTitleStr methods.
     */
    fun visibility03() {
        val layout = requireView().findViewById<LinearLayout>(R.id.ll_patient_list_manage_doctor_filter)
        layout.visibility = View.GONE
        VdsAgent.onSetViewVisibility(layout, View.GONE)
        val layout1 = requireView().findViewById<LinearLayout>(R.id.ll_patient_list_tag_filter)
        layout1.visibility = View.GONE
        VdsAgent.onSetViewVisibility(layout1, View.GONE)
        val layout2 = requireView().findViewById<LinearLayout>(R.id.ll_patient_list_abnomal_filter)
        layout2.visibility = View.GONE
        VdsAgent.onSetViewVisibility(layout2, View.GONE)
        if (!TextUtils.isEmpty(manageDoctorStr)) {
            requireView().findViewById<TextView>(R.id.tv_manage_doctor_filter).setTextColor(Color.parseColor("#F7830D"))
            val drawable: Drawable? = ContextCompat.getDrawable(mActivity!!, R.drawable.icon_patient_list_select_y_buttom)
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                requireView().findViewById<TextView>(R.id.tv_manage_doctor_filter).setCompoundDrawables(null, null, drawable, null)
            }
        } else {
            requireView().findViewById<TextView>(R.id.tv_manage_doctor_filter).setTextColor(Color.parseColor("#5A6266"))
            val drawable: Drawable? = ContextCompat.getDrawable(mActivity!!, R.drawable.icon_patient_list_select_buttom)
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                requireView().findViewById<TextView>(R.id.tv_manage_doctor_filter).setCompoundDrawables(null, null, drawable, null)
            }
        }
        if (!TextUtils.isEmpty(tagStr)) {
            val drawable: Drawable? = ContextCompat.getDrawable(mActivity!!, R.drawable.icon_patient_list_select_y_buttom)
            requireView().findViewById<TextView>(R.id.tv_tag_filter).setTextColor(Color.parseColor("#F7830D"))
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                requireView().findViewById<TextView>(R.id.tv_tag_filter).setCompoundDrawables(null, null, drawable, null)
            }
        } else {
            requireView().findViewById<TextView>(R.id.tv_tag_filter).setTextColor(Color.parseColor("#5A6266"))
            val drawable: Drawable? = ContextCompat.getDrawable(mActivity!!, R.drawable.icon_patient_list_select_buttom)
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                requireView().findViewById<TextView>(R.id.tv_tag_filter).setCompoundDrawables(null, null, drawable, null)
            }
        }
        initAbnomalTitleStr(select_value_02!!)
    }

    /**
     * Both abnormal titles get the same text and color, because initViews makes only one of them
     * visible depending on groupKey. An empty string brings back 异常状态 in grey.
     */
    fun initAbnomalTitleStr(str: String) {
        if (!TextUtils.isEmpty(str)) {
            requireView().findViewById<TextView>(R.id.tv_abnomal_filter0).setText(str)
            requireView().findViewById<TextView>(R.id.tv_abnomal_filter).setText(str)
            requireView().findViewById<TextView>(R.id.tv_abnomal_filter0).setTextColor(Color.parseColor("#F7830D"))
            requireView().findViewById<TextView>(R.id.tv_abnomal_filter).setTextColor(Color.parseColor("#F7830D"))
            val drawable: Drawable? = ContextCompat.getDrawable(mActivity!!, R.drawable.icon_patient_list_select_y_buttom)
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                requireView().findViewById<TextView>(R.id.tv_abnomal_filter0).setCompoundDrawables(null, null, drawable, null)
                requireView().findViewById<TextView>(R.id.tv_abnomal_filter).setCompoundDrawables(null, null, drawable, null)
            }
        } else {
            requireView().findViewById<TextView>(R.id.tv_abnomal_filter0).setText("异常状态")
            requireView().findViewById<TextView>(R.id.tv_abnomal_filter).setText("异常状态")
            requireView().findViewById<TextView>(R.id.tv_abnomal_filter0).setTextColor(Color.parseColor("#5A6266"))
            requireView().findViewById<TextView>(R.id.tv_abnomal_filter).setTextColor(Color.parseColor("#5A6266"))
            val drawable: Drawable? = ContextCompat.getDrawable(mActivity!!, R.drawable.icon_patient_list_select_buttom)
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                requireView().findViewById<TextView>(R.id.tv_abnomal_filter0).setCompoundDrawables(null, null, drawable, null)
                requireView().findViewById<TextView>(R.id.tv_abnomal_filter).setCompoundDrawables(null, null, drawable, null)
            }
        }
    }

    /**
     * Shows the chosen doctor text in orange, or 管理医生 in grey when the text is empty.
     * visibility02, 03 and 04 recolor this title from manageDoctorStr without changing its text.
     */
    fun initManageDoctorTitleStr(str: String) {
        if (!TextUtils.isEmpty(str)) {
            requireView().findViewById<TextView>(R.id.tv_manage_doctor_filter).setText(str)
            requireView().findViewById<TextView>(R.id.tv_manage_doctor_filter).setTextColor(Color.parseColor("#F7830D"))
            val drawable: Drawable? = ContextCompat.getDrawable(mActivity!!, R.drawable.icon_patient_list_select_y_buttom)
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                requireView().findViewById<TextView>(R.id.tv_manage_doctor_filter).setCompoundDrawables(null, null, drawable, null)
            }
        } else {
            requireView().findViewById<TextView>(R.id.tv_manage_doctor_filter).setText("管理医生")
            requireView().findViewById<TextView>(R.id.tv_manage_doctor_filter).setTextColor(Color.parseColor("#5A6266"))
            val drawable: Drawable? = ContextCompat.getDrawable(mActivity!!, R.drawable.icon_patient_list_select_buttom)
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                requireView().findViewById<TextView>(R.id.tv_manage_doctor_filter).setCompoundDrawables(null, null, drawable, null)
            }
        }
    }

    /**
     * Shows the chosen tag text in orange, or 标签 in grey when the text is empty. The visibility
     * methods recolor this title from tagStr without changing its text.
     */
    fun initTagTitleStr(str: String) {
        if (!TextUtils.isEmpty(str)) {
            requireView().findViewById<TextView>(R.id.tv_tag_filter).setText(str)
            requireView().findViewById<TextView>(R.id.tv_tag_filter).setTextColor(Color.parseColor("#F7830D"))
            val drawable: Drawable? = ContextCompat.getDrawable(mActivity!!, R.drawable.icon_patient_list_select_y_buttom)
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                requireView().findViewById<TextView>(R.id.tv_tag_filter).setCompoundDrawables(null, null, drawable, null)
            }
        } else {
            requireView().findViewById<TextView>(R.id.tv_tag_filter).setText("标签")
            requireView().findViewById<TextView>(R.id.tv_tag_filter).setTextColor(Color.parseColor("#5A6266"))
            val drawable: Drawable? = ContextCompat.getDrawable(mActivity!!, R.drawable.icon_patient_list_select_buttom)
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                requireView().findViewById<TextView>(R.id.tv_tag_filter).setCompoundDrawables(null, null, drawable, null)
            }
        }
    }

    /**
     * Loads the tag options for the given workroom id, and PatientSearchTagSubscriber receives the
     * response with this fragment.
     */
    fun patientSearchTag(id: Int) {
        fromNetworks.patientSearchTag(id)
            .compose(RxFragmentHelper<PatientSearchTag>().ioMain(mActivity, this, false))
            .subscribe(PatientSearchTagSubscriber(this, mActivity))
    }

    /**
     * Replaces the tag list adapter with a new one that holds a mutable copy of the options, so
     * any state of an earlier adapter is dropped.
     */
    fun initSelectLabelTag(options: List<PatientSearchTag.DataDTO>) {
        selectLabelTagAdapter = SelectLabelTagAdapter()
        view!!.findViewById<RecyclerView>(R.id.rcv_patient_list_tag_filter).layoutManager = LinearLayoutManager(mActivity)
        view!!.findViewById<RecyclerView>(R.id.rcv_patient_list_tag_filter).adapter = selectLabelTagAdapter
        selectLabelTagAdapter?.setNewInstance(options.toMutableList())

    }

    /**
     * A linear search that compares ids as strings: user_id 7 matches "7" but not "07".
     */
    fun containsSelectUserValue(
        selecteds: List<NoticeScopeInfo.DataBean.ScopeBean.SelectOptionsBean.SelectBean>,
        user_id: Int
    ): Boolean {
        selecteds.forEach {
            if (it.id == user_id.toString()) {
                return true
            }
        }
        return false
    }

    /**
     * Writes the count into the add button's label, which onMessageEvent later reads back with
     * extractNumber. With selectData present and select mode off, it counts from selectData;
     * otherwise it counts from the fragment's own lists. All-select shows the total minus the
     * exclusions, so 120 and 3 give 确定(117); otherwise it shows the number of ticked rows, with
     * nothing appended for zero.
     */
    @SuppressLint("SetTextI18n")
    internal fun changeBtnSelectNumber() {
        if (selectData != null && isShowSelect.not()) {
            if (isAllSelected) {
                val exculedNumber = selectData!!.UnSelected.size
                val result =
                    if (totalCountPerson == 0) "" else "(${totalCountPerson - exculedNumber})"
                view!!.findViewById<CommonShapeButton>(R.id.csb_add).text = "确定" + result
            } else {
                val csDatas = selectData!!.selected.size
                val size =
                    if (csDatas == 0) "" else "(${csDatas.toString()})"
                view!!.findViewById<CommonShapeButton>(R.id.csb_add).text = "确定" + size
            }
        } else {
            Log.d("TAG", "changeBtnSelectNumber: ${commonAdapter.data.size}")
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
     * Empties selectData's selected and UnSelected lists, then ticks or unticks every loaded row
     * according to the argument. Rows are added to selectAdapterData only when the isAllSelected
     * field is true, so callers set that field first, as the all button and cancel do. It ends by
     * redrawing the list and relabelling the button.
     */
    fun setAllSelected(isAllSelect: Boolean) {
        // 如果已经选择数据 , 那么移除数据
        if (selectData!=null){
            if (selectData!!.selected.size >0) {
                selectData!!.selected.clear()
            }
            if (selectData!!.UnSelected.size >0) {
                selectData!!.UnSelected.clear()
            }
        }

        for (i in 0 until commonAdapter.data.size) {
            (commonAdapter.data[i] as StudioPatientListReturn.DataBean.ItemsBean).isSelected = isAllSelect
            if (isAllSelected && !selectAdapterData.contains(commonAdapter.data[i])) {
                selectAdapterData.add(commonAdapter.data[i])
            }

        }
        commonAdapter.notifyDataSetChanged()
        changeBtnSelectNumber()
    }

    /**
     * Encodes the current choice into selectData. For all-select, request is flattened to a map
     * without null or empty entries and bundled with UnSelected as a RequestNoticeAllSelectId.
     * That JSON becomes the id of a single 全选 entry, with allType user_all. Values of -99 are
     * kept, and initDefaultData skips any field still at -99 when it decodes this id. Otherwise
     * only allType becomes user, and selected keeps its entries.
     */
    private fun selectData() {
        // 如果是全选的话。就展开赋值
        if (isAllSelected) {
            val mutableMap = JSON.parseObject(JSON.toJSONString(request), MutableMap::class.java)
            mutableMap.values.removeAll { it == null || it == "" }
            mutableMap.keys.removeAll { it == null || it == "" }
            val select = NoticeScopeInfo.DataBean.ScopeBean.SelectOptionsBean.SelectBean(
                Gson().toJson(
                    RequestNoticeAllSelectId(
                        // 将没有选择的去除掉
                        selectData?.UnSelected,
                        JSON.parseObject(Gson().toJson(mutableMap))
                    )
                ), "全选"
            )
            if (selectData!!.selected.size > 0) {
                selectData!!.selected.clear()
            }
            selectData!!.selected.add(select)
            selectData!!.allType = "user_all"
        } else {
            selectData!!.allType = "user"
            // 如果是非全选的话。
        }
    }

    // Restores the saved filter selections of the selected options into the filter views and the request
    fun initDefaultData() {
        // Does nothing without selectData. All-select is on if either type or allType says
        // user_all. The saved filter is decoded only in that case and when selected[0].id is
        // non-empty. It goes into a local request that shadows the field, so the fragment's own
        // request is reached as this.request.
        if (selectData != null) {
            Log.d("dddd", selectData!!.type + "")
            Log.d("dddd", selectData!!.selected.toString())
            //初始化为全部
            isAllSelected =
                selectData!!.type.equals("user_all") || selectData!!.allType.equals("user_all")
            requireView().findViewById<ImageView>(R.id.iv_all)
                .setImageResource(if (isAllSelected) R.mipmap.warning_hook_selected else R.mipmap.group_invite_unselected)
            if (isAllSelected && selectData!!.selected.size > 0 && !TextUtils.isEmpty(selectData!!.selected[0].id)) {
                val requestNoticeAllSelectId = Gson().fromJson(
                    selectData!!.selected[0].id, RequestNoticeAllSelectId::class.java
                )
                // Saved exclusions are appended to UnSelected, so isShowSelestResetData unticks
                // those users on every loaded page.
                selectData!!.UnSelected.addAll(requestNoticeAllSelectId.getExclude_user_ids())
                val request = Gson().fromJson(
                    requestNoticeAllSelectId.getFilter().toJSONString(),
                    PatientListRequest::class.java
                )
                //患者分组
                if (!TextUtils.isEmpty(request.attribute_group)) {
                    if (config.getFilter().show_attribute_group) {
                        if (config.filter_data.attribute_groups != null) {
                            if (config.filter_data!!.attribute_groups.size > 0) {
                                // Groups are restored only if initViews built the group layout and
                                // its adapter. The saved key is matched against the config keys,
                                // and a key with no match selects nothing but still counts as a
                                // filter.
                                if (requireView().findViewById<TagFlowLayout>(R.id.tagGroupFlowLayout) != null && requireView().findViewById<TagFlowLayout>(
                                        R.id.tagGroupFlowLayout
                                    ).adapter != null
                                ) {
                                    isHavaFilter = true
                                    for (i in config.filter_data!!.attribute_groups.indices) {
                                        if (request.attribute_group == config.filter_data!!.attribute_groups[i].key) {
                                            config.filter_data!!.attribute_groups[i].isSelect =
                                                true
                                            this.request!!.attribute_group =
                                                config.filter_data!!.attribute_groups[i].key
                                        }
                                    }
                                    if (userGroupAdapter != null) {
                                        userGroupAdapter!!.notifyDataChanged()
                                    }
                                }
                            }
                        }
                    }
                }
                //患者性别
                if (request.sex != -99 && requireView().findViewById<TagFlowLayout>(R.id.tagFlowLayout_sex) != null && requireView().findViewById<TagFlowLayout>(
                        R.id.tagFlowLayout_sex
                    ).adapter != null
                ) {
                    isHavaFilter = true
                    this.request!!.sex = request.sex
                    // The saved sex value is used directly as the child index, so 0 highlights 男
                    // and 1 highlights 女.
                    val view: View =
                        requireView().findViewById<TagFlowLayout>(R.id.tagFlowLayout_sex).getChildAt(
                            request.sex
                        )
                    val textView = view.findViewById<TextView>(R.id.tv_name)
                    val rlBg = view.findViewById<ConstraintLayout>(R.id.cl_bg)
                    textView.setTextColor(selectedColor)
                    rlBg.setBackgroundResource(R.drawable.shape_tag_bg_selected)
                }
                //就诊等级
                if (request.latest_visit_level != -99) {
                    // Visit levels are matched by id, and the box shows the matching name. An id
                    // missing from the config only raises isHavaFilter and leaves request
                    // unchanged.
                    isHavaFilter = true
                    for (i in config.filter_data!!.visit_levels.indices) {
                        if (request.latest_visit_level == config.filter_data!!.visit_levels[i].id) {
                            this.request!!.latest_visit_level =
                                config.filter_data!!.visit_levels[i].id
                            val tvVisitValue = requireView().findViewById<TextView>(
                                R.id.tv_visit_value
                            )
                            tvVisitValue.text = config.filter_data!!.visit_levels[i].name
                        }
                    }
                }
                //年龄起始
                if (request.min_age != -99) {
                    isHavaFilter = true
                    this.request!!.min_age = request.min_age
                    val etMin = requireView().findViewById<EditText>(R.id.et_min)
                    // Setting the box text fires the text watchers registered in initViews, on top
                    // of the direct assignment to this.request.
                    etMin.setText(request.min_age.toString())
                }
                if (request.max_age != -99) {
                    isHavaFilter = true
                    this.request!!.max_age = request.max_age
                    val etMax = requireView().findViewById<EditText>(R.id.et_max)
                    etMax.setText(request.max_age.toString())
                }
                //血样
                if (request.blood_status != -99 && requireView().findViewById<TagFlowLayout>(
                        R.id.tagFlowLayout_blood_sample
                    ) != null && requireView().findViewById<TagFlowLayout>(
                        R.id.tagFlowLayout_blood_sample
                    ).adapter != null
                ) {
                    isHavaFilter = true
                    this.request!!.blood_status = request.blood_status
                    // Code 1 highlights child 1 (留全), code 2 highlights child 2 (未留全), and any
                    // other code highlights child 0 (未留).
                    for (i in blood_sample.indices) {
                        if (request.blood_status == 1) {
                            val view: View =
                                requireView().findViewById<TagFlowLayout>(R.id.tagFlowLayout_blood_sample)
                                    .getChildAt(1)
                            val textView = view.findViewById<TextView>(R.id.tv_name)
                            val rlBg = view.findViewById<ConstraintLayout>(R.id.cl_bg)
                            textView.setTextColor(selectedColor)
                            rlBg.setBackgroundResource(R.drawable.shape_tag_bg_selected)
                        } else if (request.blood_status == 2) {
                            val view: View =
                                requireView().findViewById<TagFlowLayout>(R.id.tagFlowLayout_blood_sample)
                                    .getChildAt(2)
                            val textView = view.findViewById<TextView>(R.id.tv_name)
                            val rlBg = view.findViewById<ConstraintLayout>(R.id.cl_bg)
                            textView.setTextColor(selectedColor)
                            rlBg.setBackgroundResource(R.drawable.shape_tag_bg_selected)
                        } else {
                            val view: View =
                                requireView().findViewById<TagFlowLayout>(R.id.tagFlowLayout_blood_sample)
                                    .getChildAt(0)
                            val textView = view.findViewById<TextView>(R.id.tv_name)
                            val rlBg = view.findViewById<ConstraintLayout>(R.id.cl_bg)
                            textView.setTextColor(selectedColor)
                            rlBg.setBackgroundResource(R.drawable.shape_tag_bg_selected)
                        }
                    }
                }
                //管理时间start
                if (!TextUtils.isEmpty(request.manage_time_from)) {
                    // Saved dates go into both the box text and the request, in the dash form that
                    // selectDate later splits.
                    isHavaFilter = true
                    val tvManagerStartTime =
                        requireView().findViewById<TextView>(R.id.tv_manager_start_time)
                    tvManagerStartTime.text = request.manage_time_from
                    this.request!!.manage_time_from = request.manage_time_from
                }
                //管理时间end
                if (!TextUtils.isEmpty(request.manage_time_to)) {
                    isHavaFilter = true
                    val tvManagerEndTime =
                        requireView().findViewById<TextView>(R.id.tv_manager_end_time)
                    tvManagerEndTime.text = request.manage_time_to
                    this.request!!.manage_time_to = request.manage_time_to
                }
                //就诊时间start
                if (!TextUtils.isEmpty(request.visit_from)) {
                    isHavaFilter = true
                    val tvTreatmentStartTime =
                        requireView().findViewById<TextView>(R.id.tv_treatment_start_time)
                    tvTreatmentStartTime.text = request.visit_from
                    this.request!!.visit_from = request.visit_from
                }
                //就诊时间end
                if (!TextUtils.isEmpty(request.visit_to)) {
                    isHavaFilter = true
                    val tvTreatmentEndTime =
                        requireView().findViewById<TextView>(R.id.tv_treatment_end_time)
                    tvTreatmentEndTime.text = request.visit_to
                    this.request!!.visit_to = request.visit_to
                }
                //信息完整等级
                if (request.complete_visit_level != -99) {
                    // complete_visit_level is also looked up in visit_levels, the same list the
                    // completion picker is built from.
                    isHavaFilter = true
                    for (i in config.filter_data!!.visit_levels.indices) {
                        if (request.complete_visit_level == config.filter_data!!.visit_levels[i].id) {
                            this.request!!.complete_visit_level =
                                config.filter_data!!.visit_levels[i].id
                            val tvCompleteValue =
                                requireView().findViewById<TextView>(R.id.tv_complete_value)
                            tvCompleteValue.text = config.filter_data!!.visit_levels[i].name
                        }
                    }
                }
                //资料完整(最大值)
                if (request.completion_to != -99) {
                    isHavaFilter = true
                    if (this.request != null) {
                        this.request!!.completion_to = request.completion_to
                    }
                    val et = requireView().findViewById<EditText>(R.id.et_complete_max)
                    et.setText(request.completion_to.toString())
                }
                //资料完整(最小值)
                if (request.completion_from != -99) {
                    isHavaFilter = true
                    if (this.request != null) {
                        this.request!!.completion_from = request.completion_from
                    }
                    val et = requireView().findViewById<EditText>(R.id.et_complete_min)
                    et.setText(request.completion_from.toString())
                }
                //超期天数(最大值)
                if (request.max_over_visit_day != -99) {
                    isHavaFilter = true
                    this.request!!.max_over_visit_day = request.max_over_visit_day
                    val et = requireView().findViewById<EditText>(R.id.et_max_miss)
                    et.setText(request.max_over_visit_day.toString())
                }
                //超期天数(最小值)
                if (request.min_over_visit_day != -99) {
                    isHavaFilter = true
                    this.request!!.min_over_visit_day = request.min_over_visit_day
                    val et = requireView().findViewById<EditText>(R.id.et_min_miss)
                    et.setText(request.min_over_visit_day.toString())
                }
                //管理医生ID
                if (request.checked_doc_id != -99) {
                    // Doctor and tag ids are restored to the request and to the Id fields without
                    // raising isHavaFilter, so restoring only these leaves the filter entry grey.
                    this.request!!.checked_doc_id = request.checked_doc_id
                    manageDoctorStrId = request.checked_doc_id.toString()
                }
                //标签ID
                if (!TextUtils.isEmpty(request.mark)) {
                    this.request!!.mark = request.mark
                    tagStrId = request.mark.toString()
                }
                // Setting the search text also pushes it through queryPublisher, so another reload
                // follows the debounce besides the first page load in initEventAndData.
                if (!TextUtils.isEmpty(request.keywords)) {
                    this.request!!.keywords = request.keywords
                    keyWork = request.keywords
                    val etSearch = requireView().findViewById<EditText>(R.id.et_search)
                    etSearch.setText(keyWork)
                }
                // The filter entry turns orange when at least one panel filter was restored, and
                // grey otherwise.
                if (isHavaFilter) {
                    requireView().findViewById<TextView>(R.id.tv_filter_content)
                        .setTextColor(Color.parseColor("#EE7800"))
                    val drawable =
                        ContextCompat.getDrawable(
                            mActivity, R.drawable.icon_patient_list_y_filter
                        )
                    if (drawable != null) {
                        // 这一步必须要做,否则不会显示.
                        drawable.setBounds(
                            0, 0, drawable.minimumWidth,
                            drawable.minimumHeight
                        )
                    }
                    // 把Drawable 放到控件的指定位置
                    requireView().findViewById<TextView>(R.id.tv_filter_content)
                        .setCompoundDrawables(
                            null, null, drawable, null
                        )
                } else {
                    requireView().findViewById<TextView>(R.id.tv_filter_content)
                        .setTextColor(Color.parseColor("#666666"))
                    val drawable =
                        ContextCompat.getDrawable(mActivity, R.drawable.icon_patient_list_filter)
                    if (drawable != null) {
                        // 这一步必须要做,否则不会显示.
                        drawable.setBounds(
                            0, 0, drawable.minimumWidth,
                            drawable.minimumHeight
                        )
                    }
                    // 把Drawable 放到控件的指定位置
                    requireView().findViewById<TextView>(R.id.tv_filter_content)
                        .setCompoundDrawables(
                            null, null, drawable, null
                        )
                }
            }
        }
    }

    /**
     * Requests the abnormal search config by the workroom_id argument, which equals
     * config.workroom_id after the match in initEventAndData. SearchConfigSubscriber receives the
     * response with the activity.
     */
    private fun patientSearchConfigWithScene() {
        fromNetworks.patientSearchConfigMmcAbnormal(workroom_id)
            .compose(RxFragmentHelper<MmcPatientAbnormalConfigResponse>().ioMain(mActivity, this, false))
            .subscribe(SearchConfigSubscriber(this, requireActivity()))
    }

    /**
     * A null config leaves the abnormal lists unbuilt. The four adapters are created before
     * initselectAbnomalStatusData2, which reads the first adapter's data.
     */
    fun initCheckboxFilter(abnormal_config: PatientSearchConfigResponse.DataDTO? = null) {
        abnormal_config?.let {
            selectAbnomalStatusAdapter0(it)
            selectAbnomalStatusAdapter1(it)
            selectAbnomalStatusAdapter2(it)
            selectAbnomalStatusAdapter3(it)
            initselectAbnomalStatusData2()
        }
    }

    /**
     * Builds list 0. Each option is marked selected when its id equals the number in slot 0 of
     * parseAbnomalAndGroup's result, so 2,0,0,1 selects the option with id 2. Without preset
     * codes, list 0 keeps the flags it came with.
     */
    fun selectAbnomalStatusAdapter0(dataDto: PatientSearchConfigResponse.DataDTO) {
        selectAbnomalStatusAdapter0 = SelectAbnomalStatusAdapter(0)
        requireView().findViewById<RecyclerView>(R.id.rcv_patient_list_abnomal_filter_0).layoutManager =
            LinearLayoutManager(mActivity)
        requireView().findViewById<RecyclerView>(R.id.rcv_patient_list_abnomal_filter_0).adapter =
            selectAbnomalStatusAdapter0

        // Slot 0 holds one number, so the inner loop runs once per option and leaves at most the
        // options with that id selected.
        if (select_value_01?.isNotEmpty() == true) {
            val abnomalMsg = parseAbnomalAndGroup(select_value_01!!);
            for (index in dataDto.options[0].options.indices) {
                for (subIndex in abnomalMsg[0].indices) {
                    dataDto.options[0].options[index].setSelect(
                        abnomalMsg[0][subIndex] == dataDto.options[0].options[index].id.toInt()
                    )
                }
            }
            selectAbnomalStatusAdapter0?.setNewInstance(dataDto.options[0].options)
        } else {
            selectAbnomalStatusAdapter0?.setNewInstance(dataDto.options[0].options)
        }

        selectAbnomalStatusAdapter0.setOnItemClickListener(SelectAbnomalStatusAdapter0ItemClickListener(800L, this))
    }

    /**
     * Builds list 1 and its click listener without applying any preset codes to it.
     */
    fun selectAbnomalStatusAdapter1(dataDto: PatientSearchConfigResponse.DataDTO) {
        selectAbnomalStatusAdapter1 = SelectAbnomalStatusAdapter(1)
        requireView().findViewById<RecyclerView>(R.id.rcv_patient_list_abnomal_filter_1).layoutManager =
            LinearLayoutManager(mActivity)
        requireView().findViewById<RecyclerView>(R.id.rcv_patient_list_abnomal_filter_1).adapter =
            selectAbnomalStatusAdapter1
        selectAbnomalStatusAdapter1.setOnItemClickListener(SelectAbnomalStatusAdapter1ItemClickListener(800L, this))
    }

    fun selectAbnomalStatusAdapter2(dataDto: PatientSearchConfigResponse.DataDTO) {
        selectAbnomalStatusAdapter2 = SelectAbnomalStatusAdapter(2)
        requireView().findViewById<RecyclerView>(R.id.rcv_patient_list_abnomal_filter_2).layoutManager =
            LinearLayoutManager(mActivity)
        requireView().findViewById<RecyclerView>(R.id.rcv_patient_list_abnomal_filter_2).adapter =
            selectAbnomalStatusAdapter2


        // Without preset codes, lists 2 and 3 start with their first option selected. List 0 gets
        // that default later, in initselectAbnomalStatusData2.
        if (select_value_01?.isNotEmpty() == true) {
            val abnomalMsg = parseAbnomalAndGroup(select_value_01!!);
            for (index in dataDto.options[2].options.indices) {
                for (subIndex in abnomalMsg[2].indices) {
                    dataDto.options[2].options[index].setSelect(
                        abnomalMsg[2][subIndex] == dataDto.options[2].options[index].id.toInt()
                    )
                }
            }
            selectAbnomalStatusAdapter2?.setNewInstance(dataDto.options[2].options)
        } else {
            if (dataDto.options[2].options.size > 0)
                dataDto.options[2].options[0].setSelect(true)
            selectAbnomalStatusAdapter2?.setNewInstance(dataDto.options[2].options)
        }

        selectAbnomalStatusAdapter2.setOnItemClickListener(SelectAbnomalStatusAdapter2ItemClickListener(800L, this))
    }

    /**
     * Builds list 3 in the same way as list 2, but from options[3] and slot 3 of the codes.
     */
    fun selectAbnomalStatusAdapter3(dataDto: PatientSearchConfigResponse.DataDTO) {
        selectAbnomalStatusAdapter3 = SelectAbnomalStatusAdapter(2)
        requireView().findViewById<RecyclerView>(R.id.rcv_patient_list_abnomal_filter_3).layoutManager =
            LinearLayoutManager(mActivity)
        requireView().findViewById<RecyclerView>(R.id.rcv_patient_list_abnomal_filter_3).adapter =
            selectAbnomalStatusAdapter3

        if (select_value_01?.isNotEmpty() == true) {
            val abnomalMsg = parseAbnomalAndGroup(select_value_01!!);
            for (index in dataDto.options[3].options.indices) {
                for (subIndex in abnomalMsg[3].indices) {
                    dataDto.options[3].options[index].setSelect(
                        abnomalMsg[3][subIndex] == dataDto.options[3].options[index].id.toInt()
                    )
                }
            }
            selectAbnomalStatusAdapter3?.setNewInstance(dataDto.options[3].options)
        } else {
            if (dataDto.options[3].options.size > 0)
                dataDto.options[3].options[0].setSelect(true)
            selectAbnomalStatusAdapter3?.setNewInstance(dataDto.options[3].options)
        }

        selectAbnomalStatusAdapter3!!.setNewInstance(dataDto.options[3].options)


        selectAbnomalStatusAdapter3.setOnItemClickListener(SelectAbnomalStatusAdapter3ItemClickListener(800L, this))
    }

    // 初始化选择数据
    fun initselectAbnomalStatusData2() {
        // Loads the abnormal groups for one code: the first preset number with isDef false or,
        // without presets, the id of list 0's first option, which is ticked here and sent with
        // isDef true. In that case list 0 must hold at least one option.
        if (select_value_01?.isNotEmpty() == true) {
            val abnomalMsg = parseAbnomalAndGroup(select_value_01!!);
            searchAbnormalGroup(workroom_id, abnomalMsg[0][0], false)
        } else {
            selectAbnomalStatusAdapter0!!.data[0].setSelect(true)
            selectAbnomalStatusAdapter0!!.notifyItemChanged(0)

            searchAbnormalGroup(
                workroom_id,
                selectAbnomalStatusAdapter0!!.data[0].id.toInt(),
                true
            )
        }
    }

    /**
     * Splits a code string into four slots: the first number, the middle numbers, the second-last
     * number and the last number. "0,0,0,1" gives [0], [0], [0], [1], and "1,3,4,0,1" gives [1],
     * [3,4], [0], [1]. A part that is not a whole number makes toInt throw NumberFormatException.
     */
    fun parseAbnomalAndGroup(input: String): List<List<Int>> {
        val list = input.split(",").map { it.toInt() }

        if (list.size < 4) {
            throw IllegalArgumentException("Input string must contain at least 4 elements")
        }

        return listOf(
            listOf(list[0]),
            list.subList(1, list.size - 2),
            listOf(list[list.size - 2]),
            listOf(list[list.size - 1])
        )
    }

    /**
     * AbnormalGroupSubscriber receives isDef and type along with the fragment, and isDef defaults
     * to false.
     */
    fun searchAbnormalGroup(workroomId: Int, type: Int, isDef: Boolean = false) {
        fromNetworks.searchAbnormalGroup(workroomId, type)
            .compose(RxFragmentHelper<PatientSearchAbnormalResponse>().ioMain(mActivity, this, false))
            .subscribe(AbnormalGroupSubscriber(isDef, this, type, mActivity))
    }

    /**
     * Ends the keyword subscription together with the view. The EventBus registration runs from
     * onCreate to onDestroy, which lasts longer than the view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        disposables.clear()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Leaves select mode: both flags go off, both row lists are emptied, the adapter is redrawn
     * without its select state and the bottom bar is hidden. selectData's lists and the row click
     * listener are left as they are.
     */
    @EventSubscriber(tag = "SaasNotifySelectPatientFragment.list.refresh")
    private fun refresh(flag: Boolean) {
        isShowSelect = false
        isAllSelected = false
        exculedAdapterData.clear()
        selectAdapterData.clear()
        commonAdapter.isEidtStatus = isShowSelect
        commonAdapter.notifyDataSetChanged()
        requireView().findViewById<LinearLayout>(R.id.cl_bottom).visibility =
            if (isShowSelect) View.VISIBLE else View.GONE
    }

    /**
     * Returns the first run of digits inside brackets, so 确定(117) gives 117, and text without such
     * a run gives null. The add button relies on changeBtnSelectNumber having written the count in
     * that form.
     */
    private fun extractNumber(input: String): Int? {
        // 定义正则表达式，匹配括号内的数字
        val regex = "\\((\\d+)\\)".toRegex()

        // 查找匹配项
        val matchResult = regex.find(input)

        // 返回匹配到的数字
        return matchResult?.groups?.get(1)?.value?.toInt()
    }

    /**
     * Switches to select mode and installs new row, cancel and add listeners, replacing the add
     * listener set in onListen. On add, every ticked row of the loaded pages joins
     * selectAdapterData, and an empty selection only shows a toast. Otherwise the count from the
     * label, jsonMap and both row lists go to the channel dialog or, in the patient notice flow,
     * to jumpToAct.
     */
    @EventSubscriber(tag = "isShowSelect")
    fun onMessageEvent(event: Boolean) {
        this.isShowSelect = true
        commonAdapter.isEidtStatus = this.isShowSelect
        commonAdapter.notifyDataSetChanged()
        cl_bottom.visibility = if (this.isShowSelect) View.VISIBLE else View.GONE
        commonAdapter.setOnItemClickListener(SingleItemClickListener(800L, this))
        csb_cancel.setOnClickListener{cancel()}
        csb_add.setOnClickListener {
            Log.d("TAG", "mapRequest::: ${jsonMap}")
            for (position in commonAdapter.data) {
                if (position.isSelected&&!selectAdapterData.contains(position)) {
                    selectAdapterData.add(position)
                }
            }
            if (selectAdapterData.isEmpty()) {
                ToastUtil.showCommonToast("请选择患者")
                return@setOnClickListener
            }
            Log.d(
                "TAG",
                "onMessageEvent: patientListFilterAdapter.data:${commonAdapter.data}type:$sendType" + "totalCountPerson:$totalCountPerson"
            )
            // The dialog also receives the workroom fields, groupKey and scene. jumpToAct sends
            // only the type, the count, the map and the fields it reads itself.
            if (!isFromPatientNotice) {
                //展示选择发布渠道
                InterventionPatientChannelsDialog(
                    requireActivity(),
                    isAllSelected,
                    extractNumber(csb_add.text.toString())!!,
                    jsonMap,
                    selectAdapterData,
                    exculedAdapterData,
                    workroom_id,
                    config.workroom_type,
                    groupKey,
                    scene
                ).show()

            } else {
                jumpToAct(sendType,extractNumber(csb_add.text.toString())!!, jsonMap!!)
            }
        }


    }

    /**
     * isAllSelected is lowered before setAllSelected, so every row is unticked and none is added
     * to selectAdapterData. The lists are then emptied again, the label is reset to 确定 and the
     * browse-mode click listener is restored.
     */
    private fun cancel() {
        isShowSelect = false
        isAllSelected = false
        setAllSelected(isAllSelected)
        iv_all.setImageResource(R.mipmap.group_invite_unselected)
        csb_add.text = "确定"
        exculedAdapterData.clear()
        selectAdapterData.clear()
        commonAdapter.isEidtStatus = isShowSelect
        commonAdapter.notifyDataSetChanged()
        cl_bottom.visibility = if (isShowSelect) View.VISIBLE else View.GONE
        commonAdapter.setOnItemClickListener(MmcPatientListFragmentCancelItemClickListener(800L, this))
    }

    //跳转待发布通知页面
    private fun jumpToAct(
        type: String,
        count: Int,
        result: Map<String, Any>
    ) {
        // Sends the selection to InterventionPatientNoticeReleaseActivity: the request map as
        // JSON, ArrayList copies of both row lists, the workroom fields, the all-select flag and
        // the count read from the button label.
        val intent = Intent(activity, InterventionPatientNoticeReleaseActivity::class.java)
        intent.putExtra("type", type)
        intent.putExtra("mapRequest", Gson().toJson(result))
        intent.putExtra("commonAdapterList", ArrayList(selectAdapterData))
        intent.putExtra("exculedAdapterData", ArrayList(exculedAdapterData))
        intent.putExtra("workroom_id", workroom_id)
        intent.putExtra("workroom_type", workroom_type)
        intent.putExtra("isAllSelected", isAllSelected)
        intent.putExtra("totalCountPerson", count)
        JumpHelper.jump(context, intent, false)
    }

    /**
     * Moves the row between the two lists according to the adapter's isSelected at selectNumber,
     * not isItemSelect, so the adapter item must already hold its new state. With all-select on
     * and 120 patients, unticking one row puts it in exculedAdapterData and the label becomes
     * 确定(119).
     */
    fun changeSelectNumber(isItemSelect: Boolean, selectNumber: Int, item: ItemsBean) {
        if (commonAdapter.data[selectNumber].isSelected) {
            if (!selectAdapterData.contains(item)) selectAdapterData.add(item)
            if(exculedAdapterData.contains(item)) exculedAdapterData.remove(item)
        }
        else {
            if (!exculedAdapterData.contains(item)) exculedAdapterData.add(item)
            if(selectAdapterData.contains(item))selectAdapterData.remove(item)
        }
        Log.d("TAG", "changeSelectNumber: ${selectAdapterData.size}:::${commonAdapter.data.size}")
        changeBtnSelectNumber()
    }

    /**
     * Cancel is hidden (INVISIBLE, so it keeps its space) in the patient notice flow or when
     * isTitleMore is off, and visible only for isTitleMore outside that flow. This check runs
     * again on every resume.
     */
    override fun onResume() {
        super.onResume()
        if (isFromPatientNotice) {
            csb_cancel.visibility = View.INVISIBLE
        }
        else {
            if(!isTitleMore){
                csb_cancel.visibility = View.INVISIBLE
            }
            else{
                csb_cancel.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Stores the flag sent by the release screen. False shows the cancel button at once, and true
     * leaves it as it is until onResume hides it.
     */
    @EventSubscriber(tag = "InterventionPatientNoticeReleaseActivity.cancel")
    private fun interventionPatientNoticeReleaseActivityCancel(isFromPatientNotice: Boolean) {
        this.isFromPatientNotice = isFromPatientNotice
        if (!this.isFromPatientNotice) {
            csb_cancel.visibility = View.VISIBLE
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_filter_mmc_patient_list

    /**
     * These keys are the same strings the lazy properties read from the arguments.
     */
    companion object {
        private const val WORKROOM_ID = "workroom_id"
        private const val WORKROOM_TYPE = "workroom_type"
        private const val GROUP_ID = "group_id"
        private const val GROUP_KEY = "group_key"
        private const val TAB_ID = "tab"
        private const val IS_DOCTOR_TEAM = "isDocTeam"
        private const val DATA = "data"
        private const val IS_SHOW_SELECT = "isShowSelect"
        private const val ITS_TITLE_MORE = "isTitleMore"

        /**
         * group_id defaults to -1 and tab to 2 here, while the lazy readers fall back to 0 only
         * when the bundle is missing.
         */
        fun newInstance(
            workRoomId: Int,
            workRoomType: Int,
            group_id: Int = -1,
            group_key: String = "",
            tab: Int = 2,
            isShowEtPatientSearch: Boolean = false,
            isDoctorTeam: Boolean,
            isShowSelect: Boolean,
            data: SelectOptionsBean?,
            isTitleMore: Boolean,
        ): MmcPatientListFragment {
            val fragment = MmcPatientListFragment()
            val bundle = Bundle()
            bundle.putInt(WORKROOM_ID, workRoomId)
            bundle.putInt(WORKROOM_TYPE, workRoomType)
            bundle.putInt(GROUP_ID, group_id)
            bundle.putString(GROUP_KEY, group_key)
            bundle.putInt(TAB_ID, tab)
            bundle.putBoolean(IS_DOCTOR_TEAM, isDoctorTeam)
            bundle.putSerializable(DATA, data)
            bundle.putBoolean(IS_SHOW_SELECT, isShowSelect)
            bundle.putBoolean(ITS_TITLE_MORE, isTitleMore)
            fragment.arguments = bundle
            return fragment
        }
    }

}
