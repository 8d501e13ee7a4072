/*
 * Opens or closes the manage-doctor filter panel when its header is tapped, and restyles the
 * header text and arrow to match. The owner it reads comes from the SingleClickListener base: the
 * SaasPatientListFragment whose view and manageDoctorStr are used here. This listener neither
 * clears nor reloads anything. It only reflects, when the panel closes, whether manageDoctorStr is
 * non-empty.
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
 * 管理医生-筛选
 */
class SaasManageDoctorFilterToggleListener internal constructor(
    singleClickView: View,
    time: Long,
    owner: SaasPatientListFragment,
) : SingleClickListener(singleClickView, time, owner) {
    override fun onSingleClick(v: View) {
        // The tapped view must be a LinearLayout, or the cast throws.
        val ll = v as LinearLayout
        // owner.view is asserted non-null, so a tap after the fragment's view is destroyed throws.
        owner.view!!.apply {
            // A tap toggles the panel: if it is open, it closes; if it is closed, it opens.
            if (findViewById<LinearLayout>(R.id.ll_patient_list_manage_doctor_filter).visibility == View.VISIBLE) {
                findViewById<LinearLayout>(R.id.ll_patient_list_manage_doctor_filter).visibility = View.GONE
                // On close, the header gets the highlight color and the highlighted arrow only
                // when a doctor filter is applied, meaning manageDoctorStr is non-empty. Otherwise
                // it goes back to the neutral style.
                val drawables: Drawable? = if (!TextUtils.isEmpty(owner.manageDoctorStr)) {
                    findViewById<TextView>(R.id.tv_manage_doctor_filter)
                        .setTextColor(Color.parseColor("#F7830D"))
                    // The drawable is chosen in the same if as the text color, so the two styles
                    // always switch together.
                    ContextCompat.getDrawable(owner.mActivity, R.drawable.icon_patient_list_select_y_buttom)
                } else {
                    findViewById<TextView>(R.id.tv_manage_doctor_filter)
                        .setTextColor(Color.parseColor("#5A6266"))
                    ContextCompat.getDrawable(owner.mActivity, R.drawable.icon_patient_list_select_buttom)
                }
                // getDrawable can return null. setCompoundDrawables does not size the drawable
                // itself, so the bounds are set to its minimum size first.
                if (drawables != null) {
                    drawables.setBounds(0, 0, drawables.minimumWidth, drawables.minimumHeight)
                    findViewById<TextView>(R.id.tv_manage_doctor_filter).setCompoundDrawables(null, null, drawables, null)
                }
            } else {
                // On open, the header always uses the active color and the up arrow, whatever
                // filter is applied.
                findViewById<LinearLayout>(R.id.ll_patient_list_manage_doctor_filter).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_manage_doctor_filter).setTextColor(Color.parseColor("#0A0A0A"))
                // Unlike the close branch, the open branch does not look at manageDoctorStr.
                val drawable: Drawable? =
                    ContextCompat.getDrawable(owner.mActivity, R.drawable.icon_patient_list_select_top)
                if (drawable != null) {
                    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                    findViewById<TextView>(R.id.tv_manage_doctor_filter).setCompoundDrawables(null, null, drawable, null)
                }
            }
        }
    }
}
