/*
 * Click handler for the reset button of the abnormal-status filter. After the same debounce as the
 * toggle listeners, it empties both select values on the activity, hides the panel, has the
 * activity rebuild the title, and then starts a fresh load.
 */
package com.dorratro.studio.ui.activity.label

import android.annotation.SuppressLint
import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout

import com.growingio.android.sdk.autoburry.VdsAgent
import com.dorratro.doctor.R

import com.dorratro.studio.ext.lastClickTime

/**
 * Reset action: it clears both filter values, closes the panel and reloads the list from page 1.
 */
@SuppressLint("CheckResult", "UseCompatLoadingForDrawables")
class SaasAbnomalResetClickListener(
  private val singleClickView: View,
  private val time: Long,
  private val activity: SaasChoosePatientToLabelActivity
) : View.OnClickListener {
  /**
   * A dropped click changes nothing but is still reported to VdsAgent; a Checkable singleClickView
   * skips the time check.
   */
  override fun onClick(view: View?){VdsAgent.onClick(this,view);val currentTimeMillis = System.currentTimeMillis();if (currentTimeMillis - (singleClickView).lastClickTime > time || singleClickView is Checkable) {
      (singleClickView).lastClickTime = currentTimeMillis

      // Both values are cleared before initAbnomalTitleStr, so the title is rebuilt from an empty
      // label.
      activity.select_value_01 = ""
      activity.select_value_02 = ""
      // Unlike the toggles, this listener sets no title colour or arrow itself;
      // initAbnomalTitleStr is the only title call after hiding.
      activity.findViewById<LinearLayout>(R.id.ll_patient_list_abnomal_filter).visibility =
        View.GONE
      VdsAgent.onSetViewVisibility(activity.findViewById<LinearLayout>(R.id.ll_patient_list_abnomal_filter), View.GONE)
      activity.initAbnomalTitleStr(activity.select_value_02)
      // The page resets before initData, so the unfiltered list loads from the first page and not
      // the old offset.
      activity.page = 1
      activity.initData()
    }
  }
}
