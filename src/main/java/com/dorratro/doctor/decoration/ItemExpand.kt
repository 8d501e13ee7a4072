/*
 * Contract for a list entry that can open to show a sublist, tracking its open state and group
 * index.
 */
package com.dorratro.doctor.decoration

//是否展开
interface ItemExpand {
    var itemExpand: Boolean
    var itemGroupPosition: Int
    /**
     * Typed as List<Any>, so readers must cast each child.
     */
    var itemSublist: List<Any>
}
