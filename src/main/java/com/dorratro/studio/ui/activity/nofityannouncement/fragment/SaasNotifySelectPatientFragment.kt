package com.dorratro.studio.ui.activity.nofityannouncement.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.bigkoo.pickerview.view.TimePickerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.hjq.shape.view.ShapeButton
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.dorratro.doctor.R
import com.dorratro.doctor.fragment.BaseNewFragment
import com.dorratro.doctor.network.HltNetworkUtil
import com.dorratro.doctor.utils.Constants
import com.dorratro.doctor.view.CommonShapeButton
import com.dorratro.studio.adapter.home.FilterLayoutAdapter
import com.dorratro.studio.adapter.patient.CommonChoosePatientListNewAdapter
import com.dorratro.studio.adapter.patient.PatientListFilterAdapter
import com.dorratro.studio.model.NoticeScopeInfo
import com.dorratro.studio.model.PatientTabConfig
import com.dorratro.studio.model.StudioPatientListReturn
import com.dorratro.studio.model.patient.PatientSearchConfigResponse
import com.dorratro.studio.model.patient.PatientSearchTag
import com.dorratro.studio.ui.activity.adapter.SelectAbnomalStatusAdapter
import com.dorratro.studio.ui.activity.adapter.SelectLabelTagAdapter
import com.dorratro.studio.ui.view.customtag.TagAdapter
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber
import rx.subjects.PublishSubject
import rx.subscriptions.CompositeSubscription

class SaasNotifySelectPatientFragment : BaseNewFragment(), OnRefreshListener, OnLoadMoreListener {
    /**
     * Arguments are read once on first access; a missing key falls back to 0, false, -99 or an
     * empty string, so these defaults must stay distinct from real values the caller passes.
     */
    internal val workroom_id by lazy { arguments?.getInt("workroom_id") ?: 0 }
    private val workroom_type by lazy { arguments?.getInt("workroom_type") ?: 0 }
    private val isDocTeam by lazy { arguments?.getBoolean("isDocTeam") ?: false }
    private val isTitleMore by lazy { arguments?.getBoolean("isTitleMore") ?: false }
    internal val selectData by lazy {
        arguments?.getSerializable("data") as NoticeScopeInfo.DataBean.ScopeBean.SelectOptionsBean?
    }
    /**
     * -99 is the value used when no "groupId" argument was given.
     */
    private val groupId by lazy { arguments?.getInt("groupId") ?: -99 }
    private val group by lazy { arguments?.getString("group") ?: "" }
    private val groupKey by lazy { arguments?.getString("groupKey") ?: "" }
    private val scene by lazy { arguments?.getString("scene") ?: "" }
    var canEidtList = false
    private var pvTime: TimePickerView? = null
    var isFromPatientNotice = false
    var page = 1
    private var perPage = 20
    private var tab = 2
    var exculedAdapterData: MutableList<StudioPatientListReturn.DataBean.ItemsBean> =
        mutableListOf()
    var selectAdapterData: MutableList<StudioPatientListReturn.DataBean.ItemsBean> =
        mutableListOf()

    private lateinit var mapRequest: Map<String, Any?>
    private lateinit var mapRequestFilter: Map<String, Any?>

    var sendType: String = ""

    private var isShowSelect = false
    private var isAllSelected = false
    var layPosition = -1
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

    var totalCountPerson: Int = 0

    /**
     * The adapter is built on first use with whatever isShowSelect holds at that moment, usually
     * false; later edit-mode changes go through setEidtStatus instead.
     */
    internal val commonChoosePatientListAdapter by lazy {
        CommonChoosePatientListNewAdapter(
            isShowSelect,
            scene == Constants.scene_consult_order_patient_list,
        )
    }
    var keyWork: String = ""
    private lateinit var hltFromNetwork: HltNetworkUtil.FromNetwork

    // 对应的标签
    var tagAdapter: TagAdapter<PatientSearchConfigResponse.DataDTO.OptionsDTO>? = null

    internal val patientListFilterAdapter by lazy {
        PatientListFilterAdapter()
    }
    var isFilterSelectPos = -1

