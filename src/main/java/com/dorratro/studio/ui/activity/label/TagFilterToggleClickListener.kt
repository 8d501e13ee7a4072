/*
 * Opens or closes the tag filter panel of MmcChoosePatientToLabelActivity when its header is
 * tapped, restyles tv_tag_filter to match, then calls visibility02. Whether it opens or closes
 * depends only on the panel's current visibility. The closed style depends on whether
 * activity.tagStr is empty, so an applied tag stays marked while the panel is hidden. No data is
 * reloaded here.
 */
package com.dorratro.studio.ui.activity.label

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.growingio.android.sdk.autoburry.VdsAgent
import com.dorratro.doctor.R
import com.dorratro.studio.ext.lastClickTime

class TagFilterToggleClickListener(
    private val clickedView: View,
    private val time: Long,
    private val activity: MmcChoosePatientToLabelActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        // The v argument is used only for VdsAgent.onClick, which runs for every click, including
        // debounced ones. All other work goes through clickedView.
        VdsAgent.onClick(this, v)

        val curClickTime = System.currentTimeMillis()
        // Ignore repeated clicks within [time] ms, except on checkable views
        if (curClickTime - clickedView.lastClickTime > time || clickedView is Checkable) {
            clickedView.lastClickTime = curClickTime
            val view = clickedView as LinearLayout
            // A visible panel is closed, and a GONE or INVISIBLE one is opened.
            if (activity.findViewById<LinearLayout>(R.id.ll_patient_list_tag_filter).visibility == View.VISIBLE) {
                val layout = activity.findViewById<LinearLayout>(R.id.ll_patient_list_tag_filter)
                layout.visibility = View.GONE
                VdsAgent.onSetViewVisibility(layout, View.GONE)
                // A non-empty tagStr gives #F7830D text and the y_buttom icon. A null or empty
                // tagStr gives #5A6266 and the buttom icon.
                if (!TextUtils.isEmpty(activity.tagStr)) {
                    val drawable =
                        ContextCompat.getDrawable(activity, R.drawable.icon_patient_list_select_y_buttom)
                    activity.findViewById<TextView>(R.id.tv_tag_filter).setTextColor(Color.parseColor("#F7830D"))
                    if (drawable != null) {
                        // setCompoundDrawables uses the drawable's own bounds, so its minimum size
                        // is set first. If getDrawable returns null, only the colour changes.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight())
                        activity.findViewById<TextView>(R.id.tv_tag_filter).setCompoundDrawables(null, null, drawable, null)
                    }
                } else {
                    activity.findViewById<TextView>(R.id.tv_tag_filter).setTextColor(Color.parseColor("#5A6266"))
                    val drawable = ContextCompat.getDrawable(
                        activity,
                        R.drawable.icon_patient_list_select_buttom
                    )
                    if (drawable != null) {
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight())
                        activity.findViewById<TextView>(R.id.tv_tag_filter).setCompoundDrawables(null, null, drawable, null)
                    }
                }
            } else {
                val layout = activity.findViewById<LinearLayout>(R.id.ll_patient_list_tag_filter)
                layout.visibility = View.VISIBLE
                VdsAgent.onSetViewVisibility(layout, View.VISIBLE)
                // Opening always uses #0A0A0A and the top icon, regardless of tagStr.
                activity.findViewById<TextView>(R.id.tv_tag_filter).setTextColor(Color.parseColor("#0A0A0A"))
                val drawable = ContextCompat.getDrawable(activity, R.drawable.icon_patient_list_select_top)
                if (drawable != null) {
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight())
                    activity.findViewById<TextView>(R.id.tv_tag_filter).setCompoundDrawables(null, null, drawable, null)
                }
            }

            // visibility02 is called on every handled tap, after the restyle.
            activity.visibility02()
        }
    }

}
