package com.dorratro.studio.ui.activity.nofityannouncement.fragment

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import com.alibaba.fastjson.JSON
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.hjq.shape.view.ShapeButton
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationInfo
import com.tencent.qcloud.tuikit.tuiconversation.classicui.util.TUIConversationUtils
import com.tencent.qcloud.tuikit.tuisearch.bean.MessageInfo
import com.prinozo.util.ToastUtil
import com.dorratro.doctor.R
import com.dorratro.doctor.entity.MessageJumpEvent
import com.dorratro.doctor.fragment.BaseNewFragment
import com.dorratro.doctor.network.AdaptCallBackSubscriber
import com.dorratro.doctor.network.HltNetworkUtil
import com.dorratro.doctor.rx.RxFragmentHelper
import com.dorratro.studio.model.NoticeScopeInfo
import com.dorratro.studio.model.PatientTabConfig
import com.dorratro.studio.model.StudioPatientListDetailReturn
import com.dorratro.studio.model.StudioPatientListReturn
import com.dorratro.studio.model.notice.RequestNoticeAllSelectId
import com.dorratro.studio.ui.activity.servicegroup.ServiceGroupType
import com.dorratro.studio.ui.view.dialog.ServiceGroupSelectionDialog
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber
import rx.subscriptions.CompositeSubscription

class SaasNotifySelectPatientFragment : BaseNewFragment(), OnLoadMoreListener,OnRefreshListener {
    internal lateinit var config: PatientTabConfig.DataBean
    internal var isAllSelected: Boolean = false



    companion object{
        /**
         * This is companion-level state, so the most recent newInstance call sets it for every
         * instance.
         */
        var mIsFromMyHuanZhe = false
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
    internal fun getWorkroom_id():Int{
        return arguments?.getInt("workroom_id")?:0
    }
    private var isFromPatientNotice = false
    private fun getScene():String{
        return arguments?.getString("scene")?:""
    }
    private fun getGroupKey():String{
        return arguments?.getString("groupKey")?:""
    }

    internal fun getSelectData(): NoticeScopeInfo.DataBean.ScopeBean.SelectOptionsBean? {
        return arguments?.getSerializable("data") as? NoticeScopeInfo.DataBean.ScopeBean.SelectOptionsBean
    }

    private fun patientSearchConfigWithScene() {
        fromNetworks.patientSearchConfigWithScene(config.workroom_id,getScene(),getGroupKey())
            .compose(RxFragmentHelper<Any>().ioMain(activity, this, false))
            .subscribe(object : AdaptCallBackSubscriber<Any?>(activity) {
                override fun success(`object`: Any?) {
                }
            })
    }
    /**
     * Receives the release screen's cancel event. A false flag brings the cancel button back into
     * view.
     */
    @Subscriber(tag = "InterventionPatientNoticeReleaseActivity.cancel")
    private fun refresh(flag: Boolean) {
        isFromPatientNotice = flag
        if (!flag) {
            requireView().findViewById<ShapeButton>(R.id.csb_cancel).visibility = View.VISIBLE
        }
    }

    /**
     * Ids are stored as strings, so the user id is compared in its string form.
     */
    fun containsSelectUserValue(selecteds:List<NoticeScopeInfo.DataBean.ScopeBean.SelectOptionsBean.SelectBean>, user_id:Int):Boolean{

        selecteds.forEach {
            if(it.id == user_id.toString()){
                return true
            }
        }
        return false
    }
    private var mapRequestFilter: MutableMap<String, Any>? = null

    fun initSelectDataDefaultData() {
        if (getSelectData() != null) {
            Log.d("dddd","${getSelectData()!!.type}")
            Log.d("dddd","${getSelectData()!!.selected}")
            // The scope counts as all-selected if either its type or its all-type is "user_all".
            isAllSelected = if(getSelectData()!!.type.equals("user_all") || getSelectData()!!.getAllType().equals("user_all")){
                true
            } else false
            requireView().findViewById<ImageView>(R.id.iv_all)?.apply {
                setImageResource(if (isAllSelected) R.mipmap.warning_hook_selected else R.mipmap.group_invite_unselected)
            }
            // Only an all-selected scope carries the encoded exclude list and filter, so the
            // remaining steps are skipped for a partial selection.
            if (!isAllSelected) {
                return
            }
            if(getSelectData()!!.selected.size > 0){
                if(!TextUtils.isEmpty(getSelectData()!!.selected[0].id)){
                    // When everything is selected, the first selected entry's id is not a user id.
                    // It carries a JSON request holding the excluded user ids and the filter that
                    // produced the full selection.
                    val requestSearch=Gson().fromJson(getSelectData()!!.selected[0].id, RequestNoticeAllSelectId::class.java)
                    getSelectData()!!.UnSelected.addAll(requestSearch.exclude_user_ids)
                    var map = JSON.parseObject(requestSearch.filter.toJSONString(), MutableMap::class.java)
                    // Null and blank filter values are dropped here, so a restored filter never
                    // sends empty parameters.
                    map.values.removeAll { it == null || it.toString().isEmpty() }
                    mapRequestFilter = map as MutableMap<String, Any>?
                    mapRequestFilter?.let {
                        for (entry in it.entries) {
                            // Only the keywords filter is echoed back into the search box, and
                            // keyWork mirrors it so later searches reuse the restored text.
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
        // Expects a comma-separated list of integers; any non-numeric element makes toInt throw
        // NumberFormatException before the size check runs.
        val numbers = input.split(",").map { it.toInt() }
        // Fewer than four elements cannot fill the first slot, the last two slots and at least one
        // selected entry, so such input is rejected.
        if (numbers.size < 4) {
            throw IllegalArgumentException("Input string must contain at least 4 elements")
        }

        val abnormal = listOf(numbers[0])
        // Everything between the first element and the last two is the selected group list. With
        // input "1,5,6,7,0,1" this gives abnormal [1], selected [5,6,7], flag [0] and the last
        // list [1]. With exactly four elements the selected list holds one entry.
        val selected = numbers.subList(1, numbers.size - 2)
        val flag = listOf(numbers[numbers.size - 2])
        val searchHouseKeepingPlans = listOf(numbers[numbers.size - 1])

        return listOf(abnormal, selected, flag, searchHouseKeepingPlans)
    }
    private var keyWork: String? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_saas_notify_select_patient
    }
    private var isShowSelect = false
    private val disposables = CompositeSubscription()

    override fun onDestroyView() {
        // Clearing on view destruction stops pending subscriptions from touching a view that no
        // longer exists.
        super.onDestroyView()
        disposables.clear()
    }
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
                    // With no group types returned, the team-size check runs first. The dialog is
                    // shown only if the response has a count and the total stays under the limit.
                    if (groupTypes!!.isNullOrEmpty()){
                        workroomTeamInfoSuccess(item,groupTypes!!)
                        return
                    }
                    showGroupTypeSelectionDialog(item,groupTypes)
                }
            })
    }


    private var hltFromNetwork: HltNetworkUtil.FromNetwork? = null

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
                    val jsonObject = Gson().fromJson(`object`.toString(), JsonObject::class.java)
                    if (jsonObject.has("count")) {
                        val count = jsonObject.get("count")
                        // The size already recorded by TUIConversationUtils plus the team count
                        // returned by the server must stay below 100. For example, 90 plus 10
                        // gives 100, which is rejected.
                        val create = TUIConversationUtils.getCurrentGroupSize() + count.asInt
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
            // The callback captures dialog through the var, so it refers to the instance assigned
            // here when confirm is pressed. The dialog is dismissed only after the create call
            // succeeds.
            dialog = ServiceGroupSelectionDialog(requireActivity(), groupTypes, item, "") { selectedType,create_date ->
                // 处理确认按钮回调
                imGroupCreate(dialog,item,selectedType,create_date)
            }
            dialog.show()
            Log.d("Dialog", "对话框已调用show()")
        }catch (e:Exception){
            Log.e("Dialog", "显示对话框失败", e)
            ToastUtil.showCommonToast("显示对话框失败: ${e.message}")
        }

    }

