/*
 * Turns each string in the list into a tag view for the custom FlowLayout, inflating
 * layout_tag_text and writing the string into its tv_name.
 */
package com.dorratro.studio.ui.fragment.patient

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.dorratro.doctor.R
import com.dorratro.studio.ui.view.customtag.FlowLayout
import com.dorratro.studio.ui.view.customtag.TagAdapter

class MissTreatTagAdapter(list1: MutableList<String>) : TagAdapter<String>(list1) {

    /**
     * Same tag rendering as SortTagAdapter, one layout_tag_text view per string.
     */
    override fun getView(parent: FlowLayout, position: Int, t: String): View {
        // attachToRoot is false so that FlowLayout adds the view itself, while the parent still
        // supplies the layout params.
        val tv: View =
            LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_tag_text, parent, false)
        val tv_name = tv.findViewById<TextView>(R.id.tv_name)
        tv_name.text = t

        return tv
    }
}
