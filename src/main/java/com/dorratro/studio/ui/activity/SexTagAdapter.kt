/*
 * Turns each string of the list into a tag for a FlowLayout, inflated from layout_tag_text with
 * the string shown in its tv_name.
 */
package com.dorratro.studio.ui.activity

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.dorratro.doctor.R
import com.dorratro.studio.ui.view.customtag.FlowLayout
import com.dorratro.studio.ui.view.customtag.TagAdapter

class SexTagAdapter(list: List<String>) : TagAdapter<String>(list) {

    override fun getView(flowLayout: FlowLayout, position: Int, label: String): View {
        // Inflating against flowLayout with attachToRoot false keeps the layout params from the
        // parent, and the view is returned unattached, so it is never added twice.
        val view = LayoutInflater.from(flowLayout.context)
            .inflate(R.layout.layout_tag_text, flowLayout, false)
        // layout_tag_text must hold a TextView with id tv_name, or the text assignment below fails
        // on a null view.
        val tvName = view.findViewById<TextView>(R.id.tv_name)
        // Only the label text varies per tag; position is not used.
        tvName.text = label
        return view
    }

}
