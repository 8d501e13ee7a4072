package com.dorratro.studio.ui.fragment.patient

import android.graphics.Color
import com.dorratro.doctor.decoration.DefaultDecoration

/**
 * 患者列表分割线样式
 */
val PatientListDividerStyle: DefaultDecoration.() -> Unit = {
    color = Color.parseColor("#80DDDDDD")
    setDivider(1, true)
    setMargin(65, 0, true)
    includeVisible = false
    endVisible = false
}
