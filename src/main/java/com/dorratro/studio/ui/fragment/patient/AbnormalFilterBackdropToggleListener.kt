/*
 * Handles clicks on the abnormal-filter header. It flips the visibility of
 * ll_patient_list_abnomal_filter in the fragment's view and restyles tv_abnomal_filter0 and
 * tv_abnomal_filter to match. On closing it reads the fragment's select_value_01, which
 * AbnormalFilterConfirmListener fills, to choose between the accent style and the neutral style.
 * Every step looks the views up again through fragment.view!!, so a click after the view is
 * destroyed throws. Each visibility change is also reported to VdsAgent.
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
 * Toggles the abnormal-status filter panel. It also restyles both header labels: highlighted if a
 * filter is applied, neutral if not, and dark with an "up" arrow while open.
 */
class AbnormalFilterBackdropToggleListener(
    private val singleClickView: View,
    private val clickInterval: Long,
    private val fragment: MmcPatientListFragment
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Reported before the throttle check, so dropped clicks reach VdsAgent too.
        VdsAgent.onClick(this, v)
        val currentTime = System.currentTimeMillis()
        // A click within clickInterval ms of the last accepted click is dropped, while Checkable
        // views always pass.
        if (currentTime - singleClickView.lastClickTime > clickInterval || singleClickView is Checkable) {
            singleClickView.lastClickTime = currentTime

            // The panel's current visibility decides the direction, so this listener alone
            // switches it between open and closed.
            if (fragment.view!!.findViewById<LinearLayout>(R.id.ll_patient_list_abnomal_filter).visibility == View.VISIBLE) {
                // 收起
                val filterLayout = fragment.view!!.findViewById<LinearLayout>(R.id.ll_patient_list_abnomal_filter)
                // GONE rather than INVISIBLE, so the panel no longer takes layout space.
                filterLayout.visibility = View.GONE
                // Reports the change made on the line above to VdsAgent, so the two lines belong
                // together.
                VdsAgent.onSetViewVisibility(filterLayout, View.GONE)
                // A non-empty select_value_01 means a filter was confirmed. The header then gets
                // the accent colour and the selected arrow icon.
                if (!TextUtils.isEmpty(fragment.select_value_01)) {
                    // Needs an attached fragment because activity!! throws otherwise, and a null
                    // drawable leaves the old icons in place.
                    var imgDrawable: Drawable? = ContextCompat.getDrawable(
                        fragment.activity!!,
                        R.drawable.icon_patient_list_select_y_buttom
                    )
                    // Color.parseColor turns these hex strings into ARGB ints with full alpha.
                    fragment.view!!.findViewById<TextView>(R.id.tv_abnomal_filter0).setTextColor(
                        Color.parseColor("#F7830D")
                    )
                    fragment.view!!.findViewById<TextView>(R.id.tv_abnomal_filter).setTextColor(
                        Color.parseColor("#F7830D")
                    )
                    if (imgDrawable != null) {
                        // setCompoundDrawables draws nothing unless the drawable has bounds.
                        // Bounds are therefore set to the drawable's minimum size first.
                        imgDrawable.setBounds(
                            0,
                            0,
                            imgDrawable.minimumWidth,
                            imgDrawable.minimumHeight
                        )
                        // The same drawable instance is placed on both labels, so they share
                        // bounds and state.
                        fragment.view!!
                            .findViewById<TextView>(R.id.tv_abnomal_filter0)
                            .setCompoundDrawables(
                                null,
                                null,
                                imgDrawable,
                                null
                            )
                        fragment.view!!
                            .findViewById<TextView>(R.id.tv_abnomal_filter)
                            .setCompoundDrawables(
                                null,
                                null,
                                imgDrawable,
                                null
                            )
                    }

                } else {

                    // With no confirmed filter, both labels go back to the neutral colour and the
                    // plain arrow, which undoes the dark open-state text.
                    fragment.view!!.findViewById<TextView>(R.id.tv_abnomal_filter0).setTextColor(
                        Color.parseColor("#5A6266")
                    )
                    // The two labels are restyled in pairs in every branch, and changing only one
                    // would let them drift apart.
                    fragment.view!!.findViewById<TextView>(R.id.tv_abnomal_filter).setTextColor(
                        Color.parseColor("#5A6266")
                    )
                    // Fetched separately in each branch, and the three branches differ only in
                    // colour and drawable resource.
                    var imgDrawable: Drawable? =
                        ContextCompat.getDrawable(
                            fragment.activity!!,
                            R.drawable.icon_patient_list_select_buttom
                        );
                    // If the resource cannot be loaded, the labels keep the icon of the previous
                    // state while their colour still changes.
                    if (imgDrawable != null) {
                        imgDrawable.setBounds(
                            0,
                            0,
                            imgDrawable.minimumWidth,
                            imgDrawable.minimumHeight
                        )
                        fragment.view!!
                            .findViewById<TextView>(R.id.tv_abnomal_filter0)
                            .setCompoundDrawables(
                                null,
                                null,
                                imgDrawable,
                                null
                            )
                        fragment.view!!
                            .findViewById<TextView>(R.id.tv_abnomal_filter)
                            .setCompoundDrawables(
                                null,
                                null,
                                imgDrawable,
                                null
                            )
                    }

                }
            } else {
                // Opening the panel always uses the dark text and the top arrow, whatever filter
                // is currently applied.
                val filterLayout = fragment.view!!.findViewById<LinearLayout>(R.id.ll_patient_list_abnomal_filter)
                // Opening does not touch select_value_01, so closing again without confirming
                // restores the style that the stored filter implies.
                filterLayout.visibility = View.VISIBLE
                VdsAgent.onSetViewVisibility(filterLayout, View.VISIBLE)
                fragment.view!!.findViewById<TextView>(R.id.tv_abnomal_filter0).setTextColor(
                    Color.parseColor("#0A0A0A")
                )
                fragment.view!!.findViewById<TextView>(R.id.tv_abnomal_filter).setTextColor(
                    Color.parseColor("#0A0A0A")
                )
                // icon_patient_list_select_top is used only in the open state, while both closed
                // states use a _buttom drawable.
                var imgDrawable: Drawable? =
                    ContextCompat.getDrawable(fragment.activity!!, R.drawable.icon_patient_list_select_top);
                if (imgDrawable != null) {
                    // minimumWidth and minimumHeight give the drawable's intrinsic size, or 0 when
                    // it has none, and then nothing is drawn.
                    imgDrawable.setBounds(
                        0,
                        0,
                        imgDrawable.minimumWidth,
                        imgDrawable.minimumHeight
                    )
                    // Both labels get the same drawable and colour in every branch.
                    fragment.view!!
                        .findViewById<TextView>(R.id.tv_abnomal_filter0)
                        .setCompoundDrawables(
                            null,
                            null,
                            imgDrawable,
                            null
                        )
                    fragment.view!!
                        .findViewById<TextView>(R.id.tv_abnomal_filter)
                        .setCompoundDrawables(
                            null,
                            null,
                            imgDrawable,
                            null
                        )
                }
            }
        }
    }
}
