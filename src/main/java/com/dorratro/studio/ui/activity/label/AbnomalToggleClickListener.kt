/*
 * Toggles the ll_patient_list_abnomal_filter panel of MmcRemovePatientInLabelActivity on each
 * accepted click and restyles the tv_abnomal_filter label to match. Clicks are throttled through
 * the lastClickTime extension on singleClickView, not on the clicked view v. When the panel
 * closes, the label's color and trailing icon depend on whether activity.select_value_01 is empty;
 * when it opens, a fixed color and the _top icon are used.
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

class AbnomalToggleClickListener(private val singleClickView: View, private val intervalMillis: Long,private val activity: MmcRemovePatientInLabelActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        VdsAgent.onClick(this, v)
        val currentTimeMillis = System.currentTimeMillis()
        // A click passes when more than intervalMillis has elapsed since the stored time: with
        // 500, last 1000 and now 1400 gives 400 and is dropped, now 1600 gives 600 and passes; a
        // Checkable singleClickView always passes.
        if (currentTimeMillis - singleClickView.lastClickTime > intervalMillis || singleClickView is Checkable) {
            // Only accepted clicks move the stored time, so a burst of dropped taps does not keep
            // extending the wait.
            singleClickView.lastClickTime = currentTimeMillis
            val confirm = singleClickView as LinearLayout
            // VISIBLE closes the panel; any other state, GONE or INVISIBLE, opens it.
            if (activity.findViewById<LinearLayout>(R.id.ll_patient_list_abnomal_filter).visibility == View.VISIBLE) {
                activity.findViewById<LinearLayout>(R.id.ll_patient_list_abnomal_filter).visibility = View.GONE
                // TextUtils.isEmpty treats null as empty. A non-empty select_value_01 gives
                // #F7830D with the _y_buttom icon; an empty one gives #5A6266 with the plain
                // _buttom icon.
                if (!TextUtils.isEmpty(activity.select_value_01)){
                    var drawableTop = ContextCompat.getDrawable(activity, R.drawable.icon_patient_list_select_y_buttom)
                    activity.findViewById<TextView>(R.id.tv_abnomal_filter).setTextColor( Color.parseColor("#F7830D"))
                    if (drawableTop != null) {
                        // setCompoundDrawables draws nothing without bounds, so the icon's minimum
                        // size is applied first; if getDrawable returns null the previous icon
                        // stays.
                        drawableTop.setBounds(0, 0, drawableTop.minimumWidth, drawableTop.minimumHeight)
                        activity.findViewById<TextView>(R.id.tv_abnomal_filter).setCompoundDrawables(null, null, drawableTop, null)
                    }
                }else{
                    activity.findViewById<TextView>(R.id.tv_abnomal_filter).setTextColor( Color.parseColor("#5A6266"))

                    var drawableTop =
                        ContextCompat.getDrawable(activity, R.drawable.icon_patient_list_select_buttom)
                    if (drawableTop != null) {
                        drawableTop.setBounds(0, 0, drawableTop.minimumWidth, drawableTop.minimumHeight)
                        activity.findViewById<TextView>(R.id.tv_abnomal_filter).setCompoundDrawables(null, null, drawableTop, null)
                    }
                }

            }else{
                // Opening ignores select_value_01 and always uses #0A0A0A with the _top icon.
                activity.findViewById<LinearLayout>(R.id.ll_patient_list_abnomal_filter).visibility = View.VISIBLE
                activity.findViewById<TextView>(R.id.tv_abnomal_filter).setTextColor( Color.parseColor("#0A0A0A"))

                var drawableTop = ContextCompat.getDrawable(activity, R.drawable.icon_patient_list_select_top)
                if (drawableTop != null) {
                    drawableTop.setBounds(0, 0, drawableTop.minimumWidth, drawableTop.minimumHeight)
                    activity.findViewById<TextView>(R.id.tv_abnomal_filter).setCompoundDrawables(null, null, drawableTop, null)
                }
            }
        }
    }
}
