package com.dorratro.studio.ui.fragment.patient

import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.dorratro.doctor.R
import com.dorratro.doctor.entity.DoctorGroupResponse
import com.dorratro.doctor.fragment.BaseNewFragment
import com.dorratro.doctor.utils.SharePreUtils
import com.dorratro.studio.adapter.patient.CommonChoosePatientListNewAdapter
import com.dorratro.studio.model.LabelListReturn
import com.dorratro.studio.model.NoticeScopeInfo
import com.dorratro.studio.model.PatientListRequest
import com.dorratro.studio.model.PatientTabConfig
import com.dorratro.studio.model.StudioPatientListReturn
import com.dorratro.studio.model.patient.PatientSearchTag
import com.dorratro.studio.ui.activity.adapter.SelectAbnomalStatusAdapter
import com.dorratro.studio.ui.activity.adapter.SelectLabelTagAdapter
import com.dorratro.studio.ui.view.customtag.TagAdapter
import java.util.ArrayList
import java.util.LinkedHashMap
import rx.subjects.PublishSubject
import rx.subscriptions.CompositeSubscription

class MmcPatientListFragment : BaseNewFragment(), OnLoadMoreListener, OnRefreshListener {
    internal lateinit var config: PatientTabConfig.DataBean
    /**
     * A missing argument bundle or key falls back to 0 or an empty string. A workroom_id of 0 then
     * only matches a permission entry with id 0.
     */
    private val groupId by lazy { arguments?.getInt("group_id") ?: 0 }
    internal val workroom_id by lazy { arguments?.getInt("workroom_id") ?: 0 }
    private val workroom_type by lazy { arguments?.getInt("workroom_type") ?: 0 }
    private val groupKey by lazy { arguments?.getString("group_key") ?: "" }
    private val scene by lazy { arguments?.getString("scene") ?: "" }   // 场景
    private val tab by lazy { arguments?.getInt("tab") ?: 0 }
    /**
     * Pages start at 1.
     */
    internal var page = 1     //分页页数
    private var perPage = 10 //分页 每页数据量

    //是否为群组
    private val isDocTeam by lazy { arguments?.getBoolean("isDocTeam") ?: false }
    private val isTitleMore by lazy { arguments?.getBoolean("isTitleMore") ?: false }

    //选择现有随访人群中的患者需要的额外参数
    internal val selectData by lazy { arguments?.getSerializable("data") as NoticeScopeInfo.DataBean.ScopeBean.SelectOptionsBean? }
    /**
     * Lazy, so the adapter takes isShowSelect as it is on first access. isShowSelect is assigned
     * in initEventAndData, so touching the adapter before then builds it with false.
     */
    val commonAdapter: CommonChoosePatientListNewAdapter by lazy { CommonChoosePatientListNewAdapter(isShowSelect, false) }
    internal var isShowSelect: Boolean = false
    internal var isAllSelected: Boolean = false
    internal val selectedColor = Color.parseColor("#EE7800")//筛选被选中状态 文字颜色 #EE7800
    internal val unSelectedColor = Color.parseColor("#000000")//默认  文字颜色 #000000
    internal var request = PatientListRequest()//请求参数
    /**
     * LinkedHashMap keeps the insertion order of the entries.
     */
    private var jsonMap: MutableMap<String, Any> = LinkedHashMap()
    internal lateinit var manageDoctorAdapter: TagAdapter<DoctorGroupResponse.DataBean.ListBean> //管理医生
    private lateinit var tagAdapter: TagAdapter<LabelListReturn.DataBean.TagsBean>  //标签


