/*
 * Opens or closes the managing-doctor filter panel on click and restyles its label to match. On
 * closing, the label turns orange with the selected-state icon when manageDoctorStr holds a chosen
 * doctor, and otherwise shows the grey default. On opening, it shows dark text with the up icon.
 * Afterwards the doctor tags are rebuilt from docList, which stays null until the doctor list
 * subscriber has succeeded, and visibility01 updates the other filter sections. It reads the same
 * activity fields the reset listener clears, so a reset followed by closing the panel gives the
 * grey style.
 */
package com.dorratro.studio.ui.activity.nofityannouncement

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.growingio.android.sdk.autoburry.VdsAgent
import com.dorratro.doctor.R
import com.dorratro.studio.ext.lastClickTime

class MmcNotifySelectPatientActivityManageDoctorFilterToggleListener(private val v: View, private val duration: Long, private val activity: MmcNotifySelectPatientActivity) : View.OnClickListener {



    override fun onClick(p0: View?) {
        VdsAgent.onClick(this, p0)
        val currentTimeMillis = System.currentTimeMillis()
        // A click within duration ms of the last handled one is skipped unless v is Checkable.
        if (currentTimeMillis - v.lastClickTime <= duration && v !is Checkable) return
        v.lastClickTime = currentTimeMillis

        //视觉效果上需要根据开始选择进行按钮样式选择修改
        val ll_type: LinearLayout = v as LinearLayout

        if (activity.findViewById<LinearLayout>(R.id.ll_patient_list_manage_doctor_filter).getVisibility() == View.VISIBLE) {

            activity.findViewById<LinearLayout>(R.id.ll_patient_list_manage_doctor_filter).setVisibility(View.GONE)
            //判断有无选择项
            if (!TextUtils.isEmpty(activity.manageDoctorStr)) {
                activity.findViewById<TextView>(R.id.tv_manage_doctor_filter)
                    .setTextColor(Color.parseColor("#F7830D"))
                val imgVip: Drawable? = ContextCompat.getDrawable(activity.mContext, R.drawable.icon_patient_list_select_y_buttom)
                if (imgVip != null) {
                    imgVip.setBounds(0, 0, imgVip.getMinimumWidth(), imgVip.getMinimumHeight())
                    activity.findViewById<TextView>(R.id.tv_manage_doctor_filter).setCompoundDrawables(null, null, imgVip, null)
                }
            } else {
                activity.findViewById<TextView>(R.id.tv_manage_doctor_filter)
                    .setTextColor(Color.parseColor("#5A6266"))
                val imgVip: Drawable? = ContextCompat.getDrawable(activity.mContext, R.drawable.icon_patient_list_select_buttom)
                if (imgVip != null) {
                    imgVip.setBounds(0, 0, imgVip.getMinimumWidth(), imgVip.getMinimumHeight())
                    activity.findViewById<TextView>(R.id.tv_manage_doctor_filter).setCompoundDrawables(null, null, imgVip, null)
                }
            }

        } else {
            activity.findViewById<LinearLayout>(R.id.ll_patient_list_manage_doctor_filter).setVisibility(View.VISIBLE)
            activity.findViewById<TextView>(R.id.tv_manage_doctor_filter).setTextColor(Color.parseColor("#0A0A0A"))
            val imgVip: Drawable? = ContextCompat.getDrawable(activity.mContext, R.drawable.icon_patient_list_select_top)
            if (imgVip != null) {
                imgVip.setBounds(0, 0, imgVip.getMinimumWidth(), imgVip.getMinimumHeight())
                activity.findViewById<TextView>(R.id.tv_manage_doctor_filter).setCompoundDrawables(null, null, imgVip, null)
            }
        }

        // This is skipped while docList is null, so before the doctor list has loaded the panel
        // opens without rebuilt tags.
        if (activity.docList != null) {
            activity.initManageDoctor(activity.docList!!)
        }





        //各种筛选项的展示与隐藏
        activity.visibility01()


    }
}
