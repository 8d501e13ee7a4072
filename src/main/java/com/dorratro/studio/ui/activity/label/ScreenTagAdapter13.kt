/*
 * Renders each string of its list as a simple text tag inside a FlowLayout. It has the same layout
 * as the other string tag adapter and no selection state.
 */
package com.dorratro.studio.ui.activity.label

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.dorratro.doctor.R
import com.dorratro.studio.ui.view.customtag.FlowLayout
import com.dorratro.studio.ui.view.customtag.TagAdapter

class ScreenTagAdapter13(list: List<String>?) : TagAdapter<String>(list) {

    override fun getView(
        flowLayout: FlowLayout,
        position: Int,
        label: String
    ): View {
        // Each call inflates a fresh tag from layout_tag_text; only the label text differs between
        // tags.
        val tag = LayoutInflater.from(flowLayout.context).inflate(R.layout.layout_tag_text, flowLayout, false)
        val tvTitle = tag.findViewById<TextView>(R.id.tv_name)
        tvTitle.text = label
        return tag
    }
}
