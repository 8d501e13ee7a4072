package com.dorratro.studio.ui.activity.label

import android.graphics.Color
import android.text.TextUtils.isEmpty
import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.growingio.android.sdk.autoburry.VdsAgent
import com.dorratro.doctor.R

import unnamed.lastClickTime

/**
 * Opens or closes the tag filter panel and restyles its header. It never changes the selected tags
 * or reloads the list.
 */
class TagFilterToggleClickListener constructor(private val target: View, private val time: Long, private val activity: MmcRemovePatientInLabelActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        VdsAgent.onClick(this, view)
        //快速点击防止多次点击
        val curClickTime = System.currentTimeMillis()
        // Repeat clicks within `time` ms of the last accepted click are ignored, unless the target
        // is Checkable.
        if ((curClickTime - target.lastClickTime) > time || target is Checkable) {
            target.lastClickTime = curClickTime
            val tv = target as LinearLayout
            // When the panel closes, the header stays orange with the highlighted icon while
            // tagStr holds chosen tags. It falls back to grey once no tag is chosen.
            if (activity.findViewById<LinearLayout>(R.id.ll_patient_list_tag_filter).visibility == View.VISIBLE) {
                activity.findViewById<LinearLayout>(R.id.ll_patient_list_tag_filter).visibility = View.GONE
                VdsAgent.onSetViewVisibility(activity.findViewById<LinearLayout>(R.id.ll_patient_list_tag_filter), View.GONE)
                //判断搜索是否有标签
                if (!isEmpty(activity.tagStr)) {
                    val icon = ContextCompat.getDrawable(activity, R.drawable.icon_patient_list_select_y_buttom);
                    activity.findViewById<TextView>(R.id.tv_tag_filter).setTextColor(Color.parseColor("#F7830D"))
                    if (icon != null) {
                        icon.setBounds(0, 0, icon.minimumWidth, icon.minimumHeight);
                        activity.findViewById<TextView>(R.id.tv_tag_filter).setCompoundDrawables(null, null, icon, null);
                    }
                } else {
                    activity.findViewById<TextView>(R.id.tv_tag_filter).setTextColor(Color.parseColor("#5A6266"))
                    val  icon = ContextCompat.getDrawable(activity, R.drawable.icon_patient_list_select_buttom);
                    if (icon != null) {
                        icon.setBounds(0, 0, icon.minimumWidth, icon.minimumHeight);
                        activity.findViewById<TextView>(R.id.tv_tag_filter).setCompoundDrawables(null, null, icon, null);
                    }
                }
            } else {
                // Opening always shows dark text with the up icon, whatever the chosen tags.
                activity.findViewById<LinearLayout>(R.id.ll_patient_list_tag_filter).visibility = View.VISIBLE
                VdsAgent.onSetViewVisibility(activity.findViewById<LinearLayout>(R.id.ll_patient_list_tag_filter), View.VISIBLE)
                activity.findViewById<TextView>(R.id.tv_tag_filter).setTextColor(Color.parseColor("#0A0A0A"))
                val  icon = ContextCompat.getDrawable(activity, R.drawable.icon_patient_list_select_top);
                if (icon != null) {
                    icon.setBounds(0, 0, icon.minimumWidth, icon.minimumHeight);
                    activity.findViewById<TextView>(R.id.tv_tag_filter).setCompoundDrawables(null, null, icon, null);
                }
            }
            
            // This runs after both branches, so it follows every open and every close.
            activity.visibility02()
        }
    }
}
