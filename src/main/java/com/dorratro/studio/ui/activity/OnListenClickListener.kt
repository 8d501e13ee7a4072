/*
 * Opens the abnormal-records web page in H5Activity when the bound view is clicked. The page URL
 * is SERVICE2_URL plus the abnormalRecord path. Its query parameters carry the current doctor's
 * id, the activity's workroom_id and userId, and the stored token as authorization.
 */
package com.dorratro.studio.ui.activity

import android.content.Intent
import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout

import com.growingio.android.sdk.autoburry.VdsAgent
import com.prinozo.libcommon.network.GlobalUrl
import com.dorratro.doctor.activity.H5Activity
import com.dorratro.doctor.application.Session
import com.dorratro.doctor.utils.JumpHelper
import com.dorratro.doctor.utils.SharePreUtils
import com.dorratro.doctor.utils.UrlCreator

import java.util.HashMap

import com.dorratro.studio.ext.lastClickTime

class OnListenClickListener(private val clickedView: View, private val time: Long, private val patientActivity: PatientFileActivity) :
        View.OnClickListener {
    override fun onClick(view: View) {
        VdsAgent.onClick(this, view)
        val currentTime = System.currentTimeMillis()
        // Clicks within time milliseconds of the view's previous click are dropped. A Checkable
        // view always passes. The timestamp is kept per view through the lastClickTime extension
        // and is updated on every click that gets through.
        if (currentTime - clickedView.lastClickTime > time || clickedView is Checkable) {
            clickedView.lastClickTime = currentTime

            //跳转异常记录界面
            val view: LinearLayout = clickedView as LinearLayout
            val intent = Intent(patientActivity, H5Activity::class.java)
            val map: MutableMap<String, String> = HashMap()
            map["doc_id"] = Session.getInstance().currentUser.id
            map["workroom_id"] = patientActivity.workroom_id.toString()
            map["patient_id"] = patientActivity.userId.toString()
            val token: String = SharePreUtils.getToken(patientActivity)
            map["authorization"] = token
            // The token travels as a plain query parameter named authorization and is not a
            // request header.
            val url = UrlCreator.createUrlFromParams(GlobalUrl.SERVICE2_URL + "/docWorkRoom/abnormalRecord", map)
            intent.putExtra("url", url)
            JumpHelper.jump(patientActivity, intent, false)
        }
    }
}
