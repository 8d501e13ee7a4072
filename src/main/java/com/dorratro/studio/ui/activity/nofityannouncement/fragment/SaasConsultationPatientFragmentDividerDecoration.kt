/*
 * Configures a DefaultDecoration divider: a semi-transparent light-gray color, a thickness of 1, a
 * start margin of 65 and no end margin, with its include and end visibility flags turned off.
 */
package com.dorratro.studio.ui.activity.nofityannouncement.fragment

import android.graphics.Color
import com.dorratro.doctor.decoration.DefaultDecoration

internal object SaasConsultationPatientFragmentDividerDecoration:(DefaultDecoration)->Unit{
    override fun invoke(divider: DefaultDecoration) {
        divider.setColor(Color.parseColor("#80DDDDDD"))
        divider.setDivider(1, true)
        divider.setMargin(65, 0, true)
        divider.setIncludeVisible(false)
        divider.setEndVisible(false)
    }

}
