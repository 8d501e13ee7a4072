/*
 * Toggles the tag filter panel the same way as the plain tag toggle listener. It restyles the tag
 * tab text and arrow icon for three cases: open, closed with a selection and closed without one.
 * It then calls the activity's visibility02 after either branch, but only for clicks that pass the
 * debounce.
 */
package com.dorratro.studio.ui.activity.label

import android.text.TextUtils
import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.dorratro.doctor.R

import com.dorratro.studio.ext.lastClickTime

/**
 * 标签筛选tab切换事件
 */
class TagToggleRefreshClickListener(
    private val clickedView: View,
    private val time: Long,
    private val activity: SaasChoosePatientToLabelActivity,
) : View.OnClickListener {

    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        // With time 300 and a last recorded click at 2000, a click at 2250 is ignored and one at
        // 2400 runs. Checkable views bypass the check.
        if (currentTime - clickedView.lastClickTime > time || clickedView is Checkable){
            clickedView.lastClickTime = currentTime
            var mLinearLayout: LinearLayout = clickedView as LinearLayout
            // Panel visibility is the toggle state: visible means this click closes it, anything
            // else opens it.
            if (activity.findViewById<LinearLayout>(R.id.ll_patient_list_tag_filter).visibility == View.VISIBLE) {
                activity.findViewById<LinearLayout>(R.id.ll_patient_list_tag_filter).visibility = View.GONE
                // A non-empty tagStr means a confirmed selection, so the closed tab keeps the
                // selected style.
                if (!TextUtils.isEmpty(activity.tagStr)) {
                    //设置顶部选中的标签
                    val select_buttom_yellow = ContextCompat.getDrawable(activity, R.drawable.icon_patient_list_select_y_buttom)
                    activity.findViewById<TextView>(R.id.tv_tag_filter).setTextColor(android.graphics.Color.parseColor("#F7830D"))
                    select_buttom_yellow?.apply {
                        // setCompoundDrawables draws with the bounds already on the drawable, so
                        // they are set to its minimum width and height first.
                        this.setBounds(0, 0, this.minimumWidth, this.minimumHeight)
                        activity.findViewById<TextView>(R.id.tv_tag_filter).setCompoundDrawables(null, null, this, null)
                    }
                } else {
                    activity.findViewById<TextView>(R.id.tv_tag_filter).setTextColor(android.graphics.Color.parseColor("#5A6266"))
                    val select_buttom = ContextCompat.getDrawable(activity, R.drawable.icon_patient_list_select_buttom)
                    select_buttom?.apply {
                        this.setBounds(0, 0, this.minimumWidth, this.minimumHeight)
                        activity.findViewById<TextView>(R.id.tv_tag_filter).setCompoundDrawables(null, null, this, null)
                    }
                }
            } else {
                activity.findViewById<LinearLayout>(R.id.ll_patient_list_tag_filter).visibility = View.VISIBLE
                //设置顶部icon选中向上箭头
                activity.findViewById<TextView>(R.id.tv_tag_filter).setTextColor(android.graphics.Color.parseColor("#0A0A0A"))
                val selected_top = ContextCompat.getDrawable(activity, R.drawable.icon_patient_list_select_top)
                selected_top?.apply {
                    this.setBounds(0, 0, this.minimumWidth, this.minimumHeight)
                    //这一步必须要做,否则不会显示.
                    activity.findViewById<TextView>(R.id.tv_tag_filter).setCompoundDrawables(null, null, this, null)
                }
            }
            // Runs after the panel and tab style are updated, in both branches.
            activity.visibility02()
        }
    }
}
