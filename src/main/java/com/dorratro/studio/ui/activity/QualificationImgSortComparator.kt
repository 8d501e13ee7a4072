/*
 * Comparator for qualification image lists, ordering them the same way as ImgSortComparator; for
 * example, sort values 2, null, 0 give null, 0, 2.
 */
package com.dorratro.studio.ui.activity

import com.dorratro.studio.model.ImgData

/**
 * Orders images by their sort value, ascending; compareValues puts a null sort before any non-null
 * one.
 */
class QualificationImgSortComparator : Comparator<ImgData> {
    override fun compare(o1: ImgData, o2: ImgData): Int {
        return compareValues(o1.sort,o2.sort)
    }
}
