/*
 * Shows a list of strings as tags: each call inflates a new layout_tag_text view, unattached to
 * the parent, and sets its tv_name text to the string. Views are not reused and no selected state
 * is drawn.
 */
package com.dorratro.studio.ui.activity.label

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.dorratro.doctor.R
import com.dorratro.studio.ui.view.customtag.FlowLayout
import com.dorratro.studio.ui.view.customtag.TagAdapter

class ScreenTagAdapter(list: MutableList<String>) :
    TagAdapter<String>(list) {

    override fun getView(parent: FlowLayout, position: Int, label: String): View {
        val inflater = LayoutInflater.from(parent.context)
        //加载自定义的标签样式(布局)
        val view = inflater.inflate(
            R.layout.layout_tag_text,
            parent,
            false
        )
        val tvLabel = view.findViewById<TextView>(com.tencent.cloud.tuikit.roomkit.R.id.tv_name)
        tvLabel.text = label
        return view
    }
}
