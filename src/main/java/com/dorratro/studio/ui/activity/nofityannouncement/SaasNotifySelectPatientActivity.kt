/*
 * Hosts SaasNotifySelectPatientFragment in a patient-list screen that is set up from intent
 * extras, which the companion start overloads write: workroom ids, group filters, a title and a
 * scene key derived from sceneType. initEventAndData sets the title bar and shows either the more
 * button or the tag-manage button. In the member scene it also offers member settings with a
 * one-time tip popup, and it adds the fragment once. When the screen is reached again through
 * onNewIntent, it stores a selection state, and leftClick and the back key send that state to
 * InterventionPatientNoticeReleaseActivity, or finish when the flag is off. EventBus subscribers,
 * registered in onCreate and removed in onDestroy, close the screen or re-apply button visibility.
 */
package com.dorratro.studio.ui.activity.nofityannouncement

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupWindow

import com.hjq.shape.view.ShapeTextView
import com.prinozo.libcommon.network.GlobalUrl
import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseNewActivity
import com.dorratro.doctor.activity.dswebview.DsWebViewActivity
import com.dorratro.doctor.application.Session
import com.dorratro.doctor.utils.Constants
import com.dorratro.doctor.utils.JumpHelper
import com.dorratro.doctor.utils.PatientListUtilsHelper
import com.dorratro.doctor.utils.SharePreUtils
import com.dorratro.doctor.view.TitlebarView
import com.dorratro.studio.model.NoticeScopeInfo
import com.dorratro.studio.model.StudioPatientListReturn
import com.dorratro.studio.ui.activity.label.LabelManageActivity
import com.dorratro.studio.ui.activity.nofityannouncement.fragment.SaasNotifySelectPatientFragment
import com.dorratro.studio.ui.activity.patient.InterventionPatientNoticeReleaseActivity

import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

import com.dorratro.studio.ext.singleClick

import java.io.Serializable

class SaasNotifySelectPatientActivity : BaseNewActivity(), TitlebarView.onViewClick {


    /**
     * Each lazy value reads the launch intent once, on first access; onNewIntent never replaces
     * the activity's intent, so these keep the values from the first start.
     */
    private val workroomId: Int by lazy {
        intent.getIntExtra("workroomId",0)
    }
    private val workroomType: Int by lazy {
        intent.getIntExtra("workroomType",0)
    }
    private val isDocTeam : Boolean by lazy {
        intent.getBooleanExtra("is_doc_team",false)
    }
    private val isShowSelect : Boolean by lazy {
        intent.getBooleanExtra("isShowSelect",false)
    }
    /**
     * Null when the extra is absent, as with both group-based start overloads; only the first
     * start passes it.
     */
    private val selectData : NoticeScopeInfo.DataBean.ScopeBean.SelectOptionsBean? by lazy {
        intent.getSerializableExtra("data") as NoticeScopeInfo.DataBean.ScopeBean.SelectOptionsBean?
    }

    private val group : String? by lazy {
        intent.getStringExtra("group")
    }

    /**
     * Falls back to -99 when absent; the first start overload writes no group_id, so its fragment
     * gets -99 together with a null group and groupKey.
     */
    private val groupId : Int by lazy {
        intent.getIntExtra("group_id",-99)
    }
    private val groupKey : String? by lazy {
        intent.getStringExtra("group_key")
    }
    private val titleText : String? by lazy {
        intent.getStringExtra("title")
    }
    /**
     * Assigned in initEventAndData, either found in R.id.saas_container or newly added;
     * onNewIntent updates it only when it is non-null.
     */
    private var saasnotifyselect: SaasNotifySelectPatientFragment? = null

    private val scene : String? by lazy {
        intent.getStringExtra("scene")
    }
    /**
     * Filled from the "tag" extra in initEventAndData and handed to PatientListUtilsHelper.click
     * and LabelManageActivity.start.
     */
    var tag: String = ""


