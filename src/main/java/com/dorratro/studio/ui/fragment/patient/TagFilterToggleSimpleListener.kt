/*
 * Opens and closes the tag filter panel of the patient list each time its header is tapped, and
 * restyles the header text and its right-hand icon to match. The panel's current visibility
 * decides which way the toggle goes. When the panel closes, the styling depends on whether
 * owner.tagStr holds an applied tag filter.
 */
package com.dorratro.studio.ui.fragment.patient

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.dorratro.doctor.R

/**
 * 标签-筛选
 */
class TagFilterToggleSimpleListener internal constructor(
    singleClickView: View,
    time: Long,
    owner: SaasPatientListFragment,
) : SingleClickListener(singleClickView, time, owner) {
    override fun onSingleClick(v: View) {
        val ll = v as LinearLayout
        owner.view!!.apply {
            // No separate flag is kept: the panel's visibility is the toggle state, and each tap
            // flips it.
            if (findViewById<LinearLayout>(R.id.ll_patient_list_tag_filter).visibility == View.VISIBLE) {
                findViewById<LinearLayout>(R.id.ll_patient_list_tag_filter).visibility = View.GONE
                // On closing, a non-empty tagStr marks an active tag filter, so the header gets a
                // distinct colour and the select_y icon; a null or empty tagStr restores the plain
                // colour and icon.
                val drawables = if (!TextUtils.isEmpty(owner.tagStr)) {
                    val drawables =
                        ContextCompat.getDrawable(owner.mActivity, R.drawable.icon_patient_list_select_y_buttom)
                    findViewById<TextView>(R.id.tv_tag_filter)
                        .setTextColor(Color.parseColor("#F7830D"))
                    drawables
                } else {
                    findViewById<TextView>(R.id.tv_tag_filter)
                        .setTextColor(Color.parseColor("#5A6266"))
                    val drawables =
                        ContextCompat.getDrawable(owner.mActivity, R.drawable.icon_patient_list_select_buttom)
                    drawables
                }
                if (drawables != null) {
                    // setCompoundDrawables draws nothing without bounds, so the icon is sized to
                    // its minimum width and height first.
                    drawables.setBounds(0, 0, drawables.minimumWidth, drawables.minimumHeight)
                    findViewById<TextView>(R.id.tv_tag_filter).setCompoundDrawables(null,
                        null,
                        drawables,
                        null)
                }
            } else {
                // On opening, the header always takes the open colour and the select_top icon,
                // whatever tagStr holds.
                findViewById<LinearLayout>(R.id.ll_patient_list_tag_filter).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_tag_filter).setTextColor(Color.parseColor("#0A0A0A"))
                val drawable: Drawable? =
                    ContextCompat.getDrawable(owner.mActivity, R.drawable.icon_patient_list_select_top)
                // If the drawable cannot be loaded, the header keeps its previous icon and only
                // the colour changes.
                if (drawable != null) {
                    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                    findViewById<TextView>(R.id.tv_tag_filter).setCompoundDrawables(null, null, drawable, null)
                }
            }
        }
    }
}
