/*
 * Each call builds a new single-entry drop-down under the given view, so nothing is shared between
 * calls. The entry closes the popup and then opens label management for the workroom id and scene
 * tag that were passed in.
 */
package com.dorratro.doctor.utils

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.dorratro.studio.model.StudioPatientListReturn
import com.dorratro.studio.ui.activity.label.LabelManageActivity

/**
 * The "more" button in a patient list's title bar: a drop-down under the button with the list's
 * actions. The label management of the list's workroom (scene tag and workroom id) takes the place
 * of the title's own label button, which is hidden while the more button shows.
 */
object PatientListUtilsHelper {

    @JvmStatic
    fun click(
        context: Context,
        anchor: View,
        data: List<StudioPatientListReturn.DataBean.ItemsBean>?,
        tag: String,
        workroomId: Int
    ) {
        val density = context.resources.displayMetrics.density
        val menu = LinearLayout(context)
        menu.orientation = LinearLayout.VERTICAL
        menu.setBackgroundColor(Color.WHITE)
        // The popup is built focusable. Together with the outside-touch setting below, a tap
        // anywhere else closes it.
        val popup = PopupWindow(menu, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        val item = TextView(context)
        item.text = "标签管理"
        item.setTextColor(Color.parseColor("#333333"))
        item.gravity = Gravity.CENTER
        // The padding is 12 dp turned into pixels by the density. At density 2 that is 24 px top
        // and bottom and 48 px at the sides.
        val pad = (12 * density).toInt()
        item.setPadding(pad * 2, pad, pad * 2, pad)
        item.setOnClickListener {
            // The menu closes first, so it is not still open when the user comes back from label
            // management.
            popup.dismiss()
            // The workroom id goes over as its decimal text, e.g. 12 becomes "12".
            LabelManageActivity.start(context, workroomId.toString(), tag)
        }
        menu.addView(item)
        popup.isOutsideTouchable = true
        popup.showAsDropDown(anchor)
    }
}
