/*
 * Opens or closes the Abnomal filter panel on the activity and restyles the tv_abnomal_filter
 * label to match, behind the same time-based double-click guard that the reset listener uses. The
 * panel's current visibility picks the branch. When closing, whether select_value_01 is empty
 * decides the text colour and arrow icon. When opening, a third colour and the top arrow are used.
 * Both branches end with activity.visibility04().
 */
package com.dorratro.studio.ui.activity.label

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.dorratro.doctor.R
import com.dorratro.studio.ext.lastClickTime

class AbnomalFilterToggleListener(
    private val clickedView: View,
    private val time: Long, private val activity: MmcChoosePatientToLabelActivity
) :
    View.OnClickListener {
    override fun onClick(v: View) {
        // 防止双击过快点击两次
        val currentTimeMillis = System.currentTimeMillis()
        // Clicks within time ms of the last accepted one are ignored, while Checkable views bypass
        // the guard.
        if (currentTimeMillis - clickedView.lastClickTime > time
            // 当控件是checkbox类型时,一直为单选
            || clickedView is Checkable
        ) {
            // 设置为当前时间
            clickedView.lastClickTime = currentTimeMillis
            // Throws ClassCastException unless clickedView is a LinearLayout.
            val tvAbnomalFilter = clickedView as LinearLayout
            if (activity.findViewById<LinearLayout>(R.id.ll_patient_list_abnomal_filter).visibility == View.VISIBLE) { // 关闭筛选
                activity.findViewById<LinearLayout>(R.id.ll_patient_list_abnomal_filter).visibility =
                    View.GONE
                // TextUtils.isEmpty treats both null and "" as empty, so either one gives the
                // unselected style.
                if (!TextUtils.isEmpty(activity.select_value_01)) {
                    val drawable = ContextCompat.getDrawable(
                        activity,
                        R.drawable.icon_patient_list_select_y_buttom
                    )
                    activity.findViewById<TextView>(R.id.tv_abnomal_filter)
                        .setTextColor(Color.parseColor("#F7830D"))
                    // If the drawable is missing, the previous icon stays, but the text colour set
                    // above still applies.
                    if (drawable != null) {
                        // setCompoundDrawables draws with the drawable's current bounds, so they
                        // are set to its minimum size first. Without this step the icon has zero
                        // size and does not show.
                        drawable.setBounds(
                            0,
                            0,
                            drawable.minimumWidth,
                            drawable.minimumHeight
                        )
                        activity.findViewById<TextView>(R.id.tv_abnomal_filter)
                            .setCompoundDrawables(null, null, drawable, null)
                    }
                } else {
                    activity.findViewById<TextView>(R.id.tv_abnomal_filter)
                        .setTextColor(Color.parseColor("#5A6266"))
                    val drawable = ContextCompat.getDrawable(
                        activity,
                        R.drawable.icon_patient_list_select_buttom
                    )
                    if (drawable != null) {
                        drawable.setBounds(
                            0,
                            0,
                            drawable.minimumWidth,
                            drawable.minimumHeight
                        )
                        activity.findViewById<TextView>(R.id.tv_abnomal_filter)
                            .setCompoundDrawables(null, null, drawable, null)
                    }
                }
            } else {
                activity.findViewById<LinearLayout>(R.id.ll_patient_list_abnomal_filter).visibility =
                    View.VISIBLE
                activity.findViewById<TextView>(R.id.tv_abnomal_filter)
                    .setTextColor(Color.parseColor("#0A0A0A"))
                val drawable = ContextCompat.getDrawable(
                    activity,
                    R.drawable.icon_patient_list_select_top
                )
                if (drawable != null) {
                    drawable.setBounds(
                        0,
                        0,
                        drawable.minimumWidth,
                        drawable.minimumHeight
                    )
                    activity.findViewById<TextView>(R.id.tv_abnomal_filter)
                        .setCompoundDrawables(null, null, drawable, null)
                }
            }
            // Runs whether the panel was opened or closed, after the label has been restyled.
            activity.visibility04()
        }
    }
}
