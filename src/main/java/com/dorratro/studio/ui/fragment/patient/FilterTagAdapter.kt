/*
 * Supplies one tag view per string to a FlowLayout, showing the string in the tv_name text of a
 * layout_tag_text view.
 */
package com.dorratro.studio.ui.fragment.patient

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.dorratro.doctor.R
import com.dorratro.studio.ui.view.customtag.FlowLayout
import com.dorratro.studio.ui.view.customtag.TagAdapter

/**
 * 过滤标签适配器
 */
class FilterTagAdapter(datas: List<String>) : TagAdapter<String>(datas) {

    override fun getView(parent: FlowLayout, position: Int, s: String): View {
        // attachToRoot is false, so the inflated view is returned without being added to parent.
        val tv = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_tag_text, parent, false)
        val tv_name = tv.findViewById<TextView>(R.id.tv_name)
        tv_name.text = s

        return tv
    }
}
