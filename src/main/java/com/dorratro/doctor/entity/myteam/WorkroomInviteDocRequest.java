/*
 * Carries the id of the doctor to invite into a workroom, set in the constructor.
 */
package com.dorratro.doctor.entity.myteam;

public class WorkroomInviteDocRequest {
    private int invite_doc_id;

    public WorkroomInviteDocRequest(int invite_doc_id) {
        this.invite_doc_id = invite_doc_id;
    }

    public int getInvite_doc_id() {
        return invite_doc_id;
    }

    public void setInvite_doc_id(int invite_doc_id) {
        this.invite_doc_id = invite_doc_id;
    }
}
