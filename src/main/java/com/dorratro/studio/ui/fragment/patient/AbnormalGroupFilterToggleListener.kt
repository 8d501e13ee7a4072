/*
 * After a click that passes the throttle, flips the visibility of ll_patient_list_abnomal_filter
 * in MmcPatientListFragment and gives tv_abnomal_filter0 and tv_abnomal_filter a matching colour
 * and right-hand arrow. The panel's present visibility picks close or open. Closing styles the
 * titles by whether select_value_01 is empty, opening uses one fixed style, and visibility04 runs
 * after either. Its steps, views and fragment fields are the same as
 * AbnormalFilterToggleListener's, so a change made to one but not the other leaves the two click
 * paths styling the panel differently. requireView throws if the fragment has no view.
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
 * Click handler that toggles the abnormal filter panel and styles both of its title views
 * together.
 */
class AbnormalGroupFilterToggleListener constructor(
    private val clickedView: View,
    private val delay: Long,
    private val fragment: MmcPatientListFragment
) : View.OnClickListener {
    /**
     * Invoked on the main thread like any View click, so the check-then-flip below never races
     * another click here.
     */
    override fun onClick(view: View) {
        // Called before the throttle check, so VdsAgent still records dropped clicks.
        VdsAgent.onClick(this, view)
        // System.currentTimeMillis is wall-clock time. For example, with delay 300 and the last
        // accepted click stamped 5000, a click at 5301 gets through but one at 5300 does not.
        val curClickTime = System.currentTimeMillis()
        // Clicks within delay milliseconds are ignored unless clickedView is Checkable, which is
        // always let through.
        if (curClickTime - clickedView.lastClickTime > delay || clickedView is Checkable) {
            // Stores the accepted time on clickedView so the next click is measured from here.
            clickedView.lastClickTime = curClickTime

            // A visible panel means this click closes it; any other visibility opens it.
            if (fragment.requireView().findViewById<LinearLayout>(R.id.ll_patient_list_abnomal_filter)
                    .visibility == View.VISIBLE
            ) {
                //证明显示界面，点击即隐藏
                val filterLayout =
                    fragment.requireView().findViewById(R.id.ll_patient_list_abnomal_filter) as LinearLayout
                // Once it is GONE, the panel no longer equals VISIBLE, so the next accepted click
                // reopens it.
                filterLayout.visibility = View.GONE
                // Keeps the analytics agent informed of the visibility change made just above.
                VdsAgent.onSetViewVisibility(filterLayout, View.GONE)
                // Only select_value_01 decides the closed style; a non-empty value keeps both
                // titles highlighted.
                if (!TextUtils.isEmpty(fragment.select_value_01)) {
                    // The icon_patient_list_select_y_buttom arrow marks a closed panel that still
                    // has a selection.
                    var drawable: Drawable? = ContextCompat.getDrawable(
                        fragment.mActivity,
                        R.drawable.icon_patient_list_select_y_buttom
                    )
                    // tv_abnomal_filter0 and tv_abnomal_filter always receive the same colour and
                    // arrow, so they never show different states.
                    fragment.requireView().findViewById<TextView>(R.id.tv_abnomal_filter0)
                        .setTextColor(Color.parseColor("#F7830D"))
                    fragment.requireView().findViewById<TextView>(R.id.tv_abnomal_filter)
                        .setTextColor(Color.parseColor("#F7830D"))

                    // A null drawable leaves both arrows unchanged while the colours still update.
                    if (drawable != null) {
                        // 定义左上右下的宽高,4个int值的单位都是像素
                        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                        // The same Drawable instance is given to both titles.
                        fragment.requireView().findViewById<TextView>(R.id.tv_abnomal_filter0)
                            .setCompoundDrawables(null, null, drawable, null)
                        fragment.requireView().findViewById<TextView>(R.id.tv_abnomal_filter)
                            .setCompoundDrawables(null, null, drawable, null)
                    }
                } else {
                    // When select_value_01 is empty or null, both titles fall back to the neutral
                    // colour.
                    fragment.requireView().findViewById<TextView>(R.id.tv_abnomal_filter0)
                        .setTextColor(Color.parseColor("#5A6266"))
                    fragment.requireView().findViewById<TextView>(R.id.tv_abnomal_filter)
                        .setTextColor(Color.parseColor("#5A6266"))

                    // The icon_patient_list_select_buttom arrow marks a closed panel with nothing
                    // selected.
                    var drawable: Drawable? = ContextCompat.getDrawable(
                        fragment.mActivity,
                        R.drawable.icon_patient_list_select_buttom
                    )
                    // Bounds are needed because setCompoundDrawables uses the drawable's existing
                    // bounds instead of measuring it. minimumWidth and minimumHeight keep the
                    // natural size; for example, 36 by 36 pixels gives 0, 0, 36, 36.
                    if (drawable != null) {
                        // 定义左上右下的宽高,4个int值的单位都是像素
                        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                        fragment.requireView().findViewById<TextView>(R.id.tv_abnomal_filter0)
                            .setCompoundDrawables(null, null, drawable, null)
                        fragment.requireView().findViewById<TextView>(R.id.tv_abnomal_filter)
                            .setCompoundDrawables(null, null, drawable, null)
                    }
                }
            } else {
                // Opening branch, reached for GONE and INVISIBLE alike.
                val filterLayout =
                    fragment.requireView().findViewById(R.id.ll_patient_list_abnomal_filter) as LinearLayout
                // Opening always shows the dark colour and upward arrow, regardless of any current
                // selection.
                filterLayout.visibility = View.VISIBLE
                // Sent after the write, so the analytics record follows the real state.
                VdsAgent.onSetViewVisibility(filterLayout, View.VISIBLE)
                fragment.requireView().findViewById<TextView>(R.id.tv_abnomal_filter0)
                    .setTextColor(Color.parseColor("#0A0A0A"))
                fragment.requireView().findViewById<TextView>(R.id.tv_abnomal_filter)
                    .setTextColor(Color.parseColor("#0A0A0A"))

                // icon_patient_list_select_top overwrites any arrow the closing branch had set.
                var drawable: Drawable? = ContextCompat.getDrawable(
                    fragment.mActivity,
                    R.drawable.icon_patient_list_select_top
                )
                if (drawable != null) {
                    // 定义左上右下的宽高,4个int值的单位都是像素
                    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                    fragment.requireView().findViewById<TextView>(R.id.tv_abnomal_filter0)
                        .setCompoundDrawables(null, null, drawable, null)
                    // This is the same bounded instance as the first title's, so both arrows match
                    // in size.
                    fragment.requireView().findViewById<TextView>(R.id.tv_abnomal_filter)
                        .setCompoundDrawables(null, null, drawable, null)
                }
            }

            // Runs after every accepted click in either direction, once the panel and titles are
            // already updated.
            fragment.visibility04()
        }
    }
}
