/*
 * Handles the label list response by putting the tags of every returned group into the activity's
 * tagsBeanList. It then sets tagFlowLayout to a single line and gives it a new
 * GroupPatientListTagAdapter plus the tag click and select listeners.
 */
package com.dorratro.studio.ui.activity

import android.content.Context
import com.dorratro.doctor.R
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.studio.model.LabelListReturn
import com.dorratro.studio.ui.view.customtag.TagFlowLayout

class GroupPatientListTagSubscriber(
    val activity: GroupPatientListActivity,
    context: Context,
    showDialog: Boolean
) : MySubscribe<LabelListReturn>(context, showDialog) {
    override fun success(data: LabelListReturn) {
        // Clearing first keeps labels from an earlier response from piling up. The adapter is
        // given this same list, so the click and select listeners index tagsBeanList by the same
        // positions that the tags have.
        activity.tagsBeanList.clear()
        for (dataBean in data.data) {
            val tags = dataBean.tags as List<LabelListReturn.DataBean.TagsBean>
            activity.tagsBeanList.addAll(tags)
        }
        activity.findViewById<TagFlowLayout>(R.id.tagFlowLayout).setSingleLine(true)
        activity.tagAdapter = GroupPatientListTagAdapter(this, activity.tagsBeanList)
        activity.findViewById<TagFlowLayout>(R.id.tagFlowLayout).adapter = activity.tagAdapter
        activity.findViewById<TagFlowLayout>(R.id.tagFlowLayout)
            .setOnTagClickListener(GroupPatientListTagClickListener(this))
        activity.findViewById<TagFlowLayout>(R.id.tagFlowLayout)
            .setOnSelectListener(GroupPatientListTagSelectListener(this))
    }
}
