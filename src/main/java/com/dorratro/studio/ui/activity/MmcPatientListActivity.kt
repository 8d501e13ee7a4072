/*
 * Shows a workroom's patient list by hosting MmcPatientListFragment under a title bar. It runs in
 * one of two modes: as a patient picker for a notice scope, or as a group list with a "more" menu.
 * Launch extras are read lazily. handleIntent reads the patient-notice state both at setup and
 * again from onNewIntent, and copies it into the fragment once the fragment exists. EventBus
 * events close the screen or reset the header buttons. Back, like the title's left button, either
 * returns the saved selection to the notice release screen or finishes.
 */
package com.dorratro.studio.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import com.hjq.shape.view.ShapeTextView
import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseNewActivity
import com.dorratro.doctor.utils.JumpHelper
import com.dorratro.doctor.utils.PatientListUtilsHelper
import com.dorratro.doctor.utils.SharePreUtils
import com.dorratro.doctor.view.TitlebarView
import com.dorratro.studio.model.NoticeScopeInfo
import com.dorratro.studio.model.PatientTabConfig
import com.dorratro.studio.model.StudioPatientListReturn
import com.dorratro.studio.ui.activity.label.LabelManageActivity
import com.dorratro.studio.ui.activity.patient.InterventionPatientNoticeReleaseActivity
import com.dorratro.studio.ui.fragment.patient.MmcPatientListFragment
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber
import com.dorratro.studio.ext.singleClick
import java.util.ArrayList

class MmcPatientListActivity : BaseNewActivity(), TitlebarView.onViewClick {
    var mmcPatientListFragment: MmcPatientListFragment? = null
    private var sendType: String? = null
    private val workroomId by lazy { intent.getIntExtra("workroom_id", 0) }
    private val workroomType by lazy { intent.getIntExtra("workroomType", 0) }
    private val groupKey by lazy { intent.getStringExtra("group_key") }
    private val groupId by lazy { intent.getIntExtra("group_id", 0) }
    private val pageTitle by lazy { intent.getStringExtra("title") }
    /**
     * Fallback tab id passed to the fragment when no stored tab config matches workroomId;
     * otherwise replaced by the matching config's id.
     */
    private  var tab : Int = 2
    private val isDocTeam by lazy { intent.getBooleanExtra("is_doc_team",false) }
    private val isShowSelect by lazy { intent.getBooleanExtra("isShowSelect",false) }
    /**
     * Declared nullable, so when the picker overload did not supply "data", the fragment receives
     * null.
     */
    private val selectData by lazy { intent.getSerializableExtra("data") as NoticeScopeInfo.DataBean.ScopeBean.SelectOptionsBean? }
    private val isTitleMore by lazy { intent.getBooleanExtra("isTitleMore",false) }
    companion object {
        /**
         * Picker mode: isShowSelect is true and isTitleMore false, so the tag-manage button shows
         * instead of the more menu. No group id or key is sent, so groupId stays 0 and groupKey
         * becomes "".
         */
        fun start(
            context: Context,
            workroomId: Int,
            workroomType: Int,
            isDocTeam :Boolean,
            childrenBean: NoticeScopeInfo.DataBean.ScopeBean.SelectOptionsBean,
            sceneType: Int
        ) {
            val intent = Intent(context, MmcPatientListActivity::class.java)
            intent.putExtra("workroom_id", workroomId)
            intent.putExtra("workroomType", workroomType)
            intent.putExtra("is_doc_team", isDocTeam)
            intent.putExtra("data", childrenBean)
            intent.putExtra("isShowSelect", true)
            intent.putExtra("title", "选择患者")
            intent.putExtra("isTitleMore",false)
            context.startActivity(intent)
        }
        /**
         * Group mode: isTitleMore is true, so the more menu shows and the tag-manage button is
         * hidden.
         */
        fun start(
            context: Context,
            workroomId: Int,
            workroomType: Int,
            title: String,
            groupId: Int,
            group: String,
            groupKey: String,
            sceneType: Int
        ) {
            val intent = Intent(context, MmcPatientListActivity::class.java)
            intent.putExtra("workroom_id", workroomId)
            intent.putExtra("workroomType", workroomType)
            intent.putExtra("group_id", groupId)
            intent.putExtra("group_key", groupKey)
            intent.putExtra("group", group)
            intent.putExtra("isShowSelect",false)
            intent.putExtra("title", title)
            intent.putExtra("isTitleMore",true)
            context.startActivity(intent)
        }
    }

