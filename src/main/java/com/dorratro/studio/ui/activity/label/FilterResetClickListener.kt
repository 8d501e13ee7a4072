/*
 * Clears every filter on the activity, dropping clicks that come too soon after the last one, just
 * as the other listeners in this package do. Each adapter item goes through resetFilterKeyValue
 * and the list is redrawn. Then the saas filter flag is cleared, initFilter is rebuilt from it,
 * the filter panel is hidden and patients are reloaded from page 1.
 */
package com.dorratro.studio.ui.activity.label

import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout

import com.hjq.shape.view.ShapeTextView
import com.dorratro.doctor.R
import com.dorratro.studio.model.filter.FilterLayoutType

import com.dorratro.studio.ext.lastClickTime

class FilterResetClickListener(
    private val clickView: View,
    private val time: Long,
    private val activity: SaasChoosePatientToLabelActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        clickView.run {
            val thatTime = System.currentTimeMillis()
            val lastClickTime = this.lastClickTime
            if (thatTime - lastClickTime > time || this is Checkable) {
                this.lastClickTime = thatTime
                val view = this as ShapeTextView
                // If the adapter or its data is null, the per-item reset and the redraw are
                // skipped, but the rest of the reset still runs.
                activity.filterLayoutAdapter?.data?.run {
                    for (i in this.indices) {
                        this[i].let { bean: FilterLayoutType ->
                            activity.resetFilterKeyValue(bean)
                        }
                    }
                    activity.filterLayoutAdapter?.notifyDataSetChanged()
                }
                activity.isSelectSaasFilter = false
                activity.initFilter(activity.isSelectSaasFilter)
                activity.findViewById<LinearLayout>(R.id.ll_filter_list).visibility = View.GONE
                // Page goes back to 1 before the fetch so the subscriber replaces the list instead
                // of appending to it.
                activity.page = 1
                activity.sumFilterAndGetPatientList()
            }
        }
    }
}
