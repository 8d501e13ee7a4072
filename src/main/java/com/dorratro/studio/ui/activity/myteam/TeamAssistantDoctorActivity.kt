/*
 * Lets the user pick at most one assistant doctor from their workroom team and save that choice.
 * onListen loads the team info, keeps only accepted invitees other than the current user, marks
 * the current assistant and records its row index. Taps on rows then move or clear a single
 * selection, tracked together by selectIndex, chooseAssistDocId and each entry's is_manager flag.
 * Tapping the confirm view sends chooseAssistDocId; on success it posts an event and closes the
 * page.
 */
package com.dorratro.studio.ui.activity.myteam

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.listener.OnItemClickListener
import com.prinozo.util.ToastUtil
import com.jalravo.imcommon.R
import com.dorratro.doctor.activity.BaseNewActivity
import com.dorratro.doctor.entity.base.CommonReturn
import com.dorratro.doctor.application.Session
import com.dorratro.doctor.entity.user.WorkroomTeamInfoResponse
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.rx.RxActivityHelper
import com.dorratro.studio.ext.divider
import com.dorratro.studio.ext.vertical
import com.dorratro.studio.ui.activity.adapter.TeamAssistantDoctorAdapter

import kotlinx.android.synthetic.main.activity_team_assistant_doctor.*

import com.dorratro.studio.ext.lastItemClickTime
import com.dorratro.studio.ext.singleClick

import org.simple.eventbus.EventBus

/**
 * 选择助理医生页面
 */
