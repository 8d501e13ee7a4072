/*
 * Renders each string as a freshly inflated layout_tag_text view showing it in tv_name, with no
 * selection styling; inflating with attachToRoot false leaves adding the view to the FlowLayout to
 * its caller.
 */
package com.dorratro.studio.ui.activity.label

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.dorratro.doctor.R
import com.dorratro.studio.ui.view.customtag.FlowLayout
import com.dorratro.studio.ui.view.customtag.TagAdapter

class ScreenLabelAdapter(list: MutableList<String>) : TagAdapter<String>(list) {

    override fun getView(parent: FlowLayout, position: Int, label: String): View {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.layout_tag_text, parent, false)
        val tvLabel = view.findViewById<TextView>(com.tencent.cloud.tuikit.roomkit.R.id.tv_name)
        tvLabel.text = label
        return view
    }
}
