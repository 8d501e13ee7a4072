/*
 * Confirms the managing-doctor filter on MmcRemovePatientInLabelActivity. It gathers every option
 * in optionsManageDoctor whose select flag is set into selectoptionsManageDoctor. It also builds
 * comma-joined name and id strings and stores them on the activity and its patientListRequest.
 * Then it hides the filter panel and reloads the list from page 1. All state lives in the
 * activity's fields, so optionsManageDoctor must already hold the options and their flags before a
 * click.
 */
package com.dorratro.studio.ui.activity.label

import android.text.TextUtils.isEmpty
import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout

import com.growingio.android.sdk.autoburry.VdsAgent
import com.hjq.shape.view.ShapeTextView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.dorratro.doctor.R

import com.dorratro.studio.ext.lastClickTime

class ManageDoctorSelectConfirmClickListener constructor(private val target: View, private val time: Long, private val activity: MmcRemovePatientInLabelActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        VdsAgent.onClick(this, view)
        //快速点击防止多次点击
        val curClickTime = System.currentTimeMillis()
        // Debounce: the body runs only if more than time ms have passed since the target's last
        // accepted click, or whenever the target is Checkable. For example, with time 500, a last
        // click at 1000 and a new click at 1400, the tap is skipped.
        if ((curClickTime - target.lastClickTime) > time || target is Checkable) {
            target.lastClickTime = curClickTime
            val tv = target as ShapeTextView
            if(activity.selectoptionsManageDoctor.size>0) {
                // The selection list is rebuilt from scratch on each confirm, so picks from
                // earlier confirms don't linger.
                activity.selectoptionsManageDoctor.clear()
            }
            val stringBuffer = StringBuffer()
            val stringBufferId = StringBuffer()
            for (index in 0 until  activity.optionsManageDoctor.size) {
                if( activity.optionsManageDoctor[index].select) {
                    stringBuffer.append(activity.optionsManageDoctor[index].doc_name)
                    stringBuffer.append(",")
                    stringBufferId.append(activity.optionsManageDoctor[index].doc_id)
                    stringBufferId.append(",")
                    activity.selectoptionsManageDoctor.add(activity.optionsManageDoctor[index])
                }
            }

            // Drops the trailing separator, so the names A and B become "A,B". When nothing is
            // selected the buffer stays empty.
            if (stringBuffer.isNotEmpty() && stringBuffer.lastIndexOf(",") == stringBuffer.length - 1) {
                stringBuffer.deleteCharAt(stringBuffer.length - 1)
            }
            if (stringBufferId.isNotEmpty() && stringBufferId.lastIndexOf(",") == stringBufferId.length - 1) {
                stringBufferId.deleteCharAt(stringBufferId.length - 1)
            }
            activity.manageDoctorStr = stringBuffer.toString()
            activity.manageDoctorStrId = stringBufferId.toString()
            // An empty id string means no doctor was selected, and the request then gets -99.
            // Otherwise the whole id string is parsed as one Int.
            activity.patientListRequest?.checked_doc_id = if (!isEmpty(stringBufferId.toString())) {
                stringBufferId.toString().toInt()
            } else {
                -99
            }
            activity.initManageDoctorTitleStr(activity.manageDoctorStr)
            activity.findViewById<LinearLayout>(R.id.ll_patient_list_manage_doctor_filter).visibility = View.GONE
            VdsAgent.onSetViewVisibility(activity.findViewById<LinearLayout>(R.id.ll_patient_list_manage_doctor_filter), View.GONE)
            // Clearing the no-more-data state and setting page back to 1 before initData makes
            // loading start again from the first page.
            activity.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setNoMoreData(false)
            //刷新操作
            activity.page = 1
            activity.initData()
        }
    }
}