class TeamAssistantDoctorActivity : BaseNewActivity() {
    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, TeamAssistantDoctorActivity::class.java))
        }
    }

    /**
     * Adapter position of the row whose is_manager is true, or -1 when no row is selected. It must
     * match the flags, because the click handler uses it to clear the old row.
     */
    var selectIndex = -1

    /**
     * 选择的助理医生id
     */
    var chooseAssistDocId = 0

    /**
     * 初始助理医生id
     */

    var initAssistDocId = 0
    private val assistantDoctorListAdapter by lazy {
        TeamAssistantDoctorAdapter()
    }

    override fun getLayout(): Int {
        return com.dorratro.doctor.R.layout.activity_team_assistant_doctor
    }

    override fun initEventAndData() {
        // Hides the back icon so the left text view is the only way to close the page.
        tbv.findViewById<View>(R.id.iv_left).visibility = View.GONE
        tbv.findViewById<TextView>(com.dorratro.doctor.R.id.tv_left).textSize = 17f
        tbv.findViewById<View>(com.dorratro.doctor.R.id.tv_left).singleClick {
            finish()
        }
        tv_assistant_name.singleClick {
            teamDocAssistantSet()

        }

        rcv_assistant_doctor_list.vertical()
        rcv_assistant_doctor_list.divider {
            setColor(Color.parseColor("#F3F3F3"))
            setDivider(1, true)
            setMargin(75, 20, true)
            setIncludeVisible(false)
            setEndVisible(false)
        }
        rcv_assistant_doctor_list.adapter = assistantDoctorListAdapter
        // The footer is inflated with the list as parent but not attached (false); the adapter
        // places it below the rows.
        assistantDoctorListAdapter.addFooterView(LayoutInflater.from(this).inflate(com.dorratro.doctor.R.layout.view_team_assistant_doctor_text,rcv_assistant_doctor_list, false))
        assistantDoctorListAdapter.setOnItemClickListener(
            OnItemClickListener { _, _, position ->
                if (System.currentTimeMillis() - lastItemClickTime > 800) { //判断是否大于800毫秒的点击间隔，不是不予响应
                    // The time is stored before the selection changes, so any tap within 800 ms of
                    // an accepted one is ignored.
                    lastItemClickTime = System.currentTimeMillis()
                    if(selectIndex != -1){
                        // Tapping the selected row again clears the selection and sets the id to
                        // 0. If initAssistDocId is 12, confirm stays enabled, so the user can save
                        // 0 and remove the current assistant.
                        if(selectIndex == position){
                            selectIndex = -1
                            assistantDoctorListAdapter.data[position].is_manager = false
                            chooseAssistDocId  = 0
                        }else{
                            // The old row's flag is cleared through selectIndex before the index
                            // moves, so only one row is flagged at a time.
                            assistantDoctorListAdapter.data[selectIndex].is_manager = false
                            selectIndex = position
                            assistantDoctorListAdapter.data[position].is_manager = true
                            chooseAssistDocId = assistantDoctorListAdapter.data[position].doc_id

                        }
                    }else {
                        selectIndex = position
                        assistantDoctorListAdapter.data[position].is_manager = true
                        chooseAssistDocId = assistantDoctorListAdapter.data[position].doc_id
                    }
                    // Refreshes every row, because one tap can change two rows.
                    assistantDoctorListAdapter.notifyDataSetChanged()
                    updateConfirmButton()
                }
            })
    }

    override fun onListen() {
        workroomTeamInfoSuccess()
    }

    private fun updateConfirmButton() {
        // Confirm is disabled only when there was no assistant and none is chosen. For example,
        // initial 0 with chosen 7 is enabled, and initial 5 with chosen 0 is enabled.
        if (initAssistDocId == 0 && chooseAssistDocId == 0) {
            tv_assistant_name.isEnabled = false
        } else {
            tv_assistant_name.isEnabled = true
        }
    }

    private fun workroomTeamInfoSuccess() {
        fromNetwork.workroomTeamInfo()
            .compose(RxActivityHelper<WorkroomTeamInfoResponse>().ioMain(this, false))
            .subscribe(object : MySubscribe<WorkroomTeamInfoResponse>(this, false) {
                override fun success(workroomTeamInfoResponse: WorkroomTeamInfoResponse) {
                    workroomTeamInfoResponse.data?.apply {
                        initAssistDocId = assistant_doc.doc_id
                        // Both ids start equal, so an existing assistant enables confirm straight
                        // away.
                        chooseAssistDocId = assistant_doc.doc_id

                        // Despite its name, this holds the filtered entries, and it becomes the
                        // adapter's data.
                        val position = ArrayList<WorkroomTeamInfoResponse.DataDTO.InviteListDTO>()
                        invite_list.forEach { dto ->
                            //过滤未同意的
                            if (dto.status == 1) {
                                //去除自己
                                if ((dto.doc_id.toString() + "") != Session.getInstance().userId) {
                                    // Only entries with status 1 whose doc_id, as text, differs
                                    // from the session user id reach this line.
                                    position.add(dto)
                                    if (dto.doc_id == initAssistDocId) {
                                        dto.is_manager = true;
                                    } else {
                                        dto.is_manager = false;
                                    }
                                }
                            }

                        }
                        // Indices here match adapter positions because this same list is passed to
                        // setNewInstance. If no entry is flagged, selectIndex keeps its earlier
                        // value.
                        position.forEachIndexed { index, dto ->
                            if(dto.is_manager){
                                selectIndex = index
                            }
                        }

                        updateConfirmButton()
                        assistantDoctorListAdapter.setNewInstance(position)
                    }
                }

            })
    }
    /**
     * 设置我的助理医生
     */
    private fun teamDocAssistantSet() {
        // Sends the chosen id, which is 0 after the user deselects.
        fromNetwork.workroomTeamDocAssistantSet(chooseAssistDocId)
            .compose(RxActivityHelper<CommonReturn>().ioMain(this, false))
            .subscribe(object : MySubscribe<CommonReturn>(this, false) {
                override fun success(t: CommonReturn) {
                    ToastUtil.showCommonToast("设置成功")
                    //通知我的团队页面是否更新了数据
                    EventBus.getDefault()
                        .post(true, "SettingMyTeamNameActivity.set-team-info");
                    // The page closes only after a successful save.
                    finish()
                }

                // On failure the page stays open and keeps the current selection, so the user can
                // retry.
                override fun onError(e: Throwable?) {
                    ToastUtil.showCommonToast("设置失败，请稍后重试")
                }


            })

    }

}
