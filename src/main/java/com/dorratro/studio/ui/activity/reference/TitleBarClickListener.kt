/*
 * The left title-bar button goes back through activity.onBackPressed. The right button does
 * nothing.
 */
package com.dorratro.studio.ui.activity.reference

import com.prinozo.libcommon.view.TitlebarView

class TitleBarClickListener(private val activity: DoctorAuthActivity) : TitlebarView.onViewClick {
    override fun leftClick() {
        activity.onBackPressed()
    }

    override fun rightClick() {

    }
}
