/*
 * Edits one service group type through picker screens, then saves or deletes it over
 * HltNetworkUtil. initEventAndData copies the editable values from the passed type. Activity
 * results and EventBus events then change them, and updateViews shows them after each change. save
 * checks the values, builds a JSON body and calls update or create depending on whether a type was
 * passed; delete sends only the id. Both hand the response to RefreshSubscriber. The EventBus
 * register in initEventAndData is paired with the unregister in onDestroy.
 */
package com.dorratro.studio.ui.activity.servicegroup

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.prinozo.util.ToastUtil
import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseNewActivity
import com.dorratro.doctor.entity.base.CommonReturn
import com.dorratro.doctor.entity.user.WorkroomTeamInfoResponse
import com.dorratro.doctor.network.HltNetworkUtil
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.rx.RxActivityHelper
import com.dorratro.studio.ui.activity.servicegroup.yz.DoctorAssistantDoctorActivity

import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

import com.dorratro.studio.ext.singleClick

/**
 * 服务组设置: creates a service group type, or edits or deletes the one passed in. The name and
 * the days are typed in ModifyGroupTypeNameActivity, the default members picked in
 * ServiceGroupPeopleActivity and the assistant doctor in DoctorAssistantDoctorActivity; a saved
 * or deleted type posts "ServiceGroupSettingActivity.refresh" so ServiceGroupActivity reloads.
 */
class ServiceGroupSettingActivity : BaseNewActivity() {

    companion object {
        private const val EXTRA_IS_EXCLUSIVE = "is_exclusive"
        private const val EXTRA_SERVICE_GROUP_TYPE = "service_group_type"
        /**
         * Request codes for the name and days screens; onActivityResult tells their results apart
         * only by these codes.
         */
        private const val REQUEST_NAME = 1
        private const val REQUEST_DAYS = 2

        /**
         * @param isExclusive 专属服务 ("exclusive_ser" type)
         * @param serviceGroupType the type to edit; null creates a new one
         */
        fun start(context: Context, isExclusive: Boolean, serviceGroupType: ServiceGroupType? = null) {
            val intent = Intent(context, ServiceGroupSettingActivity::class.java)
            intent.putExtra(EXTRA_IS_EXCLUSIVE, isExclusive)
            if (serviceGroupType != null) {
                // The type travels as a Serializable extra and is read back with
                // getSerializableExtra.
                intent.putExtra(EXTRA_SERVICE_GROUP_TYPE, serviceGroupType)
            }
            context.startActivity(intent)
        }
    }

    private val serviceGroupType: ServiceGroupType? by lazy {
        intent.getSerializableExtra(EXTRA_SERVICE_GROUP_TYPE) as ServiceGroupType?
    }
    private val isExclusive: Boolean by lazy { intent.getBooleanExtra(EXTRA_IS_EXCLUSIVE, false) }
    /**
     * Created in initEventAndData; save and delete reach it through !!, so they depend on that
     * step having run first.
     */
    private var hltFromNetwork: HltNetworkUtil.FromNetwork? = null

    private var typeName = ""
    /**
     * 0 stands for no days set: updateViews shows nothing and save refuses the value.
     */
    private var maxDay = 0
    private var defaultMembers: List<MemberBean> = emptyList()
    /**
     * 0 means no assistant; updateViews then shows no name even when docAssistName is set.
     */
    private var docAssistId = 0
    private var docAssistName: String? = null

    override fun getLayout(): Int = R.layout.activity_service_group_setting

    override fun initEventAndData() {
        hltFromNetwork = HltNetworkUtil.getRetrofit().create(HltNetworkUtil.FromNetwork::class.java)
        EventBus.getDefault().register(this)
        serviceGroupType?.let {
            typeName = it.typeName
            maxDay = it.maxDay
            // A null member list becomes empty, so the later joins and maps need no null checks.
            defaultMembers = it.defaultMembers ?: emptyList()
            docAssistId = it.docAssistId
            docAssistName = it.docAssistName
        }
        findViewById<com.dorratro.doctor.view.TitlebarView>(R.id.tbv)
            .setTitle(if (serviceGroupType == null) "新建服务组" else "服务组设置")
        // Only an existing type can be deleted.
        findViewById<View>(R.id.tv_delete).visibility =
            if (serviceGroupType == null) View.GONE else View.VISIBLE
        updateViews()
    }

    override fun onListen() {
        findViewById<View>(R.id.tbv).findViewById<View>(R.id.iv_left).singleClick { finish() }
        findViewById<View>(R.id.ll_group_type_name).singleClick {
            ModifyGroupTypeNameActivity.start(this, typeName, serviceGroupType, REQUEST_NAME)
        }
        findViewById<View>(R.id.ll_max_day).singleClick {
            // maxDay 0 opens the screen with empty text rather than "0".
            ModifyGroupTypeNameActivity.start(
                this, if (maxDay > 0) maxDay.toString() else "", serviceGroupType, REQUEST_DAYS, true
            )
        }
        findViewById<View>(R.id.ll_default_members).singleClick {
            val intent = Intent(this, ServiceGroupPeopleActivity::class.java)
            // Wrapped in an ArrayList so it can go into the intent as a Serializable list; the
            // chosen members come back through the ServiceGroupPeopleActivity.people event, not as
            // an activity result.
            intent.putExtra("data", ArrayList(defaultMembers))
            startActivity(intent)
        }
        findViewById<View>(R.id.ll_assistant).singleClick {
            DoctorAssistantDoctorActivity.start(this, docAssistId)
        }
        findViewById<View>(R.id.tv_save).singleClick { save() }
        findViewById<View>(R.id.tv_delete).singleClick { delete() }
    }

