/*
 * Builds one tag view per patient label for a FlowLayout by inflating layout_label and showing the
 * label's name in its text view; the activity supplies the inflater's context.
 */
package com.dorratro.studio.ui.activity

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.dorratro.doctor.R
import com.dorratro.studio.model.StudioPatientListReturn
import com.dorratro.studio.ui.view.customtag.FlowLayout
import com.dorratro.studio.ui.view.customtag.TagAdapter

class LabelsTagAdapter
        (
        list: MutableList<StudioPatientListReturn.DataBean.ItemsBean.LabelsBean>,
        private val activity: MoreStylePatientListActivity
) : TagAdapter<StudioPatientListReturn.DataBean.ItemsBean.LabelsBean>(list) {
    override fun getView(
            parent: FlowLayout,
            position: Int,
            label: StudioPatientListReturn.DataBean.ItemsBean.LabelsBean): View {
        val inflater: LayoutInflater = LayoutInflater.from(activity)
        // With attachToRoot false, inflate does not add the view to the parent; the parent is used
        // only to build the view's layout params, and the view is returned to the caller.
        val view = inflater.inflate(R.layout.layout_label, parent, false)

        (view.findViewById<View>(com.tencent.cloud.tuikit.roomkit.R.id.tv_name) as TextView).text = label.name

        return view
    }
}
