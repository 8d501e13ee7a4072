/*
 * Routes taps on quick-navigation items in PatientFileActivity. A tap gets through only when more
 * than time milliseconds have passed since the shared lastItemClickTime and
 * FastCheckUtil.isFastClick returns true. It is then tracked with GrowingIO under the item's
 * title. Two origin jump paths open native report screens with the activity's userId and the
 * item's agent_dept_id. Any other item with a non-empty jump_path opens a web page, either in
 * DsWebViewActivity or in H5Activity.
 */
package com.dorratro.studio.ui.activity

import android.content.Intent
import android.text.TextUtils
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.growingio.android.sdk.collection.GrowingIO
import com.prinozo.libcommon.utils.FastCheckUtil
import com.dorratro.doctor.activity.H5Activity
import com.dorratro.doctor.activity.dswebview.DsWebViewActivity
import com.dorratro.doctor.utils.JumpHelper
import com.dorratro.doctor.utils.context
import com.dorratro.studio.model.patient.PatientFileNav

import org.json.JSONObject

import com.dorratro.studio.ext.lastItemClickTime

class NavItemClickListener(private val time: Long, private val patientActivity: PatientFileActivity) :
        OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
        val currentTime = System.currentTimeMillis()
        // Elapsed time must be strictly greater than time: with time 500 and the last tap at 700,
        // a tap at 1200 is dropped and one at 1201 passes.
        if (currentTime - lastItemClickTime > time) {
            lastItemClickTime = currentTime
            // lastItemClickTime is already updated here, so a tap that stops at this check still
            // starts a new waiting window.
            if (!FastCheckUtil.isFastClick()) {
                return
            }
            val data: PatientFileNav = patientActivity.navAdapter.getItem(i)
            GrowingIO.getInstance()
                    .track("quicknavigation", JSONObject().apply {
                        // A failure to add the title is only printed, and the event is still
                        // tracked.
                        try {
                            put("data_name", data.title)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    })

            // Both origin checks run before the jump_path test, so these two paths never reach the
            // web-page branches below.
            if ("origin" == data.jump_type && "ORIGIN_HEALTH_REPORT" == data.jump_path) {
                val intent = Intent(patientActivity, HealthReportActivity::class.java)
                intent.putExtra("userId", patientActivity.userId)
                intent.putExtra("deptId", data.agent_dept_id)
                patientActivity.startActivity(intent)
                return
            }
            if ("origin" == data.jump_type && "ORIGIN_WEIGHT_AI_REPORT" == data.jump_path) {
                WeightReportActivity.start(patientActivity, data.agent_dept_id, patientActivity.userId)
                return
            }

            // After tracking, an item whose jump_path is null or empty opens nothing.
            if (!TextUtils.isEmpty(data.jump_path)) {
                if ("hlt_h5" == data.jump_type) {
                    DsWebViewActivity.start(context, data.jump_path, data.title)
                } else {
                    val intent = Intent(context, H5Activity::class.java)
                    // FLAG_ACTIVITY_NEW_TASK lets the activity start from a context that is not
                    // itself an activity.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    intent.putExtra("url", data.jump_path)
                    intent.putExtra("title", data.title)
                    JumpHelper.jump(context, intent)
                }
            }
        }
    }
}
