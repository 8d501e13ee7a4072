/*
 * Lets the user pick one assistant doctor from a team invite list and assigns that doctor to a
 * service package. The screen opens through start with a package id and the current assistant id
 * in its extras. onListen loads the invite list and preselects the row whose doc_id matches the
 * current assistant id. The is_manager flag on the adapter's rows holds the selection: row taps
 * move it, and tapping tv_assistant_name reads it and sends the assignment. On success the screen
 * posts a refresh event and closes.
 */
package com.dorratro.studio.ui.activity.servicepack

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.util.Log
import android.view.View
import android.widget.TextView
import android.widget.Toast

import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseNewActivity
import com.dorratro.doctor.entity.base.CommonReturn
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.rx.RxActivityHelper
import com.dorratro.studio.ext.divider
import com.dorratro.studio.ext.vertical
import com.dorratro.studio.model.servicepack.WorkroomTeamInfoSuccessResponse
import com.dorratro.studio.ui.activity.adapter.AssistantDoctorListAdapter

import kotlinx.android.synthetic.main.activity_assistant_doctor_list.*

import org.simple.eventbus.EventBus

import com.dorratro.studio.ext.lastItemClickTime
import com.dorratro.studio.ext.singleClick

class AssistantDoctorListActivity : BaseNewActivity() {
    private val assistantDoctorListAdapter by lazy {
        AssistantDoctorListAdapter()
    }

    /**
     * -1 means the extra was not passed and no row is preselected; getAssistantDocId also uses -1
     * for "none".
     */
    private val assistantDoctorId: Int by lazy { intent.getIntExtra(ASSISTANTDOCTORID, -1) }
    private val packageId: Int by lazy { intent.getIntExtra(PACKAGEID, -1) }

    companion object {

        private const val PACKAGEID = "package_id"
        private const val ASSISTANTDOCTORID = "assistant_doctor_id"

        /**
         * The extra keys here must match the ones read by the lazy properties, or both ids fall
         * back to -1.
         */
        fun start(context: Context, package_id: Int, assistant_doctor_id: Int) {
            Intent(context, AssistantDoctorListActivity::class.java).apply {
                putExtra(PACKAGEID, package_id)
                putExtra(ASSISTANTDOCTORID, assistant_doctor_id)
                context.startActivity(this)
            }
        }
    }

    override fun getLayout(): Int = R.layout.activity_assistant_doctor_list

    override fun initEventAndData() {
        //返回键处理
        tbv.findViewById<View>(com.jalravo.imcommon.R.id.iv_left).visibility = View.GONE
        tbv.findViewById<TextView>(R.id.tv_left).textSize = 17f
        tbv.findViewById<View>(R.id.tv_left).singleClick {
            finish()
        }


        // The chosen id comes from the flagged adapter row, not from the intent. If no row is
        // flagged, or packageId is -1, the user gets a toast and no request is sent.
        tv_assistant_name.singleClick {
            if (getAssistantDocId() != -1 && packageId != -1) {
                servicePackageDocAssistantSet(packageId, getAssistantDocId())
            } else {
                Toast.makeText(this, "请选择您的医助", Toast.LENGTH_SHORT).show()
            }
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

        assistantDoctorListAdapter.setOnItemClickListener { _, _, position ->

            if (System.currentTimeMillis() - lastItemClickTime > 800) {
                lastItemClickTime = System.currentTimeMillis()
                for (i in assistantDoctorListAdapter.data.indices) {
                    assistantDoctorListAdapter.data[i].is_manager = i == position
                }
                assistantDoctorListAdapter.notifyDataSetChanged()
            }
        }
    }

    override fun onListen() {
        workroomTeamInfoSuccess()
    }

    //工作室邀请列表请求
    private fun workroomTeamInfoSuccess() {
        fromNetwork.workroomTeamInfoSuccess().compose(RxActivityHelper<WorkroomTeamInfoSuccessResponse>().ioMain(this, false))
            .subscribe(object : MySubscribe<WorkroomTeamInfoSuccessResponse>(this, false) {
                override fun success(t: WorkroomTeamInfoSuccessResponse) {
                    // A null data field leaves the list as it was. When an id was passed, every
                    // row is re-flagged by comparing doc_id, so an id that matches no row leaves
                    // all rows unflagged. When the id is -1, the flags from the response are kept
                    // as they came.
                    if (t.data != null) {
                        assistantDoctorListAdapter.setList(t.data!!.invite_list)
                        Log.d("ddddd", assistantDoctorId.toString() + "")
                        if (assistantDoctorId != -1) {
                            for (i in assistantDoctorListAdapter.getData().indices) {
                                assistantDoctorListAdapter.getData()[i].is_manager =
                                    assistantDoctorId == assistantDoctorListAdapter.getData()[i].doc_id
                            }

                            assistantDoctorListAdapter.notifyDataSetChanged()
                        }
                    }
                }
            })
    }

    private fun servicePackageDocAssistantSet(package_id: Int, assistant_doc_id: Int) {
        fromNetwork.servicePackageDocAssistantSet(package_id, assistant_doc_id)
            .compose(RxActivityHelper<CommonReturn>().ioMain(this, false))
            .subscribe(object : MySubscribe<CommonReturn>(this, false) {
                override fun success(t: CommonReturn) {
                    // The true value goes out under the "ServicePackSettingActivity.Refresh" tag
                    // before finish, so a subscriber to that tag can reload.
                    EventBus.getDefault().post(true, "ServicePackSettingActivity.Refresh")
                    finish()
                }
            })
    }

    /**
     * Returns the doc_id of the first flagged row. For example, rows with doc_id 5 and 8 and flags
     * false and true give 8. An empty list or a list with no flagged row gives -1.
     */
    private fun getAssistantDocId(): Int {
        if (assistantDoctorListAdapter.data != null && assistantDoctorListAdapter.data!!.size > 0) {
            for (i in assistantDoctorListAdapter.data.indices) {
                if (assistantDoctorListAdapter.data[i].is_manager) {
                    return assistantDoctorListAdapter.data[i].doc_id
                }
            }
        }
        return -1
    }
}
