/*
 * Opens or closes the ll_patient_list_manage_doctor_filter panel of MmcPatientListFragment when a
 * click passes the throttle, and restyles tv_manage_doctor_filter to fit. The current visibility
 * of the panel decides the direction. Closing picks the colour and arrow by whether
 * manageDoctorStr is empty, while opening uses one fixed style. Unlike the abnormal filter
 * toggles, it touches a single title and calls nothing on the fragment afterwards. Every view
 * lookup goes through requireView, and the drawable loads use fragment.mActivity, so both must be
 * available when a click arrives.
 */
package com.dorratro.studio.ui.fragment.patient

import android.graphics.Color
import android.graphics.drawable.Drawable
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
 * Click handler that toggles the managing-doctor filter panel and restyles its title to match the
 * new state.
 */
class MmcManageDoctorFilterToggleListener constructor(
    private val clickedView: View,
    private val delay: Long,
    private val fragment: MmcPatientListFragment
) : View.OnClickListener {
    /**
     * Runs on the main thread as a click callback, so the read of the panel's visibility and the
     * write that follows are never split by another click.
     */
    override fun onClick(view: View) {
        // Placed before the throttle check, so VdsAgent records even the clicks that are dropped.
        VdsAgent.onClick(this, view)
        // Example: with delay 800 and the last accepted click at 2000, a click at 2800 is dropped
        // since 800 is not greater than 800, while one at 2801 passes.
        val curClickTime = System.currentTimeMillis()
        // Repeat clicks within delay milliseconds of the last accepted one are dropped, but a
        // Checkable view bypasses the throttle so its checked state is never left out of step.
        if (curClickTime - clickedView.lastClickTime > delay || clickedView is Checkable) {
            // The timestamp is stored on clickedView, not on the view argument, so the throttle
            // follows whichever view this listener was built for.
            clickedView.lastClickTime = curClickTime

            // Current panel visibility decides the direction: visible means this click closes it,
            // anything else (GONE or INVISIBLE) opens it.
            if (fragment.requireView().findViewById<LinearLayout>(R.id.ll_patient_list_manage_doctor_filter)
                    .visibility == View.VISIBLE
            ) {
                //证明显示界面，点击即隐藏
                val filterLayout =
                    fragment.requireView().findViewById(R.id.ll_patient_list_manage_doctor_filter) as LinearLayout
                // With the panel GONE, the next accepted click finds it not VISIBLE and opens it
                // again.
                filterLayout.visibility = View.GONE
                // Reports the visibility change to the analytics agent, which does not see direct
                // property writes.
                VdsAgent.onSetViewVisibility(filterLayout, View.GONE)
                // After closing, an active doctor selection keeps the title highlighted with the
                // selected arrow; an empty or null string falls back to the neutral style.
                if (!TextUtils.isEmpty(fragment.manageDoctorStr)) {
                    fragment.requireView().findViewById<TextView>(R.id.tv_manage_doctor_filter)
                        .setTextColor(Color.parseColor("#F7830D"))
                    // icon_patient_list_select_y_buttom goes with a closed panel that still holds
                    // a doctor selection.
                    var drawable: Drawable? = ContextCompat.getDrawable(
                        fragment.mActivity,
                        R.drawable.icon_patient_list_select_y_buttom
                    )
                    // getDrawable may return null; the arrow is then left as it was while the
                    // colour still changes.
                    if (drawable != null) {
                        // 定义左上右下的宽高,4个int值的单位都是像素
                        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                        fragment.requireView().findViewById<TextView>(R.id.tv_manage_doctor_filter)
                            .setCompoundDrawables(null, null, drawable, null)
                    }
                } else {
                    // With no manageDoctorStr, the title goes back to the neutral colour.
                    fragment.requireView().findViewById<TextView>(R.id.tv_manage_doctor_filter)
                        .setTextColor(Color.parseColor("#5A6266"))
                    // icon_patient_list_select_buttom goes with a closed panel and no selection.
                    var drawable: Drawable? = ContextCompat.getDrawable(
                        fragment.mActivity,
                        R.drawable.icon_patient_list_select_buttom
                    )
                    // setCompoundDrawables relies on bounds already set on the drawable, so
                    // setBounds comes first. A drawable whose minimum size is 20 by 20 pixels gets
                    // 0, 0, 20, 20.
                    if (drawable != null) {
                        // 定义左上右下的宽高,4个int值的单位都是像素
                        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                        fragment.requireView().findViewById<TextView>(R.id.tv_manage_doctor_filter)
                            .setCompoundDrawables(null, null, drawable, null)
                    }
                }
            } else {
                // Opening branch, taken for both GONE and INVISIBLE.
                val filterLayout =
                    fragment.requireView().findViewById(R.id.ll_patient_list_manage_doctor_filter) as LinearLayout
                // Opening the panel always uses the dark title colour and the upward arrow,
                // whatever the current selection is.
                filterLayout.visibility = View.VISIBLE
                // Reported after the write, so the agent's record matches the screen.
                VdsAgent.onSetViewVisibility(filterLayout, View.VISIBLE)
                fragment.requireView().findViewById<TextView>(R.id.tv_manage_doctor_filter)
                    .setTextColor(Color.parseColor("#0A0A0A"))
                // icon_patient_list_select_top replaces whichever arrow the closing branch set.
                var drawable: Drawable? = ContextCompat.getDrawable(
                    fragment.mActivity,
                    R.drawable.icon_patient_list_select_top
                )
                if (drawable != null) {
                    // 定义左上右下的宽高,4个int值的单位都是像素
                    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                    fragment.requireView().findViewById<TextView>(R.id.tv_manage_doctor_filter)
                        .setCompoundDrawables(null, null, drawable, null)
                }
            }
        }
    }
}