    // 患者筛选数据
    // 病种
    private var selectoptionsClassifyDisease = mutableListOf<PatientSearchConfigResponse.DataDTO.OptionsDTO>()
    var optionsClassifyDisease = mutableListOf<PatientSearchConfigResponse.DataDTO.OptionsDTO>()
    private var selectoptionsManageDoctor = mutableListOf<PatientSearchConfigResponse.DataDTO.OptionsDTO>()
    var optionsManageDoctor = mutableListOf<PatientSearchConfigResponse.DataDTO.OptionsDTO>()

    // 打包状态
    private var selectOptionsPackageStatus = mutableListOf<PatientSearchConfigResponse.DataDTO.OptionsDTO>()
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
    lateinit var selectLabelTagAdapter: SelectLabelTagAdapter
    var isSelectSaasFilter = false // 筛选值 是否进行筛选
    private var config: PatientTabConfig.DataBean? = null

    var filterLayoutAdapter: FilterLayoutAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering here and unregistering in onDestroy keeps the "isShowSelect" subscriber
        // active for the whole fragment lifetime, even while its view is gone. A delivery in that
        // window would make requireView() throw.
        EventBus.getDefault().register(this)
        hltFromNetwork =
            HltNetworkUtil.getRetrofit().create(HltNetworkUtil.FromNetwork::class.java)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        // The cancel button is hidden when opened from a patient notice, and otherwise shown only
        // when isTitleMore was passed. This runs on every resume, so it overrides any visibility
        // set elsewhere.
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
     * Leaving selection mode clears both selection lists and the select-all state, so a later
     * selection starts empty.
     */
    private fun cancel() {
        this.isShowSelect = false
        this.isAllSelected = false
        this.setAllSelected(false)
        requireView().findViewById<ImageView>(R.id.iv_all).setImageResource(
            R.mipmap.group_invite_unselected
        )
        // The add button text is put back to "确定" because selection mode may have changed it.
        requireView().findViewById<CommonShapeButton>(R.id.csb_add).setText("确定")
        exculedAdapterData.clear()
        selectAdapterData.clear()
        commonChoosePatientListAdapter.setEidtStatus(isShowSelect)
        commonChoosePatientListAdapter.notifyDataSetChanged()
        // Since isShowSelect was just set to false, this always hides the bottom bar.
        requireView().findViewById<LinearLayout>(R.id.cl_bottom).visibility =
            if (isShowSelect) View.VISIBLE else View.GONE
        // An empty click listener replaces any earlier one, so tapping a row does nothing after
        // cancelling.
        commonChoosePatientListAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
            }
        })
    }

    /**
     * Being in the companion object, this flag is shared by every instance of the fragment rather
     * than held per instance.
     */
    companion object {
        private var mIsFromMyHuanZhe = false
    }

    // Reads the number inside the first "(...)" of the text, e.g. "name(12)" gives 12.
    private fun extractNumber(input: String): Int? {
        // Only the first parenthesised run of digits counts: "a(3)b(7)" gives 3, text with no such
        // group gives null, and a digit run too long for Int makes toInt() throw.
        val regex = Regex("\\((\\d+)\\)")
        val matchResult = regex.find(input)
        return matchResult?.groups?.get(1)?.value?.toInt()
    }

    /**
     * Any event with this tag turns selection mode on; the Boolean payload is ignored.
     */
    @Subscriber(tag = "isShowSelect")
    fun onMessageEvent(event: Boolean) {
        this.isShowSelect = true
        commonChoosePatientListAdapter.setEidtStatus(isShowSelect)
        commonChoosePatientListAdapter.notifyDataSetChanged()
        // Because isShowSelect was set true above, this always shows the bottom bar.
        requireView().findViewById<LinearLayout>(R.id.cl_bottom).visibility =
            if (isShowSelect) View.VISIBLE else View.GONE
        // Row clicks are replaced with a no-op while selecting, so tapping a row does not trigger
        // whatever action the list had before.
        commonChoosePatientListAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
            }
        })
        // The cancel and add handlers are attached only here, so the buttons react only after this
        // event has arrived at least once.
        requireView().findViewById<ShapeButton>(R.id.csb_cancel).setOnClickListener {
            cancel()
        }
        requireView().findViewById<CommonShapeButton>(R.id.csb_add).setOnClickListener {
            onAddClick(it)
        }
    }

}
