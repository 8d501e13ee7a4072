/*
 * Renders each age string in a FlowLayout as a text tag, using layout_tag_text to show the string
 * unchanged.
 */
package com.dorratro.studio.ui.activity.label

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.dorratro.doctor.R
import com.dorratro.studio.ui.view.customtag.FlowLayout
import com.dorratro.studio.ui.view.customtag.TagAdapter

/**
 * Holds no state of its own and hands datas straight to TagAdapter.
 */
internal class AgeTagAdapter(
    datas: MutableList<String>
) : TagAdapter<String>(datas) {
    /**
     * Each tag gets its own inflated view with no recycling; attachToRoot is false because the
     * flow layout adds the view itself.
     */
    override fun getView(parent: FlowLayout, position: Int, t: String): View {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_tag_text, parent, false)
        // tv_name must exist in layout_tag_text, or findViewById returns null and setting the text
        // throws.
        view.findViewById<TextView>(R.id.tv_name).text = t
        return view
    }
}
