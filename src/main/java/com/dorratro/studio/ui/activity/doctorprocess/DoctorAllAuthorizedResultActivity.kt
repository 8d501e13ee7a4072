/*
 * Shows the result of an authorization application and lets the user go on from there. On start it
 * requests the result for the type and bu_id passed as extras, then fills in the status title and
 * the expected review days. The buttons open the studio main screen, the counsel settings or the
 * service pack screen. The service pack row is shown only for some types.
 */
package com.dorratro.studio.ui.activity.doctorprocess

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView

import com.hjq.shape.layout.ShapeLinearLayout
import com.hjq.shape.view.ShapeTextView
import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseNewActivity
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.entity.user.IntegrateApplyResultResponse
import com.dorratro.doctor.rx.RxActivityHelper
import com.dorratro.doctor.utils.JumpHelper
import com.dorratro.studio.ui.activity.StudioMainActivity
import com.dorratro.studio.ui.activity.reference.CounselActivity
import com.dorratro.studio.ui.activity.servicepack.ServicePackActivity

import com.dorratro.studio.ext.singleClick

class DoctorAllAuthorizedResultActivity : BaseNewActivity() {
    /**
     * Both extras are read lazily on first use, so they are null unless the screen was opened
     * through start.
     */
    private val type by lazy { intent.getStringExtra(intent_key_type) }
    private val bu_id by lazy { intent.getStringExtra(intent_key_bu_id) }

    companion object {
        private const val intent_key_type = "type"
        private const val intent_key_bu_id = "bu_id"
        /**
         * Stores both values under the companion keys that the lazy fields read back.
         */
        fun start(activity: Activity, type: String, bu_id: String) {
            val intent = Intent(
                activity,
                DoctorAllAuthorizedResultActivity::class.java
            )
            intent.putExtra(intent_key_type, type)
            intent.putExtra(intent_key_bu_id, bu_id)
            JumpHelper.jump(activity, intent)
        }
    }

    override fun initEventAndData() {
        // The request runs once during setup, and the views change only when it succeeds.
        integrateApplyResult()

    }

    override fun onListen() {
        // Cancel and the counsel link go through JumpHelper with the extra true flag, while the
        // service pack link below uses a plain startActivity.
        findViewById<ShapeTextView>(R.id.tv_cancel).singleClick {
            JumpHelper.jump(
                this,
                Intent(
                    this,
                    StudioMainActivity::class.java
                ), true
            )
        }
        findViewById<TextView>(R.id.tv_setting_counsel).singleClick {
            JumpHelper.jump(this, CounselActivity::class.java, true)
        }
        findViewById<TextView>(R.id.tv_add_service_pack).singleClick {
            startActivity(
                Intent(
                    this,
                    ServicePackActivity::class.java
                )
            )
        }

        // The service pack entry is only shown when the type contains "3"
        if (type.isNullOrEmpty().not() && type?.contains("3") == true) {
            // This is a substring check, so type "13" or "1,3" shows the row, while "12" or null
            // hides it.
            findViewById<ShapeLinearLayout>(R.id.sll_add_service_pack).visibility = View.VISIBLE
        } else {
            findViewById<ShapeLinearLayout>(R.id.sll_add_service_pack).visibility = View.GONE
        }
    }

    fun integrateApplyResult() {
        fromNetwork.integrateApplyResult(type, bu_id)

            .compose(RxActivityHelper<IntegrateApplyResultResponse>().ioMain(this, false))
            .subscribe(object : MySubscribe<IntegrateApplyResultResponse>(this, false) {
                override fun success(t: IntegrateApplyResultResponse) {
                    // If data is null, the layout keeps its default texts.
                    t.data?.let {
                        findViewById<TextView>(R.id.tv_status).setText(it.title)
                        // The audit_days value is put into the text as it is, so 5 yields five
                        // working days.
                        findViewById<TextView>(R.id.tv_check_date).setText("预计${it.audit_days}个工作日审核完成")
                    }
                }
            })
    }

    override fun getLayout(): Int {
        return R.layout.activity_doctor_all_authorized_result_layout
    }
}