    private fun imGroupCreate(selected: ServiceGroupSelectionDialog?, item: StudioPatientListReturn.DataBean.ItemsBean, groupType: ServiceGroupType,create_date:String?) {
        val requestBody = JsonObject().apply {
            addProperty("workroom_id", getWorkroom_id())
            addProperty("user_id", item.getUser_id())
            addProperty("type_id", groupType.getId())
            addProperty("create_date", create_date)
            // group_id is always sent as an empty string for a new group.
            addProperty("group_id", "")
            addProperty("enable_ai_health_manager", groupType.getEnableAiHealthManager())
            addProperty(
                "auto_generate_ai_weight_management_plan",
                groupType.getAutoGenerateAiWeightManagementPlan()
            )
            // The reviewer id is sent only when automatic plan generation is enabled, which the
            // code marks with the value 1.
            if (groupType.getAutoGenerateAiWeightManagementPlan() == 1) {
                addProperty(
                    "weight_management_plan_reviewer_id",
                    groupType.getWeightManagementPlanReviewer()
                )
            }
        }
        hltFromNetwork!!.imGroupCreate2(requestBody)
            .compose(RxFragmentHelper<Any?>().ioMain(mActivity as Context, this, false))
            .subscribe(object : AdaptCallBackSubscriber<StudioPatientListDetailReturn.DataBean?>(mActivity) {

                override fun success(`object`: StudioPatientListDetailReturn.DataBean?) {
                    // 关闭对话框
                    selected?.dismiss()
                }

            })
    }

    internal fun openServiceGroup(item: StudioPatientListReturn.DataBean.ItemsBean) {
        // Without a group id there is nothing to open. The server's delay message, if present, is
        // shown in place of the generic notice.
        if (item.group_id.isNullOrEmpty()) {
            if (TextUtils.isEmpty(item.delay_create_group_msg)) {
                ToastUtil.showCommonToast("群组ID为空")
            } else {
                ToastUtil.showCommonToast(item.delay_create_group_msg)
            }
            return
        }
        // Non-members are not let into the chat. A toast appears only when the server supplies a
        // message.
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
        // Posted after the chat starts so the host can switch to the conversation tab.
        EventBus.getDefault().post(MessageJumpEvent(getString(R.string.title_conversation)))
    }

}
