/*
 * Holds a list of invitation ids and one status value behind getters and setters. The list is null
 * until set, status reads 0, and nothing checks its values.
 */
package com.dorratro.studio.model;

import java.util.List;

public class GroupInviteReply {

    /**
     * invitation_ids : [0]
     * status : 0
     */

    private List<Integer> invitation_ids;
    private int status;

    public List<Integer> getInvitation_ids() {
        return invitation_ids;
    }

    public void setInvitation_ids(List<Integer> invitation_ids) {
        this.invitation_ids = invitation_ids;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
