/*
 * Lists the team invitations for the doctor, each with its id, its status and the inviting
 * doctor's name, hospital and department. The server fills every field except selected, which only
 * the client sets when the doctor ticks invitations to answer several at once.
 */
package com.dorratro.studio.model;

import com.dorratro.doctor.entity.base.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * Invitations to join medical teams, with who invited the doctor.
 */
public class StudioGroupInviteList extends BaseModel {

    public List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * The id to send back when this invitation is accepted or refused.
         */
        public int invitation_id;
        /** 1 once handled. */
        public int invitation_status;
        public InviterInfoBean inviter_info;
        /** Local state: ticked for a batch answer. */
        private boolean selected;

        public int getInvitation_id() {
            return invitation_id;
        }

        public InviterInfoBean getInviter_info() {
            return inviter_info;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        /**
         * Who sent the invitation; all three strings are shown as given, with no formatting
         * applied here.
         */
        public static class InviterInfoBean implements Serializable {
            public String name;
            public String hosp_name;
            public String dept_name;

            public String getName() {
                return name;
            }

            public String getHosp_name() {
                return hosp_name;
            }

            public String getDept_name() {
                return dept_name;
            }
        }
    }
}
