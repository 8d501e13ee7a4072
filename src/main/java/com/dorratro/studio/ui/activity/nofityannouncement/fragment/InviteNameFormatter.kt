/*
 * Builds the display label for an invite-list entry: its name, or an empty string when the name is
 * null, followed by the (医助) suffix when the entry counts as an assistant.
 */
package com.dorratro.studio.ui.activity.nofityannouncement.fragment

import com.dorratro.doctor.entity.user.WorkroomTeamInfoResponse
import com.dorratro.studio.ui.activity.servicegroup.ServiceGroupType

internal class InviteNameFormatter(
    private val groupType: ServiceGroupType
) : (WorkroomTeamInfoResponse.DataDTO.InviteListDTO) -> CharSequence {
    override fun invoke(dto: WorkroomTeamInfoResponse.DataDTO.InviteListDTO): CharSequence {
        var str = dto.name ?: ""
        // When docAssistId is 0, the entry's own isIs_assistant flag decides. Any other value
        // marks only the entry whose doc_id matches it, so docAssistId 12 marks doc_id 12 alone.
        when (groupType.docAssistId) {
            0 -> if (dto.isIs_assistant) {
                str += "(医助)"
            }
            else -> if (groupType.docAssistId == dto.doc_id) {
                str += "(医助)"
            }
        }
        return str
    }
}
