/*
 * Shows one team member's profile, looked up by the doc id passed to start(), and lets the user
 * invite or re-invite, delete, or phone that member. onListen wires the click handlers and then
 * starts the lookup. A successful lookup fills the views and stores the response in
 * workroomTeamFindDocResponse, which the invite and delete handlers read for the member's doc_id.
 * Both the invite and the delete call post the same EventBus tag and then jump to MyTeamActivity.
 */
package com.dorratro.studio.ui.activity.myteam

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.hjq.shape.view.ShapeTextView
import com.prinozo.util.ToastUtil
import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseActivity
import com.dorratro.doctor.activity.BaseNewActivity
import com.dorratro.doctor.entity.base.CommonReturn
import com.dorratro.doctor.entity.myteam.WorkroomInviteDocRequest
import com.dorratro.doctor.entity.myteam.WorkroomTeamFindDocResponse
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.rx.RxActivityHelper
import com.dorratro.doctor.utils.GlideUtils
import com.dorratro.doctor.utils.JumpHelper
import com.dorratro.doctor.view.BaseTipDialog
import com.dorratro.doctor.view.TitlebarView
import com.dorratro.studio.ui.view.CommonPhoneCallDialog

import kotlinx.android.synthetic.main.activity_cooperation_team_personinfo.*

import org.simple.eventbus.EventBus

import com.dorratro.studio.ext.singleClick

//  成员详情
class CooperationTeamPersonInfoActivity : BaseNewActivity() {
    private var baseTipDialog: BaseTipDialog? = null
/**
 * Stays null until workroomTeamInfo succeeds, so taps on invite or delete before then do nothing
 * because of the ?.let guards.
 */
var    workroomTeamFindDocResponse: WorkroomTeamFindDocResponse ?= null
    companion object {
        /**
         * Extra key shared by start() and the lazy doc_id reader, so both must use this constant.
         */
        const val DOCID = "doc_id"

        fun start(
            context: Context,
            doc_id: String
        ) {
            val intent = Intent(context, CooperationTeamPersonInfoActivity::class.java)
            intent.putExtra(DOCID, doc_id)
            context.startActivity(intent)
        }
    }

    /**
     * Read lazily on first use, which is the workroomTeamInfo call at the end of onListen.
     */
    private val doc_id: String? by lazy { intent.getStringExtra(DOCID) }
    override fun getLayout(): Int {
        return R.layout.activity_cooperation_team_personinfo
    }

    override fun initEventAndData() {
    }

    override fun onListen() {
        // The delete button lives inside the title bar, so it is looked up through the
        // TitlebarView rather than directly.
        val tv_right = findViewById<TitlebarView>(R.id.tbv).findViewById<View>(R.id.tv_right)
        tv_right.singleClick {
                // 打开删除弹窗
                showOpenDelDialog()
        }
        val tv_invite_doc = findViewById<ShapeTextView>(R.id.tv_invite_doc)
        tv_invite_doc.singleClick {
                workroomTeamFindDocResponse?.data?.let { data ->
                    workroomInviteDoc(
                        WorkroomInviteDocRequest(data.doc_id)
                    )
                }
        }
        val tv_phone = findViewById<TextView>(R.id.tv_phone)
        tv_phone.singleClick {
                // Skips the dialog while the phone text is empty, for example before the lookup
                // has filled it or when the member has no phone.
                if (!TextUtils.isEmpty(tv_phone.text)) {
// 拨打电话
                    CommonPhoneCallDialog(
                        this@CooperationTeamPersonInfoActivity as BaseActivity,
                        "", tv_phone.text.toString()
                    ).show()
                }
        }
        // Runs after every listener is attached, so the handlers already exist when the response
        // arrives.
        workroomTeamInfo(doc_id.toString())
    }

    /**
     * 打开删除成员确认弹窗
     */
    fun showOpenDelDialog() {
        // The dialog and its listener are built once and then reused; later calls only show it
        // again.
        if (baseTipDialog == null) {
            baseTipDialog = BaseTipDialog(
                this, R.layout.dialog_base_submit_tip, intArrayOf(
                    R.id.tv_opt1, R.id.tv_opt2
                ), true
            )
            baseTipDialog?.setOnCenterItemClickListener { dialog: BaseTipDialog?, view: View ->
                if (view.getId() == R.id.tv_opt2) {
                    workroomTeamFindDocResponse?.data?.let { data ->
                        workroomUnsetInvite(
                            data.doc_id
                        )
                    }
                }
            }
        }

        if (baseTipDialog != null) {
            baseTipDialog!!.show()

            // The question and the confirm label are set again each time the dialog is shown.
            baseTipDialog!!.setContent("是否确认删除该成员？", "删除");
        }
    }


