/*
 * Treats only the Int -99 or an empty string as empty; null and everything else are not.
 */
package com.dorratro.studio.ui.activity.nofityannouncement.fragment

/**
 * 通用的空数据判断方法
 */
val SelectDataEmptyCheck: (Any?) -> Boolean = {
    when (it) {
        -99 -> {
            true
        }

        "" -> {
            true
        }

        else -> {
            false
        }
    }
}
