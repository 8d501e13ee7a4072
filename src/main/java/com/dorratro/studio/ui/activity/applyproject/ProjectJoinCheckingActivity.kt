/*
 * Shows the expected review time for a pending certification, either for a project application or
 * for a professional certification. The caller picks the source through the from extra. onCreate
 * stores that value, sets the title from the title extra, and has initData fetch the matching
 * result to fill the date text and the service group. The same from value decides in onBackPressed
 * whether the project screen is reopened, and the cancel button goes through that method.
 */
package com.dorratro.studio.ui.activity.applyproject

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Checkable
import androidx.databinding.DataBindingUtil
import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseActivity
import com.dorratro.doctor.databinding.ActivityProjectJoinCheckingBinding
import com.dorratro.doctor.entity.ApplyResultResponse
import com.dorratro.doctor.entity.ProfessionAuthResult
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.rx.RxActivityHelper
import com.dorratro.doctor.utils.JumpHelper
import com.dorratro.studio.ext.lastClickTime

class ProjectJoinCheckingActivity: BaseActivity() {

    lateinit var mDataBind: ActivityProjectJoinCheckingBinding
    /**
     * Holds from_project or from_hosp, or the text "null" when the extra is missing, since
     * toString on a null String? returns that; with "null", initData loads nothing and back just
     * finishes.
     */
    lateinit var from: String

    companion object{
        private const val from_hosp = "hosp"
        private const val from_project = "project"
        private const val intent_key_from = "from"
        private const val intent_key_title = "title"
        private const val intent_key_bu_id = "bu_id"

        fun startFromHosp(activity: Activity){
            // The hosp path sends an empty business id because its request does not take one.
            start(activity,from_hosp,"","职业")
        }

        fun startFromProject(activity: Activity, buId: String, title: String){
            start(activity,from_project,buId,title)
        }

        /**
         * Callers may pass any from value, but only the two constants change what gets loaded and
         * where back goes.
         */
        fun start(activity: Activity,from: String,buId: String,title: String){
            val intent = Intent(activity,ProjectJoinCheckingActivity::class.java)
            intent.putExtra(intent_key_from, from)
            intent.putExtra(intent_key_title,title)
            intent.putExtra(intent_key_bu_id,buId)
            JumpHelper.jump(activity,intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mDataBind = DataBindingUtil.setContentView(this,R.layout.activity_project_join_checking)
        from = intent.getStringExtra(intent_key_from).toString()
        // A fixed suffix is appended to the passed title; a missing title extra would show as the
        // text null in front of it.
        mDataBind.titleView.setTitle(intent.getStringExtra(intent_key_title) + "认证")
        initData()
        // Ignores clicks that follow the previous one within 800 ms
        val tvCancel = mDataBind.tvCancel
        tvCancel.setOnClickListener {
            val nowTime = System.currentTimeMillis()
            // Uses the same 800 ms throttle, measured from the last accepted click; a view that
            // implements Checkable would skip it.
            if (nowTime - tvCancel.lastClickTime > 800L || tvCancel is Checkable) {
                tvCancel.lastClickTime = nowTime
                // Goes through onBackPressed so that the cancel button takes the same
                // from-dependent exit as the system back key.
                onBackPressed()
            }
        }
    }

    private fun initData() {
        when(from){
            from_project ->{
                // Requests the result for the business id given to startFromProject; the audit
                // days, the service days and whether the service group appears all come from this
                // response.
                fromNetwork.getProjectApplyResult(intent.getStringExtra(intent_key_bu_id))
                    .compose(RxActivityHelper<ApplyResultResponse>().ioMain(this, false))
                    .subscribe(object : MySubscribe<ApplyResultResponse>(
                        this,
                        false
                    ) {
                        @SuppressLint("SetTextI18n")
                        override fun success(t: ApplyResultResponse) {
                            mDataBind.tvCheckDate.text = "认证资料预计${t.data.audit_days}工作日审核完成"
                            mDataBind.tvCheckServiceInfo2.text = "预计${t.data.ehosp_audit_days}工作日完成开通"
                            mDataBind.groupService.visibility = if (t.data.is_open_ehosp_service) View.VISIBLE else View.GONE
                        }
                    })
            }
            from_hosp ->{
                fromNetwork.professionAuthResult
                    .compose(RxActivityHelper<ProfessionAuthResult>().ioMain(this, false))
                    .subscribe(object : MySubscribe<ProfessionAuthResult>(
                        this,
                        false
                    ) {
                        @SuppressLint("SetTextI18n")
                        override fun success(t: ProfessionAuthResult) {
                            mDataBind.tvCheckDate.text = "认证资料预计${t.data.audit_day}工作日审核完成"
                            // The professional result carries no service part, so this path always
                            // hides the group.
                            mDataBind.groupService.visibility = View.GONE
                        }
                    })
            }
        }
    }

    override fun onBackPressed() {
        when(from){
            from_project ->{
                // The project path opens ProjectActivity before finishing this screen, while every
                // other source only closes it.
                ProjectActivity.start(this,true)
                finish()
            }
            else ->{
                finish()
            }
        }
    }
}
