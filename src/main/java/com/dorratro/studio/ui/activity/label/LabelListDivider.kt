/*
 * Applies one fixed style to a given divider decoration: half-transparent light grey, size 1,
 * margins 100 and 0, and two visibility flags off.
 */
package com.dorratro.studio.ui.activity.label

import android.graphics.Color

import com.dorratro.doctor.decoration.DefaultDecoration

object LabelListDivider : (DefaultDecoration) -> Unit {
    override fun invoke(divider: DefaultDecoration) {
        divider.setColor(Color.parseColor("#80DDDDDD"))
        divider.setDivider(1, true)
        divider.setMargin(100, 0, true)
        divider.includeVisible = false
        divider.endVisible = false
    }
}
