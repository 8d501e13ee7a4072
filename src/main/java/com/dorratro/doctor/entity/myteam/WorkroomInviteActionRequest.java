/*
 * Carries an invite id and an action code for answering a workroom invite; both are set in the
 * constructor and can be changed through the setters.
 */
package com.dorratro.doctor.entity.myteam;

public class WorkroomInviteActionRequest {
    private int action;
    private int invite_id;

    public WorkroomInviteActionRequest(int action, int invite_id) {
        this.action = action;
        this.invite_id = invite_id;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public int getInvite_id() {
        return invite_id;
    }

    public void setInvite_id(int invite_id) {
        this.invite_id = invite_id;
    }
}
