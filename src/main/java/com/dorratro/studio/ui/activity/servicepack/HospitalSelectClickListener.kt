/*
 * Click handler for the hospital cell. After the usual throttle, and only once the doctor info has
 * loaded, it opens a searchable selection dialog whose select and clear callbacks act on the
 * activity.
 */
package com.dorratro.studio.ui.activity.servicepack

import android.view.View
import android.widget.Checkable

import androidx.constraintlayout.widget.ConstraintLayout

import com.growingio.android.sdk.autoburry.VdsAgent
import com.dorratro.studio.ui.view.CommonSearchSelectDialog

import kotlin.jvm.internal.Ref

import com.dorratro.studio.ext.lastClickTime

class HospitalSelectClickListener(
    private val clickedView:View,
    private val clickInterval: Long,
    private val activity: ProfessionalAuthIHospitalActivity
) :View.OnClickListener {
    override fun onClick(v: View) {
        VdsAgent.onClick(this, v)
        val currentTime = System.currentTimeMillis()
        // Checkable views bypass the throttle; other views drop clicks within clickInterval ms of
        // their stored lastClickTime.
        if (currentTime - clickedView.lastClickTime > clickInterval || clickedView is Checkable) {
            clickedView.lastClickTime = currentTime
            // clickedView must be a ConstraintLayout or this cast throws.
            val clNoCell = clickedView as ConstraintLayout
            // Clicks before the doctor info arrives do nothing.
            if (activity.docInfo != null) {
                // Both callbacks share the same holder for the selected item
                val selectedRef = Ref.ObjectRef<Any?>()
                // Each accepted click creates a new dialog and a new empty holder, so no selection
                // carries over between openings.
                val dialog = CommonSearchSelectDialog(
                    activity,
                    "选择医院/机构",
                    "搜索医院/机构",
                    HospitalSelectCallback(activity, selectedRef),
                    HospitalSelectClearCallback(selectedRef, activity),
                    true
                )
                dialog.show()
            }
        }
    }
}
