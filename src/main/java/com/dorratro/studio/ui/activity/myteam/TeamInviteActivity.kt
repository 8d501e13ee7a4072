/*
 * Shows one workroom team invitation and lets the user accept or decline it. The invite id comes
 * from the launching intent, and initEventAndData loads the invite's details. Those details fill
 * the header views, and csbAgreeInvite then picks between a status label and the accept and
 * decline buttons. Accepting posts action 1, then saves the invited workroom as the workbench
 * using invite_workroom_id from the earlier load, so that load must finish first. Declining posts
 * action 2 and reloads the invite.
 */
package com.dorratro.studio.ui.activity.myteam

import android.content.Intent
import android.view.View
import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseNewActivity
import com.dorratro.doctor.entity.MessageJumpEvent
import com.dorratro.doctor.entity.base.CommonReturn
import com.dorratro.doctor.entity.myteam.WorkroomInviteActionRequest
import com.dorratro.doctor.entity.myteam.WorkroomInviteInfoResponse
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.rx.RxActivityHelper
import com.dorratro.doctor.utils.GlideUtils
import com.dorratro.doctor.utils.JumpHelper
import com.dorratro.studio.ui.activity.StudioMainActivity
import kotlinx.android.synthetic.main.activity_team_invite.*
import org.simple.eventbus.EventBus
import com.dorratro.studio.ext.singleClick

class TeamInviteActivity : BaseNewActivity() {
    /**
     * Read lazily from the intent; when the extra is missing it is null, so nothing loads and both
     * buttons do nothing.
     */
    private val invite_id: String? by lazy { intent.getStringExtra(INVITEID) }
    /**
     * Stays 0 until the invite info request succeeds; the accept path sends whatever value it
     * holds at that moment.
     */
    var invite_workroom_id = 0
    /**
     * Both branches yield Unit, which keeps the expression body's type matching the override.
     */
    override fun initEventAndData() = invite_id?.run {
        workroomSetTeamInfo(this)
        Unit
    } ?: Unit

    override fun onListen() {
        csb_agree_invite.singleClick {
            invite_id?.run {
                // Action 1 is accept; the string id is converted with toInt() for the request.
                workroomInviteAction(WorkroomInviteActionRequest(1, toInt()))
            }
        }

        tv_no_agree_invite.singleClick {
            invite_id?.run {
                // Action 2 is decline; the decline reload below takes this same id back as a
                // string.
                workroomInviteAction(WorkroomInviteActionRequest(2, toInt()))
            }
        }
    }

    /**
     * Status 0 keeps the accept and decline buttons visible and hides the label; any other value,
     * e.g. 2, hides the buttons and shows status_str instead.
     */
    fun csbAgreeInvite(status: Int, status_str: String) {
        if (status == 0) {
            tv_agree_invite_status.visibility = View.GONE
            ll_no_agree_invite.visibility = View.VISIBLE
        } else {
            tv_agree_invite_status.visibility = View.VISIBLE
            tv_agree_invite_status.text = status_str
            ll_no_agree_invite.visibility = View.GONE
        }
    }

    fun workroomSetTeamInfo(invite_id: String) {
        fromNetwork.workroomInviteInfo(invite_id)
            .compose(RxActivityHelper<WorkroomInviteInfoResponse>().ioMain(this@TeamInviteActivity, false))
            .subscribe(object : MySubscribe<WorkroomInviteInfoResponse>(this@TeamInviteActivity, false) {
                override fun success(workroomInviteInfoResponse: WorkroomInviteInfoResponse) {
                    val data = workroomInviteInfoResponse.data
                    data?.run {
                        // Recorded before the title check, so the workroom id is kept even when
                        // the views are left empty.
                        invite_workroom_id = workroom_id
                        // The name, photo, hospital and button state are set only when title is
                        // non-null.
                        title?.run {
                            tv_team_invite_doc_name.text = title
                            GlideUtils.loadImage(this@TeamInviteActivity,
                                                 img_invite_by_doc_photo,
                                                 invite_by_doc_photo,
                                                 6,
                                                 R.mipmap.icon_head_default,
                                                 R.mipmap.icon_head_default)
                            tv_invite_by_doc_name.text = invite_by_doc_name
                            tv_hosp_name.text = hosp_name
                            csbAgreeInvite(status, status_str)
                        }
                    }
                }
            })
    }

    private fun workroomInviteAction(workroomInviteActionRequest: WorkroomInviteActionRequest) {
        fromNetwork.workroomInviteAction(workroomInviteActionRequest)
            .compose(RxActivityHelper<CommonReturn>().ioMain(this@TeamInviteActivity, false))
            .subscribe(object : MySubscribe<CommonReturn>(this@TeamInviteActivity, false) {
                override fun success(commonReturn: CommonReturn) {
                    // Only an accept goes on to the workbench save; any other action takes the
                    // reload branch.
                    if (workroomInviteActionRequest.action == 1) {
                        // String concatenation turns the id into text, e.g. 42 becomes "42".
                        fromNetwork.saveWorkbench("" + invite_workroom_id, "workbench")
                            .compose(RxActivityHelper<CommonReturn>().ioMain(this@TeamInviteActivity, false))
                            .subscribe(object : MySubscribe<CommonReturn>(this@TeamInviteActivity, false) {
                                override fun success(commonReturn: CommonReturn) {
                                    // Two jump events go out before the new screen opens, the
                                    // first carrying the workbench title string.
                                    EventBus.getDefault().post(MessageJumpEvent(getString(R.string.title_work_bench)))
                                    EventBus.getDefault().post(MessageJumpEvent("TeamInvite.IsShow"))
                                    val intent = Intent(this@TeamInviteActivity, StudioMainActivity::class.java)
                                    JumpHelper.jump(this@TeamInviteActivity, intent, true)
                                }
                            })
                    } else {
                        // Declined: reload the invite to show its new status
                        workroomSetTeamInfo(workroomInviteActionRequest.invite_id.toString())
                    }
                }
            })
    }

    override fun getLayout(): Int {
        return R.layout.activity_team_invite
    }

    companion object {
        /**
         * Intent extra key that the caller must set for the invite id to be found.
         */
        const val INVITEID = "invite_id"
    }
}
