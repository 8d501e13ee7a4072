/*
 * Turns each string into a tag view for a FlowLayout by inflating layout_tag_text with the
 * parent's context and writing the string into its name text view.
 */
package com.dorratro.studio.ui.activity

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.dorratro.doctor.R
import com.dorratro.studio.ui.view.customtag.FlowLayout
import com.dorratro.studio.ui.view.customtag.TagAdapter

class StringTagAdapter(list: MutableList<String>) : TagAdapter<String>(list) {
    override fun getView(parent: FlowLayout, position: Int, label: String): View {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.layout_tag_text,parent,false)!!
        v.findViewById<TextView>(com.tencent.cloud.tuikit.roomkit.R.id.tv_name).text = label
        return v
    }
}
