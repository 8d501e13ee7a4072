/*
 * Opens and closes the tag filter panel from its header, then restyles the header text color and
 * the end drawable to match. On closing, the header takes one of two looks depending on whether
 * activity.tagStr is empty. So tagStr must already hold the applied filter, as the select and
 * clear listeners leave it. Opening always uses the _top drawable. Clicks within the time window
 * are dropped unless the view is Checkable, and the clicked view is expected to be a LinearLayout.
 */
package com.dorratro.studio.ui.activity.label

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible

import com.dorratro.doctor.R

import com.dorratro.studio.ext.lastClickTime

class TagFilterToggleListener(private val singleClickView: View, private val time: Long,private val activity:MmcChoosePatientToLabelActivity) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - singleClickView.lastClickTime > time || singleClickView is Checkable) {
            singleClickView.lastClickTime = currentTimeMillis
            val tagView = singleClickView as LinearLayout

            // The panel's current visibility picks the branch, so each accepted click flips it:
            // visible becomes hidden and hidden becomes visible.
            if (activity.findViewById<LinearLayout>(R.id.ll_patient_list_tag_filter).isVisible){
                activity.findViewById<LinearLayout>(R.id.ll_patient_list_tag_filter).isVisible =false
                //点击筛选后按钮的实现
                if (!TextUtils.isEmpty(activity.tagStr)){
                    // A non-empty tagStr means a filter is applied, so the closed header gets the
                    // _y drawable and the highlight color.
                    val drawable = ContextCompat.getDrawable(activity, R.drawable.icon_patient_list_select_y_buttom)
                    //选中后的字体颜色
                    activity.findViewById<TextView>(R.id.tv_tag_filter).setTextColor(Color.parseColor("#F7830D"))
                    if (drawable != null) {
                        // setCompoundDrawables draws nothing without bounds, so they are set to
                        // the drawable's minimum size. The drawable sits in the end (right) slot.
                        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                        activity.findViewById<TextView>(R.id.tv_tag_filter).setCompoundDrawables(null, null, drawable, null);
                    }
                }else{
                    //非选中字体颜色
                    activity.findViewById<TextView>(R.id.tv_tag_filter).setTextColor(Color.parseColor("#5A6266"))
                    // With no filter applied, the closed header returns to the plain drawable and
                    // the default text color.
                    val drawable = ContextCompat.getDrawable(activity, R.drawable.icon_patient_list_select_buttom)
                    if (drawable != null) {
                        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                        activity.findViewById<TextView>(R.id.tv_tag_filter).setCompoundDrawables(null, null, drawable, null);
                    }
                }

            }else{
                //条打开点击事后的高亮状态
                activity.findViewById<LinearLayout>(R.id.ll_patient_list_tag_filter).isVisible =true
                activity.findViewById<TextView>(R.id.tv_tag_filter).setTextColor(Color.parseColor("#0A0A0A"))
                // While the panel is open, the header uses the _top drawable and follows the same
                // bounds rule as the closed looks.
                val drawable = ContextCompat.getDrawable(activity, R.drawable.icon_patient_list_select_top)
                if (drawable != null) {
                    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                    activity.findViewById<TextView>(R.id.tv_tag_filter).setCompoundDrawables(null, null, drawable, null);
                }
            }
        }
    }

}