    /**
     * Created on the thread that constructs the activity and used only for the delayed tip popup.
     */
    private val handler = Handler()

    /**
     * True for both group-based start overloads and false for the selection one; it picks between
     * the more button and the tag-manage button.
     */
    private val isTitleMore : Boolean by lazy {
        intent.getBooleanExtra("isTitleMore", false)
    }


    companion object {

        /**
         * Set by the ten-argument start and reset to false by the other start overloads; read when
         * the fragment is built.
         */
        private var mIsFromMyHuanZhe = false

        /**
         * Opens the screen in selection mode: isShowSelect is true, the title is fixed and the
         * chosen option travels as a Serializable extra. Only sceneType 6 maps to the SaaS
         * patient-list scene; any other value, such as 100, gives the studio list.
         */
        fun start(context: Context, workroomId: Int, workroomType: Int, isDocTeam: Boolean, childrenBean: NoticeScopeInfo.DataBean.ScopeBean.SelectOptionsBean, sceneType: Int) {
            mIsFromMyHuanZhe = false
            val starter = Intent(context, SaasNotifySelectPatientActivity::class.java)
                    .putExtra("workroomId", workroomId)
                    .putExtra("workroomType", workroomType)
                    .putExtra("is_doc_team", isDocTeam)
                    .putExtra("data", childrenBean)
                    .putExtra("isShowSelect", true)
                    .putExtra("title", "选择患者")
                    .putExtra("isTitleMore", false)

            if(sceneType==6){
                starter.putExtra("scene",Constants.scene_saas_patient_list)
            }else{
                starter.putExtra("scene",Constants.scene_studio_patient_list)
            }
            context.startActivity(starter)
        }

        /**
         * Group-based start without a tag extra. sceneType 6 picks the SaaS scene only when
         * workroomType is not 2; with sceneType 6 and workroomType 2 none of the later branches
         * match, so it falls to the studio list. Values 666, 120 and 100 pick the service-package,
         * consult-order and member scenes.
         */
        fun start(context: Context, workroomId: Int, workroomType: Int, title: String,group_id :Int, group : String,group_key : String,sceneType: Int) {
            mIsFromMyHuanZhe = false
            val starter = Intent(context, SaasNotifySelectPatientActivity::class.java)
                    .putExtra("workroomId", workroomId)
                    .putExtra("workroomType", workroomType)
                    .putExtra("group_id",group_id)
                    .putExtra("group_key",group_key)
                    .putExtra("group",group)
                    .putExtra("isShowSelect", false)
                    .putExtra("title", title)
                    .putExtra("isTitleMore", true)
            if((sceneType==6) && (workroomType != 2)){
                starter.putExtra("scene",Constants.scene_saas_patient_list)
            }else if(sceneType==666){
                starter.putExtra("scene", Constants.scene_studio_service_package_patient_list)
            } else if(sceneType==120){
                starter.putExtra("scene", Constants.scene_consult_order_patient_list)
            }else if(sceneType==100){
                starter.putExtra("scene",Constants.scene_member_patient_list)
            }else{
                starter.putExtra("scene",Constants.scene_studio_patient_list)
            }
            context.startActivity(starter)
        }

        /**
         * Same scene mapping as the previous overload but without the workroomType test, so
         * sceneType 6 with workroomType 2 gives the SaaS scene here. It also writes tag and sets
         * the shared static flag from its argument, which the fragment receives when it is
         * created.
         */
        fun start(context: Context, workroomId: Int, workroomType: Int, isFromMyHuanZhe: Boolean, title: String, groupId: Int, group: String, groupKey: String, sceneType: Int, tag: String) {
            mIsFromMyHuanZhe = isFromMyHuanZhe
            val starter = Intent(context, SaasNotifySelectPatientActivity::class.java)
                    .putExtra("workroomId", workroomId)
                    .putExtra("workroomType", workroomType)
                    .putExtra("group_id",groupId)
                    .putExtra("group_key",groupKey)
                    .putExtra("group",group)
                    .putExtra("isShowSelect", false)
                    .putExtra("title", title)
                    .putExtra("isTitleMore", true)
                    .putExtra("tag", tag)
            when (sceneType) {
                6 -> {
                    starter.putExtra("scene",Constants.scene_saas_patient_list)
                }
                666 -> {
                    starter.putExtra("scene", Constants.scene_studio_service_package_patient_list)
                }
                120 -> {
                    starter.putExtra("scene", Constants.scene_consult_order_patient_list)
                }
                100 -> {
                    starter.putExtra("scene",Constants.scene_member_patient_list)
                }
                else -> {
                    starter.putExtra("scene",Constants.scene_studio_patient_list)
                }
            }
            context.startActivity(starter)
        }

    }

