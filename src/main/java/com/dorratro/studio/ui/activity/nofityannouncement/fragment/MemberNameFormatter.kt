/*
 * Turns a member into display text for joinToString. It adds the "(医助)" suffix when the member's
 * docId matches the group type's docAssistId and otherwise returns the plain docName.
 */
package com.dorratro.studio.ui.activity.nofityannouncement.fragment

import com.dorratro.studio.ui.activity.servicegroup.MemberBean
import com.dorratro.studio.ui.activity.servicegroup.ServiceGroupType

class MemberNameFormatter(
    private val groupType: ServiceGroupType
) : (MemberBean) -> CharSequence {
    override fun invoke(it: MemberBean): CharSequence {
        val docName = it.docName
        if(groupType.docAssistId == it.docId) {
            return "$docName(医助)"
        } else {
            return docName
        }
    }

}
