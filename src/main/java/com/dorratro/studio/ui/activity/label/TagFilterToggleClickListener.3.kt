/*
 * Opens or closes the tag filter panel ll_patient_list_tag_filter on tap, behind a per-view time
 * debounce, and restyles the tv_tag_filter header to match. Opening shows the panel with dark text
 * and the top arrow icon. Closing hides the panel and uses a highlighted color and icon when
 * activity.tagStr is non-empty, or a grey color and the default icon otherwise.
 */
package com.dorratro.studio.ui.activity.label

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.dorratro.doctor.R

import com.dorratro.studio.ext.lastClickTime

class TagFilterToggleClickListener(
    private val target: View,
    private val time: Long,
    private val activity: MmcRemovePatientInLabelActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        val currentClickTime = System.currentTimeMillis()
        val lastClickTime = target.lastClickTime

        // A click passes when more than time ms have elapsed since the last accepted click on
        // target, or for any Checkable target, and each accepted click records the new time.
        if (
            currentClickTime - lastClickTime > time ||
            target is android.widget.Checkable
        ) {
            // 超过点击间隔或是可选中控件时才触发
            target.lastClickTime = currentClickTime
            // 事件触发
            val mView = target as LinearLayout?
            if (activity.findViewById<LinearLayout>(R.id.ll_patient_list_tag_filter).visibility == View.VISIBLE) {
                activity.findViewById<LinearLayout>(R.id.ll_patient_list_tag_filter)
                    .visibility = View.GONE
                // tagStr is filled by the confirm listener, so a closed panel still shows an
                // active filter with text #F7830D and icon_patient_list_select_y_buttom.
                if (!TextUtils.isEmpty(activity.tagStr)) {
                    val upDrawable = ContextCompat.getDrawable(
                        activity,
                        R.drawable.icon_patient_list_select_y_buttom
                    )
                    activity.findViewById<TextView>(R.id.tv_tag_filter)
                        .setTextColor(Color.parseColor("#F7830D"))
                    if (upDrawable != null) {
                        // setCompoundDrawables draws using the drawable's bounds, so the icon is
                        // sized to its minimum width and height, and without bounds it would not
                        // show.
                        upDrawable.setBounds(0, 0, upDrawable.minimumWidth, upDrawable.minimumHeight);
                        activity.findViewById<TextView>(R.id.tv_tag_filter)
                            .setCompoundDrawables(null, null, upDrawable, null)
                    }
                } else {
                    activity.findViewById<TextView>(R.id.tv_tag_filter)
                        .setTextColor(Color.parseColor("#5A6266"))
                    val upDrawable =
                        ContextCompat.getDrawable(activity, R.drawable.icon_patient_list_select_buttom)
                    if (upDrawable != null) {
                        upDrawable.setBounds(0, 0, upDrawable.minimumWidth, upDrawable.minimumHeight);
                        activity.findViewById<TextView>(R.id.tv_tag_filter)
                            .setCompoundDrawables(null, null, upDrawable, null)
                    }
                }

            } else {
                // Opening ignores tagStr, and the header shows #0A0A0A text and the top arrow
                // while the panel is visible.
                activity.findViewById<LinearLayout>(R.id.ll_patient_list_tag_filter)
                    .visibility = View.VISIBLE
                activity.findViewById<TextView>(R.id.tv_tag_filter)
                    .setTextColor(Color.parseColor("#0A0A0A"))
                val upDrawable =
                    ContextCompat.getDrawable(activity, R.drawable.icon_patient_list_select_top)
                if (upDrawable != null) {
                    upDrawable.setBounds(0, 0, upDrawable.minimumWidth, upDrawable.minimumHeight);
                    activity.findViewById<TextView>(R.id.tv_tag_filter)
                        .setCompoundDrawables(null, null, upDrawable, null);
                }
            }
        }
    }
}
