/*
 * Opens or collapses the personal-tag panel when its header is clicked, and restyles tv_tag_filter
 * into one of three states. Collapsed with an empty tagStr shows a gray down arrow, collapsed with
 * tags applied shows an orange down arrow, and expanded shows black text with an up arrow. It does
 * not change any selection or reload data. Clicks pass the same per-view throttle, and clickedView
 * is cast to LinearLayout.
 */
package com.dorratro.studio.ui.fragment.patient

import android.text.TextUtils
import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.dorratro.doctor.R
import com.dorratro.studio.ext.lastClickTime

/**
 * 打开/收起个人标签筛选面板点击监听器
 */
class TagFilterToggleListener(
    private val clickedView: View,
    private val intervalMillis: Long,
    private val patientFragment: MmcPatientListFragment
) : View.OnClickListener {

    override fun onClick(view: View) {
        val currentTimeMillis = System.currentTimeMillis()
        val lastClickTime = clickedView.lastClickTime

        // A click within intervalMillis of the last accepted one is ignored, unless clickedView is
        // Checkable.
        if (currentTimeMillis - lastClickTime > intervalMillis || clickedView is Checkable) {
            clickedView.lastClickTime = currentTimeMillis
            val linearLayout = clickedView as LinearLayout

            // The panel's current visibility is the only thing that decides whether this click
            // collapses or expands it.
            if (patientFragment.requireView().findViewById<LinearLayout>(R.id.ll_patient_list_tag_filter).visibility == View.VISIBLE) {
                patientFragment.requireView().findViewById<LinearLayout>(R.id.ll_patient_list_tag_filter).visibility = View.GONE
                // TextUtils.isEmpty treats both null and "" as empty. tagStr is written by the
                // confirm and reset listeners.
                if (!TextUtils.isEmpty(patientFragment.tagStr)) {
                    // 状态2：有值且收起 - 橙色下拉
                    val drawableDown = ContextCompat.getDrawable(patientFragment.mActivity,
                        R.drawable.icon_patient_list_select_y_buttom)
                    patientFragment.requireView().findViewById<TextView>(R.id.tv_tag_filter).setTextColor(0xFFF7830D.toInt())
                    drawableDown?.let {
                        // Bounds must be set because setCompoundDrawables draws with the
                        // drawable's own bounds, and a new drawable has zero size otherwise.
                        it.setBounds(0, 0, it.minimumWidth, it.minimumHeight)
                        patientFragment.requireView().findViewById<TextView>(R.id.tv_tag_filter)
                            .setCompoundDrawables(null, null, it, null)
                    }
                } else {
                    // 状态1：无值且收起 - 灰色下拉
                    patientFragment.requireView().findViewById<TextView>(R.id.tv_tag_filter).setTextColor(0xFF5A6266.toInt())
                    // This branch runs when no tags are applied.
                    val grayDrawable = ContextCompat.getDrawable(patientFragment.mActivity,
                        R.drawable.icon_patient_list_select_buttom)
                    grayDrawable?.let {
                        it.setBounds(0, 0, it.minimumWidth, it.minimumHeight)
                        patientFragment.requireView().findViewById<TextView>(R.id.tv_tag_filter)
                            .setCompoundDrawables(null, null, it, null)
                    }
                }
            } else {
                // Expanding uses the same style whether or not tags are applied.
                patientFragment.requireView().findViewById<LinearLayout>(R.id.ll_patient_list_tag_filter).visibility = View.VISIBLE
                // 状态3：展开状态 - 黑色实心图标
                patientFragment.requireView().findViewById<TextView>(R.id.tv_tag_filter).setTextColor(0xFF0A0A0A.toInt())
                // If the drawable is null, the text colour still changes but the old icon stays.
                val drawableUp = ContextCompat.getDrawable(patientFragment.mActivity, R.drawable.icon_patient_list_select_top)
                drawableUp?.let {
                    it.setBounds(0, 0, it.minimumWidth, it.minimumHeight)
                    patientFragment.requireView().findViewById<TextView>(R.id.tv_tag_filter)
                        .setCompoundDrawables(null, null, it, null)
                }
            }
        }
    }
}
