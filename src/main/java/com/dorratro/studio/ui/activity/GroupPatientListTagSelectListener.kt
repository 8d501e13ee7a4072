/*
 * Rebuilds the activity's screenTags from the positions the tag flow layout reports as selected.
 * It copies the id, key and label_type of each label from tagsBeanList.
 */
package com.dorratro.studio.ui.activity

import com.dorratro.studio.model.PatientListRequest
import com.dorratro.studio.ui.view.customtag.TagFlowLayout

class GroupPatientListTagSelectListener(private val subscriber: GroupPatientListTagSubscriber) :
    TagFlowLayout.OnSelectListener {
    override fun onSelected(selectPosSet: MutableSet<Int>?) {
        // The list is cleared first, so afterwards it holds only the positions in this call's set.
        subscriber.activity.screenTags.clear()
        for (pos in selectPosSet!!) {
            val bean = PatientListRequest.tagBean()
            bean.id =
                subscriber.activity.tagsBeanList[pos].id
            bean.key =
                subscriber.activity.tagsBeanList[pos].key
            bean.label_type =
                subscriber.activity.tagsBeanList[pos].label_type
            subscriber.activity.screenTags.add(bean)
        }
    }
}
