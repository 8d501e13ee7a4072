/*
 * Orders ImgData by index from highest to lowest by swapping the arguments passed to
 * compareValues.
 */
package com.dorratro.studio.ui.activity

import com.dorratro.studio.model.ImgData

// 按index从大到小排序
class ImgIndexComparator<T> : Comparator<ImgData> {

    override fun compare(o: ImgData, o1: ImgData): Int {
        return compareValues(o1.index, o.index)
    }
}