    /**
     * Selection state received in onNewIntent and sent back by leftClick under the same extra
     * keys.
     */
    private var isFromPatientNotice = false
    private var commonAdapter: ArrayList<StudioPatientListReturn.DataBean.ItemsBean>? = null
    private var exculedAdapterData: ArrayList<StudioPatientListReturn.DataBean.ItemsBean>? = null
    private var isAllSelected = false
    private var mapRequest: String? = null
    private var totalCountPerson = 0
    private var sendType: String? = null

    /**
     * Reads the state passed when this instance is brought back with a new intent. Missing extras
     * give false, null or 0, and a list extra that is not an ArrayList becomes null through the
     * safe cast instead of throwing.
     */
    @SuppressLint("CheckResult")
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.let {
            isFromPatientNotice = it.getBooleanExtra("isFromPatientNotice", false)
            commonAdapter = it.getSerializableExtra("commonAdapterList") as? ArrayList<StudioPatientListReturn.DataBean.ItemsBean>
            exculedAdapterData = it.getSerializableExtra("exculedAdapterData") as? ArrayList<StudioPatientListReturn.DataBean.ItemsBean>
            isAllSelected = it.getBooleanExtra("isAllSelected", false)
            mapRequest = it.getStringExtra("mapRequest")
            totalCountPerson = it.getIntExtra("totalCountPerson", 0)
            sendType = it.getStringExtra("type")

            saasnotifyselect?.let { fragment ->
                fragment.isFromPatientNotice = isFromPatientNotice
                // toString turns a missing "type" into the text "null" for the fragment, while
                // sendType here stays null.
                fragment.sendType = it.getStringExtra("type").toString()
            }

            // Only the more button follows the flag here; tv_tag_manage keeps whatever visibility
            // it had.
            if(!isFromPatientNotice){
                findViewById<FrameLayout>(R.id.fl_patient_list_more).visibility = View.VISIBLE
            }else{
                findViewById<FrameLayout>(R.id.fl_patient_list_more).visibility = View.GONE
            }

            // Member settings show only in the member scene and while the flag is off.
            if(!isFromPatientNotice && (scene == Constants.scene_member_patient_list)){
                findViewById<ShapeTextView>(R.id.tv_member_manage).visibility = View.VISIBLE

            }else{
                findViewById<ShapeTextView>(R.id.tv_member_manage).visibility = View.GONE

            }


        }

    }

    @SuppressLint("CheckResult")
    override fun initEventAndData() {
        // Falls back to an empty tag when the extra is missing, which the first two start
        // overloads never write.
        tag = if(intent.getStringExtra("tag") == null ){
            ""
        }else{
            intent.getStringExtra("tag")!!
        }
        // Exactly one of the two buttons is visible: group-based starts get the more button, and
        // the selection start gets tag management.
        if(isTitleMore){
            findViewById<FrameLayout>(R.id.fl_patient_list_more).visibility = View.VISIBLE
            findViewById<ShapeTextView>(R.id.tv_tag_manage).visibility = View.GONE
        }else{
            findViewById<FrameLayout>(R.id.fl_patient_list_more).visibility = View.GONE
            findViewById<ShapeTextView>(R.id.tv_tag_manage).visibility = View.VISIBLE
        }

        // Passes the button itself as the anchor view, together with tag and workroomId.
        findViewById<FrameLayout>(R.id.fl_patient_list_more).singleClick {
            PatientListUtilsHelper.click(
                this, findViewById(R.id.fl_patient_list_more), null,tag,workroomId
            )
        }

        //会员管理设置
        if(scene == Constants.scene_member_patient_list){
            findViewById<ShapeTextView>(R.id.tv_member_manage).visibility = View.VISIBLE
            //会员设置
            findViewById<ShapeTextView>(R.id.tv_member_manage).setOnClickListener {
                // Marks the tip as seen so later visits do not schedule it again, and closes the
                // popup if it is still open.
                SharePreUtils.getCommonShare(this).edit().putBoolean("showMemberManageTip"+Session.getInstance().getUserId(),true).apply()
                popupWindow?.dismiss()
                DsWebViewActivity.jump(this, GlobalUrl.HLT_H5_BASE_URL + "web/vip/doc/setting" + "?workroomId=$workroomId&workroomType=$workroomType", "会员服务", false)
            }

            // The preference key includes the user id, so each account sees the tip once.
            val showTip =  SharePreUtils.getCommonShare(this).getBoolean("showMemberManageTip"+Session.getInstance().getUserId(),false)
            if(!showTip){
                // Delayed by one second; onDestroy removes the runnable if it has not run yet.
                handler.postDelayed({
                    //延时
                    showPopWindow(findViewById<ShapeTextView>(R.id.tv_member_manage), "点击这里设置会员服务",30,0)
                },1000)
            }

        }else{
            findViewById<ShapeTextView>(R.id.tv_member_manage).visibility = View.GONE

        }


        findViewById<ShapeTextView>(R.id.tv_tag_manage).setOnClickListener{
            LabelManageActivity.start(this,""+workroomId,tag)
        }


        // A null or empty title is shown as empty text.
        findViewById<TitlebarView>(R.id.tbv).setTitle(if(TextUtils.isEmpty(titleText)) "" else titleText)
        findViewById<TitlebarView>(R.id.tbv).setOnViewClick(this)

        // A recreated activity reuses the fragment restored in the container instead of adding
        // another instance.
        saasnotifyselect = supportFragmentManager.findFragmentById(R.id.saas_container) as? SaasNotifySelectPatientFragment
        if (saasnotifyselect == null) {
            saasnotifyselect = SaasNotifySelectPatientFragment.newInstance(workroomId,workroomType,mIsFromMyHuanZhe, isDocTeam,isShowSelect,selectData,groupId,group,groupKey,scene, isTitleMore)
            supportFragmentManager.beginTransaction().add(R.id.saas_container, saasnotifyselect!!).commit()
        }
    }

    private var popupWindow: PopupWindow? = null

    /**
     * xoff 和 yoff 分别是水平偏移量和向下偏移量
     */
    private fun showPopWindow(view: View, content: String, xoff: Int = 0, yoff: Int = 0){
        // One PopupWindow is kept and reused, but a fresh content view is inflated on every call.
        if (popupWindow == null) {
            popupWindow = PopupWindow(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        val inflater = LayoutInflater.from(view.context)
        val contentView = inflater.inflate(R.layout.popup_tips_text, null)
        //对应控件

        val tv = contentView.findViewById<ShapeTextView>(R.id.tv_tip_text)
        tv.text = content
        tv.textSize = 14f
        popupWindow?.contentView = contentView
        // An empty ColorDrawable gives a transparent background, and a non-focusable popup leaves
        // key input, including back, with the activity.
        popupWindow?.setBackgroundDrawable(ColorDrawable())
        popupWindow?.isFocusable = false
        // Measuring with 0 for both specs means MeasureSpec.UNSPECIFIED, so measuredWidth is the
        // content's natural width before it is shown. The x offset then moves left by a quarter of
        // it: a width of 200 with xoff 30 gives -20.
        contentView.measure(0, 0)
        val width: Int = contentView.measuredWidth
        popupWindow?.showAsDropDown(view, xoff - width / 4, yoff);
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState);
        // The @Subscriber methods below receive events only between this call and the unregister
        // in onDestroy.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        // Clearing the handler stops a pending tip from showing on a destroyed activity, and
        // dismissing removes a popup window still attached to it.
        handler.removeCallbacksAndMessages(null)
        popupWindow?.dismiss()
        super.onDestroy();
        EventBus.getDefault().unregister(this)
    }

    /**
     * Any event posted with this tag closes the screen; the Boolean value is ignored.
     */
    @Subscriber(tag = "SaasNotifySelectPatientFragment.list.refresh")
    private fun sendNoticeSucess(flag : Boolean) {
        finish()
    }

    /**
     * Stores the posted flag and re-applies button visibility. When it is true, the more and tag
     * buttons stay as they are and member settings are hidden. Unlike initEventAndData, the more
     * button returns only when isTitleMore is set and workroomType is 6; otherwise tag management
     * shows.
     */
    @Subscriber(tag = "InterventionPatientNoticeReleaseActivity.cancel")
    private fun refresh(flag : Boolean) {
        isFromPatientNotice = flag
        if(!isFromPatientNotice){
            if(isTitleMore && (workroomType == 6)){
                findViewById<FrameLayout>(R.id.fl_patient_list_more).visibility = View.VISIBLE
                findViewById<ShapeTextView>(R.id.tv_tag_manage).visibility = View.GONE
            }else{
                findViewById<FrameLayout>(R.id.fl_patient_list_more).visibility = View.GONE
                findViewById<ShapeTextView>(R.id.tv_tag_manage).visibility = View.VISIBLE
            }
        }

        if(!isFromPatientNotice && (scene == Constants.scene_member_patient_list)){
            findViewById<ShapeTextView>(R.id.tv_member_manage).visibility = View.VISIBLE

        }else{
            findViewById<ShapeTextView>(R.id.tv_member_manage).visibility = View.GONE

        }
    }

    /**
     * With the flag set, reopens InterventionPatientNoticeReleaseActivity carrying the fields from
     * onNewIntent under the keys onNewIntent reads, so the selection survives the round trip;
     * otherwise the screen just closes.
     */
    override fun leftClick(){
        if(isFromPatientNotice){
            JumpHelper.jump(
                this@SaasNotifySelectPatientActivity,
                Intent(this,InterventionPatientNoticeReleaseActivity::class.java).apply {
                Log.d("ddddd","workroom_type"+workroomType)
                putExtra("workroom_type",workroomType)
                putExtra("type",sendType)
                putExtra("isFromPatientNotice", true)
                // Copies both lists into new ArrayLists before putting them as Serializable
                // extras.
                putExtra("commonAdapterList", ArrayList(commonAdapter) as Serializable)
                putExtra("exculedAdapterData", ArrayList(exculedAdapterData) as Serializable)
                putExtra("isAllSelected", isAllSelected)
                putExtra("mapRequest", mapRequest)
                putExtra("totalCountPerson", totalCountPerson)
            }
            , false)

        }else{
            finish()
        }
    }

    /**
     * The layout must provide saas_container, tbv, fl_patient_list_more, tv_tag_manage and
     * tv_member_manage, all looked up by id in this class.
     */
    override fun getLayout(): Int {
        return R.layout.activity_saas_notify_select_patient
    }

    override fun onListen() {
    }

    override fun rightClick() {
    }

    /**
     * Routes the system back key through leftClick without calling super, so back behaves exactly
     * like the title bar's left button.
     */
    override fun onBackPressed() {
        leftClick()
    }
}
