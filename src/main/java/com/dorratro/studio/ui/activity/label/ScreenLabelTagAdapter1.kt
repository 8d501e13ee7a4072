/*
 * Builds a plain tag view for each string label. It inflates layout_tag_text into the FlowLayout
 * without attaching it and sets tv_name to the label, with no selection styling.
 */
package com.dorratro.studio.ui.activity.label

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.dorratro.doctor.R
import com.dorratro.studio.ui.view.customtag.FlowLayout
import com.dorratro.studio.ui.view.customtag.TagAdapter

class ScreenLabelTagAdapter1(mList:List<String>):TagAdapter<String?>(mList) {


    override fun getView(flowLayout: FlowLayout?, position: Int, label: String?): View {
        // A null flowLayout throws at the !! check.
        var    inflate:View = LayoutInflater.from(flowLayout!!.context).inflate(R.layout.layout_tag_text,flowLayout,false);
        var tvTag = inflate.findViewById<TextView>(R.id.tv_name);
        tvTag.setText(label);
        return inflate;
    }

}
