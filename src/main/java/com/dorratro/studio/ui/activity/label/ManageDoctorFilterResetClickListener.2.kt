package com.dorratro.studio.ui.activity.label

import android.graphics.Color
import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.growingio.android.sdk.autoburry.VdsAgent
import com.hjq.shape.view.ShapeTextView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.dorratro.doctor.R

import unnamed.lastClickTime

/**
 * Listener for the manage-doctor filter's reset button. It clears every manage-doctor selection,
 * resets the request filter and reloads the list from page 1.
 */
class ManageDoctorFilterResetClickListener constructor(private val target: View, private val time: Long, private val activity: MmcRemovePatientInLabelActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        VdsAgent.onClick(this, view)
        //快速点击防止多次点击
        val curClickTime = System.currentTimeMillis()
        // A click within `time` ms of the last accepted click on the same target is dropped. A
        // Checkable target skips this throttle, so its clicks are never swallowed.
        if ((curClickTime - target.lastClickTime) > time || target is Checkable) {
            // The time is stamped before the work runs, so a second tap during the reload is
            // already throttled.
            target.lastClickTime = curClickTime

            val tv = target as ShapeTextView
            // Only the select flags are cleared. The option list itself is kept, so the panel can
            // show the same doctors again.
            for (index in 0 until  activity.optionsManageDoctor.size) {
                if( activity.optionsManageDoctor[index].select) {
                    activity.optionsManageDoctor[index].select = false
                }
            }
            activity.manageDoctorAdapter?.notifyDataChanged()

            if (activity.selectoptionsManageDoctor.size > 0) {
                activity.selectoptionsManageDoctor.clear()
            }
            // Reset also flips the panel. If it is open, it closes with grey text and the down
            // icon. If it is closed, it opens with dark text and the up icon.
            if (activity.findViewById<LinearLayout>(R.id.ll_patient_list_manage_doctor_filter).visibility == View.VISIBLE) {
                activity.findViewById<LinearLayout>(R.id.ll_patient_list_manage_doctor_filter).visibility = View.GONE
                VdsAgent.onSetViewVisibility(activity.findViewById<LinearLayout>(R.id.ll_patient_list_manage_doctor_filter), View.GONE)
                activity.findViewById<TextView>(R.id.tv_manage_doctor_filter).setTextColor(Color.parseColor("#5A6266"))
                // 使用 ContextCompat.getDrawable 获取图像并设置边界
                val  icon = ContextCompat.getDrawable(activity, R.drawable.icon_patient_list_select_buttom);
                if (icon != null) {
                    // setCompoundDrawables draws nothing without bounds, so the bounds are set to
                    // the drawable's minimum size.
                    icon.setBounds(0, 0, icon.minimumWidth, icon.minimumHeight);
                    activity.findViewById<TextView>(R.id.tv_manage_doctor_filter).setCompoundDrawables(null, null, icon, null);
                }
            } else {
                activity.findViewById<LinearLayout>(R.id.ll_patient_list_manage_doctor_filter).visibility = View.VISIBLE
                VdsAgent.onSetViewVisibility(activity.findViewById<LinearLayout>(R.id.ll_patient_list_manage_doctor_filter), View.VISIBLE)
                activity.findViewById<TextView>(R.id.tv_manage_doctor_filter).setTextColor(Color.parseColor("#0A0A0A"))
                // 使用 ContextCompat.getDrawable 获取图像并设置边界
                val  icon = ContextCompat.getDrawable(activity, R.drawable.icon_patient_list_select_top);
                if (icon != null) {
                    icon.setBounds(0, 0, icon.minimumWidth, icon.minimumHeight);
                    activity.findViewById<TextView>(R.id.tv_manage_doctor_filter).setCompoundDrawables(null, null, icon, null);
                }

            }
            activity.visibility01()
            activity.manageDoctorStr = ""
            activity.manageDoctorStrId = ""
            // -99 is the "no doctor chosen" value, the same one the confirm listener sets when
            // nothing is selected.
            activity.patientListRequest?.checked_doc_id = -99
            activity.initManageDoctorTitleStr(activity.manageDoctorStr)
            // Load-more is re-enabled before paging restarts. Otherwise an earlier "no more data"
            // state would block paging of the new result.
            activity.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setNoMoreData(false)
            //刷新操作
            activity.page = 1
            activity.initData()
        }
    }
}
