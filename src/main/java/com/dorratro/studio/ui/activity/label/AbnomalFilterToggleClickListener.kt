/*
 * Opens and closes the abnormal-status filter panel when its header is tapped, using the same
 * repeat-tap guard as the confirm listener. Opening shows the panel, darkens the header text and
 * sets an up arrow. Closing hides the panel and styles the header from select_value_01. A
 * non-empty saved selection gives orange text with a selected arrow, and no selection gives grey
 * text with a plain down arrow.
 */
package com.dorratro.studio.ui.activity.label

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.dorratro.doctor.R

import com.dorratro.studio.ext.lastClickTime

class AbnomalFilterToggleClickListener(
    private val singleClickView: View,
    private val time: Long,
    private val activity: MmcChoosePatientToLabelActivity
) :
    View.OnClickListener {
    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        // Taps closer together than `time` ms are dropped unless the view is Checkable; an
        // accepted tap records its time.
        if (currentTime - singleClickView.lastClickTime > time || singleClickView is Checkable) { //点击间隔大于设定的时间间隔  或者是点击的View为Checkable的实例
            singleClickView.lastClickTime = currentTime
            val vTxt = singleClickView as LinearLayout
            // The panel's current visibility decides the direction, so each accepted tap flips it.
            if (activity.findViewById<LinearLayout>(R.id.ll_patient_list_abnomal_filter).visibility ==
                View.VISIBLE
            ) {
                //收起
                activity.findViewById<LinearLayout>(R.id.ll_patient_list_abnomal_filter).visibility =
                    View.GONE
                // select_value_01 holds the last confirmed ids string, so any confirmed selection
                // keeps the header highlighted after closing.
                if (!TextUtils.isEmpty(activity.select_value_01)) {
                    //显示有选择
                    var drawable: Drawable? =
                        ContextCompat.getDrawable(activity, R.drawable.icon_patient_list_select_y_buttom)
                    activity.findViewById<TextView>(R.id.tv_abnomal_filter).setTextColor(Color.parseColor("#F7830D"))
                    if (drawable != null) {
                        // setCompoundDrawables draws with the bounds already on the drawable, so
                        // they are set to its minimum size first.
                        drawable.setBounds(
                            0,
                            0,
                            drawable.minimumWidth,
                            drawable.minimumHeight
                        )
                        activity.findViewById<TextView>(R.id.tv_abnomal_filter)
                            .setCompoundDrawables(null, null, drawable, null)
                    }
                } else {
                    activity.findViewById<TextView>(R.id.tv_abnomal_filter).setTextColor(Color.parseColor("#5A6266"))
                    //显示下箭头
                    var drawable: Drawable? =
                        ContextCompat.getDrawable(activity, R.drawable.icon_patient_list_select_buttom)
                    if (drawable != null) {
                        drawable.setBounds(
                            0,
                            0,
                            drawable.minimumWidth,
                            drawable.minimumHeight
                        )
                        activity.findViewById<TextView>(R.id.tv_abnomal_filter)
                            .setCompoundDrawables(null, null, drawable, null)
                    }
                }
            } else {
                //显示
                activity.findViewById<LinearLayout>(R.id.ll_patient_list_abnomal_filter).visibility =
                    View.VISIBLE
                // While the panel is open the header is always dark with an up arrow, whatever is
                // selected.
                activity.findViewById<TextView>(R.id.tv_abnomal_filter).setTextColor(Color.parseColor("#0A0A0A"))
                //显示上箭头
                var drawable: Drawable? =
                    ContextCompat.getDrawable(activity, R.drawable.icon_patient_list_select_top)
                if (drawable != null) {
                    drawable.setBounds(
                        0,
                        0,
                        drawable.minimumWidth,
                        drawable.minimumHeight
                    )
                    activity.findViewById<TextView>(R.id.tv_abnomal_filter).setCompoundDrawables(null, null, drawable, null)
                }



            }

        }
    }
}
