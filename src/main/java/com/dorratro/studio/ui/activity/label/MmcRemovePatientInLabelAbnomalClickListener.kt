/*
 * Toggles the abnormal-value filter panel of MmcRemovePatientInLabelActivity on a click and
 * restyles the tv_abnomal_filter title to match. A click first passes a time gate on
 * singleClickView's lastClickTime, then either hides or shows ll_patient_list_abnomal_filter. When
 * the panel is hidden, the title's color and icon depend on whether activity.select_value_01 holds
 * a selection. Every accepted click ends with activity.visibility04().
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

/**
 * time is the minimum gap in milliseconds between accepted clicks; activity supplies the views and
 * the selection state read here.
 */
class MmcRemovePatientInLabelAbnomalClickListener(private val singleClickView: View,
                                                   private val time: Long,
                                                   private val activity: MmcRemovePatientInLabelActivity
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Reports the click to the GrowingIO agent before the time gate, so rejected repeat clicks
        // are reported too.
        VdsAgent.onClick(this, view)
        val currentTime = System.currentTimeMillis()
        // With time = 500 and a last accepted click at 1000, a click at 1300 (gap 300) is ignored,
        // while one at 1600 (gap 600) passes and stores 1600; Checkable views skip the gate
        // entirely.
        if (currentTime - singleClickView.lastClickTime > time || singleClickView is Checkable){
            singleClickView.lastClickTime = currentTime

            val tv_abnomal_filter = singleClickView as LinearLayout
            // A visible panel means this click closes it; GONE or INVISIBLE means it opens.
            if (activity.findViewById<LinearLayout>(R.id.ll_patient_list_abnomal_filter).visibility == View.VISIBLE){
                val filterLayout = activity.findViewById<LinearLayout>(R.id.ll_patient_list_abnomal_filter)
                filterLayout.visibility = View.GONE
                VdsAgent.onSetViewVisibility(filterLayout, View.GONE)
                // A non-empty select_value_01 means a filter is still applied, so the closed
                // header gets the highlight color and the _y_ icon instead of the neutral ones.
                if (!TextUtils.isEmpty(activity.select_value_01)){
                    var pic = ContextCompat.getDrawable(activity,
                            R.drawable.icon_patient_list_select_y_buttom
                    )
                    activity.findViewById<TextView>(R.id.tv_abnomal_filter).setTextColor(
                            Color.parseColor("#F7830D")
                    )
                    if (pic != null) {
                        // setCompoundDrawables draws with the drawable's own bounds, so without
                        // setting them to its minimum size the icon would have empty bounds and
                        // not show.
                        pic.setBounds(0, 0, pic.minimumWidth, pic.minimumHeight)
                        activity.findViewById<TextView>(
                                R.id.tv_abnomal_filter
                        ).setCompoundDrawables(
                                null,
                                null,
                                pic,
                                null
                        )
                    }
                }else{
                    activity.findViewById<TextView>(R.id.tv_abnomal_filter).setTextColor(
                            Color.parseColor("#5A6266")
                    )
                    var pic = ContextCompat.getDrawable(activity,
                            R.drawable.icon_patient_list_select_buttom
                    )
                    if (pic != null) {
                        pic.setBounds(0, 0, pic.minimumWidth, pic.minimumHeight)
                        activity.findViewById<TextView>(
                                R.id.tv_abnomal_filter
                        ).setCompoundDrawables(
                                null,
                                null,
                                pic,
                                null
                        )
                    }
                }
            }else{
                val filterLayout = activity.findViewById<LinearLayout>(R.id.ll_patient_list_abnomal_filter)
                filterLayout.visibility = View.VISIBLE
                VdsAgent.onSetViewVisibility(filterLayout, View.VISIBLE)
                activity.findViewById<TextView>(R.id.tv_abnomal_filter).setTextColor(
                        Color.parseColor("#0A0A0A")
                )
                // The open state uses the _top icon whatever select_value_01 holds.
                var pic = ContextCompat.getDrawable(activity,
                        R.drawable.icon_patient_list_select_top
                )
                if (pic != null) {
                    pic.setBounds(0, 0, pic.minimumWidth, pic.minimumHeight)
                    activity.findViewById<TextView>(
                            R.id.tv_abnomal_filter
                    ).setCompoundDrawables(
                            null,
                            null,
                            pic,
                            null
                    )
                }
            }
            // Reached after both branches, but only for clicks that pass the time gate.
            activity.visibility04()

        }
    }
}
