/*
 * Three fixed choices, so an exhaustive when expression over this enum must handle each one.
 */
package com.dorratro.doctor.decoration

//RecyclerView分割线类型
enum class DividerOrientation {
    VERTICAL, HORIZONTAL, GRID
}
