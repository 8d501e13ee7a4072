/*
 * Displays the current team, its name, its assistant doctor and its invited doctors, all filled in
 * from one team-info request. workroomTeamInfo runs once at the end of onListen, and again each
 * time an EventBus post with the name-settings tag arrives. Each response updates the views and
 * the adapter, and stores invitedDocList. The assistant-setting button reads invitedDocList, so it
 * only acts after a response has stored it. The EventBus registration made in initEventAndData is
 * removed in onDestroy.
 */
package com.dorratro.studio.ui.activity.myteam

import android.widget.LinearLayout
import android.widget.TextView
import android.text.TextUtils

import androidx.recyclerview.widget.RecyclerView

import com.hjq.shape.layout.ShapeRelativeLayout
import com.hjq.shape.view.ShapeTextView
import com.prinozo.util.ToastUtil
import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseNewActivity
import com.dorratro.doctor.application.Session
import com.dorratro.doctor.entity.user.WorkroomTeamInfoResponse
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.rx.RxActivityHelper
import com.dorratro.doctor.utils.JumpHelper
import com.dorratro.studio.adapter.MyTeamInviteListAdapter
import com.dorratro.studio.ext.vertical

import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

import com.dorratro.studio.ext.singleClick
import com.dorratro.studio.ext.singleOnItemClick

/**
 *desc: 我的团队界面
 */
class MyTeamActivity : BaseNewActivity() {
    override fun getLayout() = R.layout.activity_my_team
    /**
     * Holds the invite list from the latest successful response and stays null until the first one
     * arrives.
     */
    var invitedDocList: List<WorkroomTeamInfoResponse.DataDTO.InviteListDTO>? = null
    val myTeamInviteListAdapter by lazy {
        MyTeamInviteListAdapter()
    }

    override fun initEventAndData() {
        EventBus.getDefault().register(this)
    }

    override fun onListen() {
        findViewById<RecyclerView>(R.id.rcv_invite_list).vertical()
        findViewById<RecyclerView>(R.id.rcv_invite_list).adapter = myTeamInviteListAdapter

        // Opens the member's detail screen, passing the doc_id of the tapped row as a string.
        myTeamInviteListAdapter.singleOnItemClick { _, _, position ->
            CooperationTeamPersonInfoActivity.start(
                this@MyTeamActivity,
                "${myTeamInviteListAdapter.data[position].doc_id}"
            )
        }

        findViewById<ShapeRelativeLayout>(R.id.rl_my_team_name).singleClick {
            JumpHelper.jump(this@MyTeamActivity, SettingMyTeamNameActivity::class.java, false)
        }
        findViewById<ShapeTextView>(R.id.tv_add_my_team_person).singleClick {
            JumpHelper.jump(this@MyTeamActivity, SearchTeamPersonActivity::class.java, false)
        }
        // Opens the assistant screen only if some other member has status 1. For example, a list
        // with the current user at status 1 and another doctor at status 0 shows the toast, but if
        // that other doctor has status 1 the screen opens. If the list is still null, the tap does
        // nothing and no toast is shown.
        findViewById<LinearLayout>(R.id.ll_set_doctor_assist).singleClick {
            if (invitedDocList != null) {
                // return@forEach skips to the next entry. The first entry that passes both checks
                // opens the screen, and return@singleClick then leaves the whole handler, so the
                // toast is skipped.
                invitedDocList!!.forEach {
                    // The doc_id is turned into a string so it can be compared with the session's
                    // userId, which skips the current user.
                    if ("" + it.doc_id == Session.getInstance().userId) {
                        return@forEach
                    }
                    if (it.status != 1) {
                        return@forEach
                    }
                    TeamAssistantDoctorActivity.start(this@MyTeamActivity)
                    return@singleClick
                }
                ToastUtil.showCommonToast("请先邀请其他成员")
            }
        }
        // Runs after all handlers are attached, so the list and views are blank until this
        // response arrives.
        workroomTeamInfo()
    }

    private fun workroomTeamInfo() {
        fromNetwork.workroomTeamInfo()
            .compose(RxActivityHelper<WorkroomTeamInfoResponse>().ioMain(this@MyTeamActivity, false))
            .subscribe(object : MySubscribe<WorkroomTeamInfoResponse>(
                this@MyTeamActivity,
                false
            ) {
                override fun success(workroomTeamInfoResponse: WorkroomTeamInfoResponse) {
                    val data = workroomTeamInfoResponse.data

                    // If data is null, the views, the adapter and invitedDocList all keep their
                    // previous values.
                    if (data != null) {
                        findViewById<TextView>(R.id.tv_team_name).text = data.team_name
                        // TextUtils.isEmpty is true for both null and empty names, and in either
                        // case the placeholder text is shown.
                        if (TextUtils.isEmpty(data.assistant_doc.doc_name)) {
                            findViewById<TextView>(R.id.tv_doctor_assist_name).text = "未设置"
                        } else {
                            findViewById<TextView>(R.id.tv_doctor_assist_name).text =
                                data.assistant_doc.doc_name
                        }
                        // The same list is stored for the assistant check and given to the
                        // adapter, so both always reflect the same response.
                        invitedDocList = data.invite_list
                        myTeamInviteListAdapter.setNewInstance(data.invite_list)
                    }
                }
            })
    }

    /**
     * The Boolean payload is ignored; any post with this tag reloads the team info from the
     * server.
     */
    @Subscriber(tag = "SettingMyTeamNameActivity.set-team-info")
    fun getRefreshData(refresh: Boolean) {
        workroomTeamInfo()
    }

    override fun onDestroy() {
        // Unregistering before super.onDestroy stops refresh events from reaching this activity
        // after it is destroyed.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
