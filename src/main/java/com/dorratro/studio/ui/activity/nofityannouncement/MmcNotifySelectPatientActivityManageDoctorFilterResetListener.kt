/*
 * Clears the managing-doctor filter on click and reloads the patient list from the first page. It
 * unmarks every entry in the activity's optionsManageDoctor and empties selectoptionsManageDoctor.
 * It then flips the filter panel open or closed, with a matching text colour and arrow icon. After
 * that it blanks the chosen doctor name and id and the request's checked_doc_id, then resets the
 * selection and calls initData. The request and page must be reset before initData, so the reload
 * carries no doctor filter and the subscriber replaces rows rather than appending them.
 */
package com.dorratro.studio.ui.activity.nofityannouncement

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.growingio.android.sdk.autoburry.VdsAgent
import com.hjq.shape.view.ShapeTextView
import com.dorratro.doctor.R
import com.dorratro.doctor.entity.DoctorGroupResponse
import com.dorratro.studio.ext.lastClickTime

class MmcNotifySelectPatientActivityManageDoctorFilterResetListener(private val v: View, private val duration: Long, private val activity: MmcNotifySelectPatientActivity) : View.OnClickListener {

    override fun onClick(p0: View?) {
        VdsAgent.onClick(this, p0)

        val currentTimeMillis = System.currentTimeMillis()
        // Clicks within duration ms of the last handled one are dropped unless v is Checkable.
        // With duration 500 and a last click at 1000, a click at 1400 is ignored and the stored
        // time stays 1000.
        if (currentTimeMillis - v.lastClickTime <= duration && v !is Checkable) return
        v.lastClickTime = currentTimeMillis

        // v must be a ShapeTextView, or this cast throws.
        val shapeview: ShapeTextView = v as ShapeTextView
        val size1 = activity.optionsManageDoctor.size
        for (i in 0 until size1) {

            // Every option is taken to be a ListBean; any other type makes the cast throw.
            val select = (activity.optionsManageDoctor[i] as DoctorGroupResponse.DataBean.ListBean).getSelect()
            if (select) {
                (activity.optionsManageDoctor[i] as DoctorGroupResponse.DataBean.ListBean).setSelect(false)
            }
        }
        if (activity.manageDoctorAdapter != null) {
            activity.manageDoctorAdapter!!.notifyDataChanged()
        }
        if (activity.selectoptionsManageDoctor.size > 0)
            activity.selectoptionsManageDoctor.clear()
        //重置初始状态
        if (activity.findViewById<LinearLayout>(R.id.ll_patient_list_manage_doctor_filter).getVisibility() == View.VISIBLE) {
            activity.findViewById<LinearLayout>(R.id.ll_patient_list_manage_doctor_filter).setVisibility(View.GONE)

            activity.findViewById<TextView>(R.id.tv_manage_doctor_filter)
                .setTextColor(Color.parseColor("#5A6266"))
            val imgVip: Drawable? = ContextCompat.getDrawable(activity.mContext, R.drawable.icon_patient_list_select_buttom)
            if (imgVip != null) {
                // setCompoundDrawables draws nothing without bounds, so the drawable's minimum
                // size is set first.
                imgVip.setBounds(0, 0, imgVip.getMinimumWidth(), imgVip.getMinimumHeight())
                activity.findViewById<TextView>(R.id.tv_manage_doctor_filter).setCompoundDrawables(null, null, imgVip, null)
            }
        } else {

            activity.findViewById<LinearLayout>(R.id.ll_patient_list_manage_doctor_filter).setVisibility(View.VISIBLE)
            activity.findViewById<TextView>(R.id.tv_manage_doctor_filter)
                .setTextColor(Color.parseColor("#0A0A0A"))
            val imgVip: Drawable? = ContextCompat.getDrawable(activity.mContext, R.drawable.icon_patient_list_select_top)
            if (imgVip != null) {
                imgVip.setBounds(0, 0, imgVip.getMinimumWidth(), imgVip.getMinimumHeight())
                activity.findViewById<TextView>(R.id.tv_manage_doctor_filter).setCompoundDrawables(null, null, imgVip, null)
            }
        }
        activity.visibility01()

        activity.manageDoctorStr = ""
        activity.manageDoctorStrId = ""
        activity.patientListRequest?.checked_doc_id = -99
        activity.initManageDoctorTitleStr(activity.manageDoctorStr)


        activity.resetSelectData()
        activity.page = 1
        activity.initData()
    }
}
