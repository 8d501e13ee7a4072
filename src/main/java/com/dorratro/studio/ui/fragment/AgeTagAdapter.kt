/*
 * Gives FlowLayout one view per string: getView inflates layout_tag_text and puts the label in
 * tv_name.
 */
package com.dorratro.studio.ui.fragment

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.dorratro.doctor.R
import com.dorratro.studio.ui.view.customtag.FlowLayout
import com.dorratro.studio.ui.view.customtag.TagAdapter

/**
 * Shows each string as a plain tag using the shared tag layout, with no selection styling.
 */
class AgeTagAdapter(list: List<String>) : TagAdapter<String>(list) {

    override fun getView(parent: FlowLayout, position: Int, label: String): View {
        // Passing parent gives the inflated root its layout params, while false leaves adding the
        // view to the caller.
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.layout_tag_text, parent, false)
        val name = view.findViewById<TextView>(R.id.tv_name)
        name.text = label
        return view
    }

}
