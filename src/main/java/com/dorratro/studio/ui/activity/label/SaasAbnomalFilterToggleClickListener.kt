/*
 * Click handler for the abnormal-status filter title: each accepted click flips the filter panel
 * between VISIBLE and GONE, restyles the title text and its right-hand arrow to match, and then
 * calls visibility04 on the activity. All state lives in the activity: the panel and title views
 * it looks up by id, and select_value_01, which alone decides how the title looks after closing.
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
 * Toggles the abnormal-status filter panel and restyles its title to match, then calls
 * visibility04.
 */
class SaasAbnomalFilterToggleClickListener(
  private val singleClickView: View,
  private val time: Long,
  private val activity: SaasChoosePatientToLabelActivity
) : View.OnClickListener {
  /**
   * VdsAgent.onClick runs before the debounce, so dropped clicks are reported too; a click is then
   * accepted if more than time ms have passed since lastClickTime on singleClickView, or always
   * when that view is Checkable. With time 500 and a last click at 10 000, a click at 10 300 is
   * dropped and one at 10 600 goes through.
   */
  @SuppressLint("CheckResult", "UseCompatLoadingForDrawables")
  override fun onClick(view: View?){VdsAgent.onClick(this,view);val currentTimeMillis = System.currentTimeMillis();if (currentTimeMillis - (singleClickView).lastClickTime > time || singleClickView is Checkable) {
      (singleClickView).lastClickTime = currentTimeMillis

      // An open panel gets closed. A closed or GONE panel gets opened, so every click flips the
      // state.
      if (activity.findViewById<LinearLayout>(R.id.ll_patient_list_abnomal_filter).visibility == View.VISIBLE) {
        activity.findViewById<LinearLayout>(R.id.ll_patient_list_abnomal_filter).visibility = View.GONE
        VdsAgent.onSetViewVisibility(activity.findViewById<LinearLayout>(R.id.ll_patient_list_abnomal_filter), View.GONE)
        // After closing, the title stays highlighted with the selected arrow only while a filter
        // value is set. An empty value brings back the neutral look.
        if (!TextUtils.isEmpty(activity.select_value_01)) {
          // The drawable is fetched before the colour is set and applied after it; if the lookup
          // returns null, only the text colour changes and the old arrow stays.
          val drawable = ContextCompat.getDrawable(
            activity,
            R.drawable.icon_patient_list_select_y_buttom
          )
          activity.findViewById<TextView>(R.id.tv_abnomal_filter).setTextColor(Color.parseColor("#F7830D"))
          // setCompoundDrawables draws with the drawable's own bounds, so the bounds are set to
          // its minimum size first; without them the arrow would have empty bounds.
          if (drawable != null) {
            // 设置Drawable大小
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            // 添加Drawable到TextView
            activity.findViewById<TextView>(R.id.tv_abnomal_filter).setCompoundDrawables(null, null, drawable, null)
          }

        } else {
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
        // Opening always uses the dark title with the up arrow, whatever filter is active.
        activity.findViewById<LinearLayout>(R.id.ll_patient_list_abnomal_filter).visibility = View.VISIBLE
        VdsAgent.onSetViewVisibility(activity.findViewById<LinearLayout>(R.id.ll_patient_list_abnomal_filter), View.VISIBLE)
        activity.findViewById<TextView>(R.id.tv_abnomal_filter).setTextColor(Color.parseColor("#0A0A0A"))
        val drawable = ContextCompat.getDrawable(activity, R.drawable.icon_patient_list_select_top)
        if (drawable != null) {
          // 设置Drawable大小
          drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
          // 添加Drawable到TextView
          activity.findViewById<TextView>(R.id.tv_abnomal_filter).setCompoundDrawables(null, null, drawable, null)
        }
      }
      // Runs on both open and close, only for clicks that pass the debounce.
      activity.visibility04()
    }
  }
}
