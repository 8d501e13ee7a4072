/*
 * Click handler that flips the abnormal-status filter panel between VISIBLE and GONE and restyles
 * the title to match. It uses the same debounce, colours and arrows as
 * SaasAbnomalFilterToggleClickListener and calls nothing on the activity afterwards. It reads the
 * panel's visibility and select_value_01 from the activity and writes only to views.
 */
package com.dorratro.studio.ui.activity.label

import android.annotation.SuppressLint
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
 * Same toggle as SaasAbnomalFilterToggleClickListener, minus the closing visibility04 call.
 */
class SaasAbnomalToggleClickListener(
  private val singleClickView: View,
  private val time: Long,
  private val activity: SaasChoosePatientToLabelActivity
) : View.OnClickListener {
  /**
   * VdsAgent.onClick sees every click; the body runs only when more than time ms separate this
   * click from lastClickTime on singleClickView, or when that view is Checkable. With time 800 and
   * a last click at 5 000, a click at 5 700 is ignored and one at 5 900 toggles the panel.
   */
  @SuppressLint("CheckResult", "UseCompatLoadingForDrawables")
  override fun onClick(view: View?){VdsAgent.onClick(this,view);val currentTimeMillis = System.currentTimeMillis();if (currentTimeMillis - (singleClickView).lastClickTime > time || singleClickView is Checkable) {
      (singleClickView).lastClickTime = currentTimeMillis

      // Open closes and closed opens, and the title style comes from whether select_value_01 is
      // empty.
      if (activity.findViewById<LinearLayout>(R.id.ll_patient_list_abnomal_filter).visibility == View.VISIBLE) {
        activity.findViewById<LinearLayout>(R.id.ll_patient_list_abnomal_filter).visibility = View.GONE
        VdsAgent.onSetViewVisibility(activity.findViewById<LinearLayout>(R.id.ll_patient_list_abnomal_filter), View.GONE)
        // A non-empty filter value keeps the highlighted title and arrow after closing.
        if (!TextUtils.isEmpty(activity.select_value_01)) {
          // If getDrawable returns null, only the text colour changes and the previous arrow stays
          // in place.
          val drawable = ContextCompat.getDrawable(
            activity,
            R.drawable.icon_patient_list_select_y_buttom
          )
          activity.findViewById<TextView>(R.id.tv_abnomal_filter).setTextColor(Color.parseColor("#F7830D"))
          // setCompoundDrawables keeps whatever bounds the drawable has, so they are set to its
          // minimum size before it is attached.
          if (drawable != null) {
            // 设置Drawable大小
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            // 添加Drawable到TextView
            activity.findViewById<TextView>(R.id.tv_abnomal_filter).setCompoundDrawables(null, null, drawable, null)
          }

        } else {
          // TextUtils.isEmpty treats null and "" alike, so either one gives the neutral colour
          // with the plain down arrow.
          activity.findViewById<TextView>(R.id.tv_abnomal_filter).setTextColor(Color.parseColor("#5A6266"))
          val drawable = ContextCompat.getDrawable(activity, R.drawable.icon_patient_list_select_buttom)
          if (drawable != null) {
            // 设置Drawable大小
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            // 添加Drawable到TextView
            activity.findViewById<TextView>(R.id.tv_abnomal_filter).setCompoundDrawables(null, null, drawable, null)
          }
        }
      } else {
        activity.findViewById<LinearLayout>(R.id.ll_patient_list_abnomal_filter).visibility = View.VISIBLE
        VdsAgent.onSetViewVisibility(activity.findViewById<LinearLayout>(R.id.ll_patient_list_abnomal_filter), View.VISIBLE)
        // Opening always shows the dark title with the up arrow.
        activity.findViewById<TextView>(R.id.tv_abnomal_filter).setTextColor(Color.parseColor("#0A0A0A"))
        val drawable = ContextCompat.getDrawable(activity, R.drawable.icon_patient_list_select_top)
        if (drawable != null) {
          // 设置Drawable大小
          drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
          // 添加Drawable到TextView
          activity.findViewById<TextView>(R.id.tv_abnomal_filter).setCompoundDrawables(null, null, drawable, null)
        }
      }
    }
  }
}