    private lateinit var userGroupSourcesAdapter: TagAdapter<PatientTabConfig.DataBean.FilterDataBean.GroupSourcesBean> // 用户来源
    private lateinit var userGroupAdapter: TagAdapter<PatientTabConfig.DataBean.FilterDataBean.AttributeGroupsBean> //用户分组
    internal lateinit var selectLabelTagAdapter: SelectLabelTagAdapter//选择标签在底部
    internal lateinit var selectAbnomalStatusAdapter0: SelectAbnomalStatusAdapter
    internal lateinit var selectAbnomalStatusAdapter1: SelectAbnomalStatusAdapter
    internal lateinit var selectAbnomalStatusAdapter2: SelectAbnomalStatusAdapter
    internal lateinit var selectAbnomalStatusAdapter3: SelectAbnomalStatusAdapter
    internal lateinit var docList: MutableList<DoctorGroupResponse.DataBean.ListBean> //管理医生列表
    internal var totalCountPerson = 0//患者总人数
    private val sex = arrayOf("男", "女")//性别
    private val blood_sample = arrayOf("未留", "留全", "未留全")//血样留取
    /**
     * times and sort are parallel, so entry i of times sends sort field i. For example, "异常时间"
     * maps to "abnormal_time".
     */
    private val times = arrayOf("加入时间", "异常时间")//  加入时间 异常时间排列
    private val sort = arrayOf("add_time", "abnormal_time")//排序字段
    private val ages = arrayOf("18岁以下", "19～59岁", "60岁以上")//年龄
    /**
     * ageMin and ageMax are indexed in step with ages. For example, index 1 gives 19 to 59 for
     * "19～59岁".
     */
    private val ageMin = intArrayOf(0, 19, 60)//年龄min
    private val ageMax = intArrayOf(18, 59, 200)//年龄max
    /**
     * missTreatMin and missTreatMax pair by index with missTreat. For example, index 2 gives 90 to
     * 180. The last entry has min 365 and max 0.
     */
    private val missTreatMin = intArrayOf(0, 30, 90, 180, 365);//漏诊
    private val missTreatMax = intArrayOf(30, 90, 180, 365, 0);//漏诊
    private val missTreat = arrayOf("30天内", "30~90天", "3~6个月", "半年~一年", "超过一年")//漏诊
    //设置标签相关
    internal var optionsTag: List<PatientSearchTag.DataDTO> = ArrayList()//标签
    internal var selectoptionsTag: MutableList<PatientSearchTag.DataDTO.OptionsDTO> =
        ArrayList()//已选标签
    private var isAllClearMissTreat = false //设置漏诊成清除状态
    private var isAllClearAge = false //设置年龄为清除状态

    //监听
    private val disposables = CompositeSubscription()
    private val queryPublisher = PublishSubject.create<String>()
    var keyWork = ""//搜索框内容
    private var isHavaFilter = false //是否有筛选条件
    var isFromPatientNotice = false//是否是随访提醒
    var sendType = "" //发送方式 随访批量发

    //管理医生选项
    internal var optionsManageDoctor: MutableList<DoctorGroupResponse.DataBean.ListBean> = ArrayList()
    internal var selectoptionsManageDoctor: MutableList<DoctorGroupResponse.DataBean.ListBean> = ArrayList()
    internal var manageDoctorStr = ""
    internal var manageDoctorStrId = ""
    internal var tagStr = ""
    internal var tagStrId = ""
    internal var select_value_01 = ""
    internal var select_value_02 = ""
    private var exculedAdapterData: MutableList<StudioPatientListReturn.DataBean.ItemsBean> = ArrayList()
    private var selectAdapterData: MutableList<StudioPatientListReturn.DataBean.ItemsBean> = ArrayList()

    override fun initEventAndData() {
        // This must run before commonAdapter is first read, because the lazy adapter captures this
        // value once.
        isShowSelect = arguments?.getBoolean("isShowSelect") ?: false
        // A later matching entry overwrites an earlier one, and a child is checked after its
        // parent, so with duplicate workroom_id values the last match wins and a child beats its
        // parent.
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
        // If no entry or child matches workroom_id, config stays uninitialised and the whole setup
        // below is skipped. That includes views, filters and data loading.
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
            // Workroom type 2 hides the manage-doctor filter. Every other type shows it.
            if (config.workroom_type == 2) { //团队-管理医生
                view!!.findViewById<LinearLayout>(R.id.ll_manage_doctor_filter).visibility = View.GONE
            } else {
                view!!.findViewById<LinearLayout>(R.id.ll_manage_doctor_filter).visibility = View.VISIBLE
            }
            getDocList()
            patientSearchTag(config.workroom_id)
            initDefaultData()
            initData()
            patientSearchConfigWithScene()
        }

    }
}
