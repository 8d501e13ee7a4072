package com.dorratro.studio.ui.fragment

import com.dorratro.doctor.decoration.DefaultDecoration

/** 默认分割线配置 */
internal val dividerConfigurator: (DefaultDecoration) -> Unit = { decoration ->
    decoration.setDivider(0, true)
    decoration.setDivider(10, true)
    decoration.setIncludeVisible(false)
    decoration.setEndVisible(false)
}
