/*
 * Opens or closes the abnormal filter panel of MmcPatientListFragment after a throttled click, and
 * restyles the two title views tv_abnomal_filter0 and tv_abnomal_filter to suit the new state. The
 * current visibility of ll_patient_list_abnomal_filter picks the direction. After the panel is
 * flipped and reported to VdsAgent, a text colour and arrow drawable are chosen: opening always
 * uses one style, while closing depends on select_value_01. The fragment's visibility04 runs last.
 * Every lookup goes through requireView, which throws when the fragment has no view, and the
 * drawable loads need mActivity.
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
 * Click handler that toggles the abnormal filter panel and keeps both abnormal titles styled
 * alike.
 */
class AbnormalFilterToggleListener constructor(
    private val clickedView: View,
    private val delay: Long,
    private val fragment: MmcPatientListFragment
) : View.OnClickListener {
    /**
     * Runs as a View click callback on the main thread, so the visibility read and the write below
     * cannot interleave with another click on this listener.
     */
    override fun onClick(view: View) {
        // VdsAgent sees every click, including those the throttle then drops.
        VdsAgent.onClick(this, view)
        // Example: with delay 500 and the last accepted click at 1000, a click at 1300 is dropped
        // because 300 is not greater than 500, while one at 1600 passes.
        val curClickTime = System.currentTimeMillis()
        // Repeat clicks inside delay milliseconds are dropped, except on a Checkable clickedView.
        if (curClickTime - clickedView.lastClickTime > delay || clickedView is Checkable) {
            // The throttle time is kept per clickedView, not per the view passed to onClick.
            clickedView.lastClickTime = curClickTime

            // Visibility of the panel picks the action: visible closes it, GONE or INVISIBLE opens
            // it.
            if (fragment.requireView().findViewById<LinearLayout>(R.id.ll_patient_list_abnomal_filter)
                    .visibility == View.VISIBLE
            ) {
                //证明显示界面，点击即隐藏
                val filterLayout =
                    fragment.requireView().findViewById(R.id.ll_patient_list_abnomal_filter) as LinearLayout
                // GONE frees the panel's layout space. On the next click the visibility check no
                // longer matches VISIBLE, so that click takes the opening branch.
                filterLayout.visibility = View.GONE
                // The analytics agent is told about the visibility change separately from the
                // property write.
                VdsAgent.onSetViewVisibility(filterLayout, View.GONE)
                // An empty or null select_value_01 gives the neutral closed style; any value keeps
                // the highlight.
                if (!TextUtils.isEmpty(fragment.select_value_01)) {
                    // Loaded before the colours are written, but applied only after the null check
                    // further down.
                    var drawable: Drawable? = ContextCompat.getDrawable(
                        fragment.mActivity,
                        R.drawable.icon_patient_list_select_y_buttom
                    )
                    // Both title views are always updated together with matching colour and arrow.
                    fragment.requireView().findViewById<TextView>(R.id.tv_abnomal_filter0)
                        .setTextColor(Color.parseColor("#F7830D"))
                    fragment.requireView().findViewById<TextView>(R.id.tv_abnomal_filter)
                        .setTextColor(Color.parseColor("#F7830D"))

                    // When getDrawable returns null only the colours change and the old arrows
                    // stay.
                    if (drawable != null) {
                        // 定义左上右下的宽高,4个int值的单位都是像素
                        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                        // One Drawable object is shared by both titles.
                        fragment.requireView().findViewById<TextView>(R.id.tv_abnomal_filter0)
                            .setCompoundDrawables(null, null, drawable, null)
                        fragment.requireView().findViewById<TextView>(R.id.tv_abnomal_filter)
                            .setCompoundDrawables(null, null, drawable, null)
                    }
                } else {
                    // Without a selection, the titles return to the neutral colour and the
                    // icon_patient_list_select_buttom arrow.
                    fragment.requireView().findViewById<TextView>(R.id.tv_abnomal_filter0)
                        .setTextColor(Color.parseColor("#5A6266"))
                    fragment.requireView().findViewById<TextView>(R.id.tv_abnomal_filter)
                        .setTextColor(Color.parseColor("#5A6266"))

                    var drawable: Drawable? = ContextCompat.getDrawable(
                        fragment.mActivity,
                        R.drawable.icon_patient_list_select_buttom
                    )
                    // setCompoundDrawables draws with whatever bounds the drawable already has, so
                    // they are set first. The minimum size keeps the icon at its natural pixels;
                    // for example, a 24 by 24 icon gets bounds 0, 0, 24, 24.
                    if (drawable != null) {
                        // 定义左上右下的宽高,4个int值的单位都是像素
                        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                        fragment.requireView().findViewById<TextView>(R.id.tv_abnomal_filter0)
                            .setCompoundDrawables(null, null, drawable, null)
                        // Both titles share this one bounded instance, so their arrows are always
                        // the same size.
                        fragment.requireView().findViewById<TextView>(R.id.tv_abnomal_filter)
                            .setCompoundDrawables(null, null, drawable, null)
                    }
                }
            } else {
                // Reached when the panel is GONE or INVISIBLE.
                val filterLayout =
                    fragment.requireView().findViewById(R.id.ll_patient_list_abnomal_filter) as LinearLayout
                // Opening ignores the selection and always shows the dark colour and upward arrow.
                filterLayout.visibility = View.VISIBLE
                // Reported right after the write, so the agent's record matches what is on screen.
                VdsAgent.onSetViewVisibility(filterLayout, View.VISIBLE)
                fragment.requireView().findViewById<TextView>(R.id.tv_abnomal_filter0)
                    .setTextColor(Color.parseColor("#0A0A0A"))
                fragment.requireView().findViewById<TextView>(R.id.tv_abnomal_filter)
                    .setTextColor(Color.parseColor("#0A0A0A"))

                // icon_patient_list_select_top replaces whichever arrow the closing branch left,
                // so reopening never keeps the selected or neutral arrow.
                var drawable: Drawable? = ContextCompat.getDrawable(
                    fragment.mActivity,
                    R.drawable.icon_patient_list_select_top
                )
                if (drawable != null) {
                    // 定义左上右下的宽高,4个int值的单位都是像素
                    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                    fragment.requireView().findViewById<TextView>(R.id.tv_abnomal_filter0)
                        .setCompoundDrawables(null, null, drawable, null)
                    fragment.requireView().findViewById<TextView>(R.id.tv_abnomal_filter)
                        .setCompoundDrawables(null, null, drawable, null)
                }
            }

            // Called after every accepted click, once the panel state and titles are final.
            fragment.visibility04()
        }
    }
}
