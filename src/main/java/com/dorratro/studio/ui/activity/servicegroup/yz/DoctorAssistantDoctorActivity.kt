/*
 * Lets the doctor pick one team member as assistant doctor and hands the choice back over
 * EventBus. start passes the currently assigned id. onListen fetches the workroom team, drops
 * managers and status-0 members, pre-checks the entry matching that id and fills the adapter.
 * Tapping a row toggles it and unchecks all other rows, so at most one row is checked. The confirm
 * view posts the checked entry, or an empty one, under the tag
 * "DoctorAssistantDoctorActivity.member" and then closes.
 */
package com.dorratro.studio.ui.activity.servicegroup.yz

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseNewActivity
import com.dorratro.doctor.entity.user.WorkroomTeamInfoResponse
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.rx.RxActivityHelper
import com.dorratro.studio.ext.divider
import com.dorratro.studio.ext.vertical

import kotlinx.android.synthetic.main.activity_team_assistant_doctor.*

import org.simple.eventbus.EventBus

import com.dorratro.studio.ext.lastItemClickTime
import com.dorratro.studio.ext.singleClick

class DoctorAssistantDoctorActivity : BaseNewActivity() {
    /**
     * Doc id of the checked entry, with 0 meaning none. It is seeded from the intent extra each
     * time the team list loads and updated by row taps.
     */
    private var chooseDocId = 0
    private val assistantDoctorListAdapter by lazy { AssistantDoctorAdapter() }
    companion object {
        private const val ASSISTANTDOCTORID = "assistant_doctor_id"
        /**
         * @param context
         * @param docId  助理医生id
         */
        fun start(context: Context, docId: Int?) {
            val intent = Intent(context, DoctorAssistantDoctorActivity::class.java)
                .putExtra(ASSISTANTDOCTORID, docId)
            context.startActivity(intent)
        }
    }
    /**
     * Lazy so the intent is read only once the activity has it; it is 0 when the extra is missing
     * or holds null.
     */
    private val chooseAssistDocId by lazy { intent.getIntExtra(ASSISTANTDOCTORID, 0) }
    override fun getLayout(): Int {
        return R.layout.activity_team_assistant_doctor
    }
    override fun initEventAndData() {
        // Paired with the unregister in onDestroy, so the bus does not keep this instance after
        // the screen is gone.
        EventBus.getDefault().register(this)
        // The toolbar's icon back button is hidden, and its left text view, set to 17sp, becomes
        // the close action.
        tbv.findViewById<View>(com.jalravo.imcommon.R.id.iv_left).visibility = View.GONE
        tbv.findViewById<TextView>(R.id.tv_left).textSize = 17f
        tbv.findViewById<View>(R.id.tv_left).singleClick { finish() }
        tv_assistant_name.singleClick {
            // With an empty list or no checked row this is a fresh empty InviteListDTO, so the
            // posted value is never null.
            val assistantMember = assistantDocId
            EventBus.getDefault().post(
                assistantMember,
                "DoctorAssistantDoctorActivity.member"
            )
            finish()
        }
        rcv_assistant_doctor_list.vertical()
        rcv_assistant_doctor_list.divider {
            this.color = Color.parseColor("#F3F3F3")
            setDivider(1, true)
            setMargin(75, 20, true)
            includeVisible = false
            endVisible = false
        }
        rcv_assistant_doctor_list.adapter = assistantDoctorListAdapter
        // Inflated with attachToRoot false so that the adapter, not the RecyclerView, adds the
        // footer.
        assistantDoctorListAdapter.addFooterView(LayoutInflater.from(this).inflate(R.layout.view_team_assistant_doctor_text, rcv_assistant_doctor_list, false))
        assistantDoctorListAdapter.setOnItemClickListener { adapter, view, position ->
            val clickTime = System.currentTimeMillis()
            // Taps within 800 ms of the last accepted tap are ignored.
            if (clickTime - lastItemClickTime > 800) {
                lastItemClickTime = clickTime
                // Single-choice toggle: with rows A, B and C and B checked, tapping B unchecks it
                // and sets chooseDocId to 0. Tapping C checks C, unchecks A and B, and sets
                // chooseDocId to C's doc_id.
                for (i in 0 until assistantDoctorListAdapter.data.size) {
                    if (i == position) {
                        if (assistantDoctorListAdapter.data[i].isChecked) {
                            assistantDoctorListAdapter.data[i].isChecked = false
                            chooseDocId = 0
                        } else {
                            assistantDoctorListAdapter.data[i].isChecked = true
                            chooseDocId = assistantDoctorListAdapter.data[i].doc_id
                        }
                    } else {
                        assistantDoctorListAdapter.data[i].isChecked = false
                    }
                }
                // Full refresh, because any row's radio button may have changed.
                assistantDoctorListAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Each onListen call fetches the team again and replaces the list.
     */
    override fun onListen() {
        workroomTeamInfoSuccess()
    }

    private fun updateConfirmButton() {
        if (chooseDocId != 0) {
            tv_assistant_name.isEnabled = true
        } else {
            tv_assistant_name.isEnabled = false
        }
    }
    private fun workroomTeamInfoSuccess() {
        fromNetwork.workroomTeamInfo()
            .compose(RxActivityHelper<WorkroomTeamInfoResponse>().ioMain(this, false))
            .subscribe(object : MySubscribe<WorkroomTeamInfoResponse>(this, false) {
                override fun success(workroomTeamInfoResponse: WorkroomTeamInfoResponse) {
                    val data = workroomTeamInfoResponse.data ?: return
                    // Reset to the intent's id on every load, which drops any selection made by
                    // tapping before the reload.
                    chooseDocId = chooseAssistDocId
                    val inviteListTemp: MutableList<WorkroomTeamInfoResponse.DataDTO.InviteListDTO>
                    inviteListTemp = data.invite_list
                    // Managers and members with status 0 are not selectable as assistants
                    val list: MutableList<WorkroomTeamInfoResponse.DataDTO.InviteListDTO> = ArrayList()
                    for (inviteListDTO in inviteListTemp) {
                        if (inviteListDTO.isIs_manager || inviteListDTO.status == 0) {

                        } else {
                            list.add(inviteListDTO)
                        }
                    }
                    // The filtered list replaces the response's own list, so the preselection loop
                    // and the adapter see only selectable members.
                    data.invite_list = list
                    // If the preselected id is not among the filtered members, no row is checked,
                    // yet chooseDocId still holds that id.
                    if (chooseDocId != 0) {
                        for (inviteListDTO in data.invite_list) {
                            if (chooseDocId == inviteListDTO.doc_id) {
                                inviteListDTO.isChecked = true
                                chooseDocId = inviteListDTO.doc_id
                            }
                        }
                    }

                    // The adapter takes this list as its data, so later tap changes to isChecked
                    // act on these same entry objects.
                    assistantDoctorListAdapter.setNewInstance(data.invite_list)

                }
            })
    }

    //获取助理医生id
    private val assistantDocId: WorkroomTeamInfoResponse.DataDTO.InviteListDTO
        get() {
            // Scans in list order and returns the first checked entry; the click handler keeps at
            // most one checked.
            if (assistantDoctorListAdapter.data == null || assistantDoctorListAdapter.data.size == 0) {
                return WorkroomTeamInfoResponse.DataDTO.InviteListDTO()
            } else {
                for (i in 0 until assistantDoctorListAdapter.data.size) {
                    if (assistantDoctorListAdapter.data[i].isChecked)
                        return assistantDoctorListAdapter.data[i]
                }
            }
            return WorkroomTeamInfoResponse.DataDTO.InviteListDTO()
        }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

}