    /**
     * These fields hold the selection state received from the notice release screen. leftClick
     * sends them back unchanged, so the selection survives the round trip.
     */
    private var totalCountPerson = 0
    private var commonAdapter: MutableList<StudioPatientListReturn.DataBean.ItemsBean>? = null
    private var exculedAdapterData: MutableList<StudioPatientListReturn.DataBean.ItemsBean>? = null
    private var isAllSelected = false
    private var isFromPatientNotice = false
    private var mapRequest: String? = null
    private var config: PatientTabConfig.DataBean? = null
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if(intent!=null){
            handleIntent(intent)
        }
    }

    /**
     * Runs from initEventAndData and again from onNewIntent. Each call overwrites every notice
     * field, and a missing extra resets its field to false, 0 or null.
     */
    private fun handleIntent(intent: Intent){
        isFromPatientNotice = intent.getBooleanExtra("isFromPatientNotice",false)
        commonAdapter = intent.getSerializableExtra("commonAdapterList") as? ArrayList<StudioPatientListReturn.DataBean.ItemsBean>
        exculedAdapterData = intent.getSerializableExtra("exculedAdapterData") as? ArrayList<StudioPatientListReturn.DataBean.ItemsBean>
        isAllSelected = intent.getBooleanExtra("isAllSelected",false)
        mapRequest = intent.getStringExtra("mapRequest")
        sendType = intent.getStringExtra("type")
        // On the first call from initEventAndData the fragment is not created yet, so this block
        // is skipped. It only syncs the fragment when a new intent arrives later.
        mmcPatientListFragment?.apply {
            this.isFromPatientNotice = this@MmcPatientListActivity.isFromPatientNotice
            this.sendType = intent.getStringExtra("type").toString()
        }
        totalCountPerson = intent.getIntExtra("totalCountPerson",0)
        // At first setup this visibility is overridden a few lines later in initEventAndData by
        // the isTitleMore branch.
        findViewById<FrameLayout>(R.id.fl_patient_list_more).visibility = if(isFromPatientNotice)View.GONE else View.VISIBLE
    }
    override fun initEventAndData() {
        handleIntent(intent)
        findViewById<TitlebarView>(R.id.tbv).title = pageTitle
        findViewById<TitlebarView>(R.id.tbv).setOnViewClick(this)
        // Pick the tab config of this workroom, searching nested workrooms too
        val mPatientTabConfig = SharePreUtils.getProjectPermission(this@MmcPatientListActivity)
        // Top-level entries and their children are both checked, and a later match overwrites an
        // earlier one. For example, if the parent and one child both have workroom_id 5, the
        // child's config is used.
        for (data in mPatientTabConfig.data) {
            if (workroomId == data.workroom_id) config = data
            if (data.has_children) {
                for (child in data.children) {
                    if (workroomId == child.workroom_id) {
                        config = child
                    }
                }
            }
        }
        // With no match, config stays null and tab keeps its default of 2.
        config?.apply {
            tab = this.id
        }
        mmcPatientListFragment = MmcPatientListFragment.newInstance(
            workroomId,workroomType,
            groupId,groupKey ?: "",tab, true,
            isDocTeam,
            isShowSelect,
            selectData,
            isTitleMore)
            // The fragment must be created here, before the click listener below dereferences it
            // with !!.
            supportFragmentManager.beginTransaction() .add(R.id.mmc_container, mmcPatientListFragment!!).commit()
        // isTitleMore true shows the more menu and hides tag management; false does the reverse.
        // refresh repeats the same choice.
        if(isTitleMore) {
            findViewById<FrameLayout>(R.id.fl_patient_list_more).visibility = View.VISIBLE
            findViewById<ShapeTextView>(R.id.tv_tag_manage).visibility = View.GONE
        }else {
            findViewById<FrameLayout>(R.id.fl_patient_list_more).visibility = View.GONE
            findViewById<ShapeTextView>(R.id.tv_tag_manage).visibility = View.VISIBLE
        }
        findViewById<ShapeTextView>(R.id.tv_tag_manage).setOnClickListener {
            startActivity(Intent(this, LabelManageActivity::class.java))
        }
        // Taps within 800 ms of the previous one are ignored
        findViewById<FrameLayout>(R.id.fl_patient_list_more).singleClick(800) {
            Log.d("TAG", "initEventAndData: "+mmcPatientListFragment!!.commonAdapter.data)
            // Hands the fragment's current adapter rows, the "dept_workroom" source string and the
            // workroom id to the shared more-menu helper, anchored on this button.
            PatientListUtilsHelper.click(this, findViewById<FrameLayout>(R.id.fl_patient_list_more), mmcPatientListFragment!!.commonAdapter.data, "dept_workroom" ,workroomId)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered for the activity's whole lifetime so both @Subscriber methods below can
        // receive events until onDestroy unregisters it.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Closes this list once the patient notice list is refreshed. The flag value is ignored.
     */
    @Subscriber(tag = "SaasNotifySelectPatientFragment.list.refresh")
    private fun sendNoticeSucess(flag: Boolean) {
        finish()
    }
    /**
     * Receives the cancel event from the notice release screen and stores its flag. Only a false
     * flag restores the header buttons for the current mode; a true flag leaves them as they are.
     */
    @Subscriber(tag = "InterventionPatientNoticeReleaseActivity.cancel")
    private fun refresh(flag: Boolean) {
        isFromPatientNotice = flag
        if (!flag){
            if (isTitleMore){
                findViewById<FrameLayout>(R.id.fl_patient_list_more).visibility = View.VISIBLE
                findViewById<ShapeTextView>(R.id.tv_tag_manage).visibility = View.GONE
            }else{
                findViewById<FrameLayout>(R.id.fl_patient_list_more).visibility = View.GONE
                findViewById<ShapeTextView>(R.id.tv_tag_manage).visibility = View.VISIBLE
            }
        }
    }
    override fun getLayout(): Int {
        return R.layout.activity_center_patient
    }

    override fun onListen() {

    }


    /**
     * In notice mode, this returns to the release screen instead of finishing.
     */
    override fun leftClick() {
        if (isFromPatientNotice){
            JumpHelper.jump(this,Intent(this, InterventionPatientNoticeReleaseActivity::class.java).apply {
                putExtra("workroom_type",workroomType)
                putExtra("type", sendType)
                putExtra("isFromPatientNotice",true)
                // Both lists must have been delivered through handleIntent whenever
                // isFromPatientNotice is true; otherwise !! throws. They are copied into ArrayList
                // so they can go back as Serializable extras.
                putExtra("commonAdapterList",ArrayList(commonAdapter!!))
                putExtra("exculedAdapterData",ArrayList(exculedAdapterData!!))
                putExtra("isAllSelected",isAllSelected)
                putExtra("mapRequest",mapRequest)
                putExtra("totalCountPerson",totalCountPerson)
            },false)
        }else finish()
    }

    override fun rightClick() {
    }

    /**
     * Makes the system back key behave exactly like the title bar's left button.
     */
    override fun onBackPressed() {
        leftClick()
    }
}