    fun workroomTeamInfo(
        search_value: String
    ) {
        // Looks the member up by the field name "doc_id" with the id from the intent as the search
        // value.
        this.fromNetwork
            .workroomTeamFindDoc(
                "doc_id", search_value
            )
            .compose(RxActivityHelper<WorkroomTeamFindDocResponse>().ioMain(this, false))
            .subscribe(object :
                MySubscribe<WorkroomTeamFindDocResponse>(this@CooperationTeamPersonInfoActivity,false) {
                override fun success(mModel: WorkroomTeamFindDocResponse) {
                    // Kept even when data is null, so later taps find data null and do nothing.
                    workroomTeamFindDocResponse = mModel

                    mModel.data?.let {
                        val mDocPatientListResult = it
                        GlideUtils.loadImage(
                            this@CooperationTeamPersonInfoActivity,
                            iv_doc_photo,
                            mDocPatientListResult.photo,
                            6,
                            R.mipmap.icon_head_default,
                            R.mipmap.icon_head_default
                        ) //头像

                        tv_user_name.text = mDocPatientListResult.name
                        tv_phone.text = mDocPatientListResult.phone
                        tv_hosp_name.text = mDocPatientListResult.hosp_name
                        tv_dept_name.text = mDocPatientListResult.dept_name
                        // Hides the career view when the name is empty, so no blank gap is left.
                        tv_career_name.visibility = if (!TextUtils.isEmpty(mDocPatientListResult.career_name)) View.VISIBLE else View.GONE
                        tv_career_name.text = mDocPatientListResult.career_name
                        tv_job_rank.text = mDocPatientListResult.job_rank
                        // && binds tighter than ||, so the button is hidden for a member who
                        // accepted (has_invite and status 1) or for a manager. Example: has_invite
                        // true, status 2, not manager gives a visible button reading "重新邀请";
                        // has_invite false gives "邀请为团队成员".
                        if (mDocPatientListResult.isHas_invite && mDocPatientListResult.invite_status == 1 || mDocPatientListResult.isIs_manager){
                            tv_invite_doc.visibility = View.GONE
                        } else {
                            tv_invite_doc.visibility = View.VISIBLE
                            tv_invite_doc.text = if (mDocPatientListResult.isHas_invite) "重新邀请" else "邀请为团队成员"

                        }
                        // Delete shows for an accepted non-manager, or for any status 2 whatever
                        // the other flags are. Example: a manager with status 1 gets no delete
                        // button, but the same manager with status 2 gets one.
                        if ( mDocPatientListResult.isHas_invite && mDocPatientListResult.invite_status == 1 && !mDocPatientListResult.isIs_manager ||  mDocPatientListResult.invite_status == 2  ){
                            tbv.findViewById<View>(R.id.tv_right).visibility = View.VISIBLE
                        }else{
                            tbv.findViewById<View>(R.id.tv_right).visibility = View.GONE

                        }
                        // The tip is hidden once the status is 1 or the member is a manager, and
                        // shown in every other case.
                        if (  mDocPatientListResult.invite_status == 1 ||  mDocPatientListResult.isIs_manager  ){
                            tv_d_app_tips.visibility  = View.GONE
                        }else{
                            tv_d_app_tips.visibility  = View.VISIBLE

                        }
                    }
                }

            }
            )
    }


    /**
     * 邀请医生
     */
    fun workroomInviteDoc(workroomInviteDocRequest: WorkroomInviteDocRequest) {
        this.fromNetwork
            .workroomInviteDoc(workroomInviteDocRequest)
            .compose(RxActivityHelper<CommonReturn>().ioMain(this, false))
            .subscribe(object :
                MySubscribe<CommonReturn>(this@CooperationTeamPersonInfoActivity,false) {
                override fun success(model: CommonReturn) {
                    ToastUtil.showCommonToast("邀请成功")
                    // Posts true under this tag, so any subscriber registered for it is notified
                    // that the team changed.
                    EventBus.getDefault().post(
                            true,
                            "SettingMyTeamNameActivity.set-team-info"
                    )
                    // The list screen is opened only after a successful invite; on failure the
                    // user stays on this page.
                    JumpHelper.jump(this@CooperationTeamPersonInfoActivity, MyTeamActivity::class.java, true)


                }
            }
            )
    }

// 删除
    fun workroomUnsetInvite(
        invite_doc_id:  Int
    ) {
        this.fromNetwork
            .workroomUnsetInvite(invite_doc_id)
            .compose(RxActivityHelper<CommonReturn>().ioMain(this, false))
            .subscribe(object :
                MySubscribe<CommonReturn>(this@CooperationTeamPersonInfoActivity,false) {
                // Unlike the invite path, no toast is shown here; the success path only posts the
                // same event and jumps to the list.
                override fun success(model: CommonReturn) {
                    EventBus.getDefault().post(
                        true,
                        "SettingMyTeamNameActivity.set-team-info"
                    )
                    JumpHelper.jump(this@CooperationTeamPersonInfoActivity, MyTeamActivity::class.java, true)
                }

            }
            )
    }
}
