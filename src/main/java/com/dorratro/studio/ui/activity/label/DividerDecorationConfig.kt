/*
 * Configures a DefaultDecoration with fixed colour, divider and margin settings and turns off its
 * include and end visibility flags, as a (DefaultDecoration) -> Unit function object.
 */
package com.dorratro.studio.ui.activity.label

import android.graphics.Color
import com.dorratro.doctor.decoration.DefaultDecoration

internal object DividerDecorationConfig : (DefaultDecoration) -> Unit {

    override fun invoke(divider: DefaultDecoration) {
        divider.setColor(Color.parseColor("#80DDDDDD"))
        divider.setDivider(1, true)
        divider.setMargin(100, 0, true)
        divider.setIncludeVisible(false)
        divider.setEndVisible(false)
    }
}
