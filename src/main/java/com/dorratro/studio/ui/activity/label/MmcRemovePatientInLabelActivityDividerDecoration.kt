/*
 * Builds a receiver lambda for DefaultDecoration that styles the patient list divider:
 * semi-transparent light grey, one-unit thick, with a margin, and include and end dividers hidden.
 */
package com.dorratro.studio.ui.activity.label

import android.graphics.Color
import com.dorratro.doctor.decoration.DefaultDecoration

val MmcRemovePatientInLabelActivityDividerDecoration: DefaultDecoration.() -> Unit =
    {
        setColor(Color.parseColor("#80DDDDDD"))
        setDivider(1, true)
        setMargin(100, 0, true)
        setIncludeVisible(false)
        setEndVisible(false)
    }
