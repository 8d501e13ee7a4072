/*
 * Connects the title bar to the activity. The left button acts as back, and the right button does
 * nothing.
 */
package com.dorratro.studio.ui.activity.servicepack

import com.dorratro.doctor.view.TitlebarView

internal class TitleBarClickListener(private val activity: ProfessionalAuthIHospitalActivity) : TitlebarView.onViewClick {
    override fun leftClick() {
        activity.onBackPressed()
    }
    override fun rightClick() {}
}