    private fun updateViews() {
        findViewById<TextView>(R.id.tv_group_type_name).text = typeName
        findViewById<TextView>(R.id.tv_max_day).text = if (maxDay > 0) "${maxDay}天" else ""
        findViewById<TextView>(R.id.tv_default_members).text =
            defaultMembers.joinToString("、") { it.docName }
        findViewById<TextView>(R.id.tv_assistant).text =
            if (docAssistId != 0) docAssistName ?: "" else ""
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled screen, or one that returned no data, leaves the values unchanged.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return
        }
        // Both screens return their text under the same key; the request code decides which field
        // it fills.
        val value = data.getStringExtra(ModifyGroupTypeNameActivity.RESULT_GROUP_TYPE_NAME) ?: return
        when (requestCode) {
            REQUEST_NAME -> typeName = value
            // ModifyGroupTypeNameActivity has checked the days are 1..365.
            REQUEST_DAYS -> maxDay = value.toInt()
        }
        updateViews()
    }

    /** The members checked in ServiceGroupPeopleActivity replace the default members. */
    @Subscriber(tag = "ServiceGroupPeopleActivity.people")
    fun onMembersSelected(members: List<WorkroomTeamInfoResponse.DataDTO.InviteListDTO>) {
        // Only doc_id, name, career_name and photo are carried over, with null text turned into
        // empty strings; the remaining MemberBean fields get 0 and "".
        defaultMembers = members.map {
            MemberBean(it.doc_id, it.name ?: "", 0, it.career_name ?: "", it.photo ?: "", "")
        }
        updateViews()
    }

    /** DoctorAssistantDoctorActivity posts an empty member (doc_id 0) when none is checked. */
    @Subscriber(tag = "DoctorAssistantDoctorActivity.member")
    fun onAssistantSelected(member: WorkroomTeamInfoResponse.DataDTO.InviteListDTO) {
        // doc_id 0 clears the assistant, since updateViews then shows nothing.
        docAssistId = member.doc_id
        docAssistName = member.name
        updateViews()
    }

    private fun save() {
        if (typeName.isBlank()) {
            ToastUtil.showCommonToast("请输入群类型名称")
            return
        }
        if (maxDay <= 0) {
            ToastUtil.showCommonToast("请输入天数")
            return
        }
        val body = JsonObject()
        val old = serviceGroupType
        // Example: an edited type sends its id, hospId, deptId, docId, groupType and status plus
        // the edited fields. A new exclusive type sends groupType "exclusive_ser", and a new plain
        // type sends no groupType at all.
        if (old != null) {
            // An update sends the whole type back, as ServiceGroupActivity's switch does.
            body.addProperty("id", old.id)
            body.addProperty("hospId", old.hospId)
            body.addProperty("deptId", old.deptId)
            body.addProperty("docId", old.docId)
            body.addProperty("groupType", old.groupType)
            body.addProperty("status", old.status)
        } else if (isExclusive) {
            body.addProperty("groupType", "exclusive_ser")
        }
        body.addProperty("typeName", typeName)
        body.addProperty("maxDay", maxDay)
        // When no assistant is chosen, 0 is sent as it is.
        body.addProperty("docAssistId", docAssistId)
        val members = JsonArray()
        // Only the doctor ids are sent, in the same order they are shown.
        defaultMembers.forEach { members.add(it.docId) }
        body.add("defaultMembers", members)

        // Whether a type was passed in is all that decides between update and create.
        val request = if (old != null) hltFromNetwork!!.updateServiceGroupStatus(body)
        else hltFromNetwork!!.createServiceGroupType(body)
        request.compose(RxActivityHelper<CommonReturn>().ioMain(this, true))
            .subscribe(RefreshSubscriber())
    }

    private fun delete() {
        // Without a passed type there is nothing to delete; the delete row is hidden in that case
        // anyway.
        val old = serviceGroupType ?: return
        val body = JsonObject()
        body.addProperty("id", old.id)
        hltFromNetwork!!.deleteServiceGroupType(body)
            .compose(RxActivityHelper<CommonReturn>().ioMain(this, true))
            .subscribe(RefreshSubscriber())
    }

    /** A saved or deleted type makes the list reload, and this screen closes. */
    private inner class RefreshSubscriber : MySubscribe<CommonReturn>(this, true) {
        /**
         * The refresh is posted and the screen closes only on success, so on any other outcome the
         * entered values stay on screen.
         */
        override fun success(t: CommonReturn) {
            EventBus.getDefault().post(true, "ServiceGroupSettingActivity.refresh")
            finish()
        }
    }

    override fun onDestroy() {
        // Pairs with the register in initEventAndData, so the two subscriber methods stop
        // receiving events once the screen is destroyed.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
