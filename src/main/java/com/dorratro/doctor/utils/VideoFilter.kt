/*
 * Acts as a Matisse picker filter that rejects video files above a size limit. constraintTypes
 * limits the filter to video MIME types. For each picked item, filter resolves the item's URI to a
 * file path and returns an IncapableCause with a message when the file is too large. It returns
 * null to accept the item.
 */
package com.dorratro.doctor.utils

import android.content.Context
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.filter.Filter
import com.zhihu.matisse.internal.entity.IncapableCause
import com.zhihu.matisse.internal.entity.Item
import com.zhihu.matisse.internal.utils.PathUtils
import java.io.File

class VideoFilter(val context: Context, val maxSize: Int) : Filter() {
    override fun constraintTypes(): MutableSet<MimeType> =
        object : HashSet<MimeType>() {
            init {
                addAll(MimeType.ofVideo())
            }
        }

    override fun filter(context: Context?, item: Item?): IncapableCause? {
        val path = PathUtils.getPath(context, item?.uri)
        val file = File(path)
        // Integer division drops the fraction, so a 10.9 MB file with maxSize 10 counts as 10 and
        // is accepted. A file that does not exist always passes.
        if (file.exists() && file.length() / 1024 / 1024 > maxSize) {
            return IncapableCause("文件大小不能超过${maxSize}M")
        }
        return null
    }
}
