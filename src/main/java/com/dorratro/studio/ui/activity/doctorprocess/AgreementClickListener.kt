/*
 * Handles taps on the save control of the profession form. Repeat taps that come within the time
 * window are ignored unless the view is Checkable. Outside edit mode it shows a
 * ProfessionChangeWarningDialog and leaves the next step to EditModeCallback. In edit mode it
 * calls getAgreementList when the department director answer is yes, and projectSava(false)
 * otherwise.
 */
package com.dorratro.studio.ui.activity.doctorprocess

import android.view.View
import android.widget.Checkable
import android.widget.RadioGroup

import com.growingio.android.sdk.autoburry.VdsAgent
import com.hjq.shape.view.ShapeTextView
import com.dorratro.doctor.R
import com.dorratro.studio.ui.view.ProfessionChangeWarningDialog

import com.dorratro.studio.ext.lastClickTime

class AgreementClickListener(
    private val singleClickView: View,
    private val time: Long,
    private val activity: DSProfessionAuthActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        VdsAgent.onClick(this, v)
        val currentClickTime = System.currentTimeMillis()
        // Example: with time 500 and a last tap at 1000, a tap at 1300 is ignored because 300 is
        // not above 500, while a tap at 1600 goes through. Checkable views pass every time.
        if (currentClickTime - singleClickView.lastClickTime > time ||
            singleClickView is Checkable
        ) {
            singleClickView.lastClickTime = currentClickTime
            val tvSave = singleClickView as ShapeTextView
            // When not in edit mode, the user is warned first and EditModeCallback handles
            // what follows.
            if (!activity.isEdit) {
                //弹出修改提示弹窗
                ProfessionChangeWarningDialog(
                    activity,
                    EditModeCallback(activity)
                ).show()
            } else {
                if (activity.findViewById<RadioGroup>(R.id.rg_is_department_director).checkedRadioButtonId == R.id.rb_yes_department_director) {
                    activity.getAgreementList()
                } else {
                    activity.projectSava(false)
                }
            }
        }
    }
}
