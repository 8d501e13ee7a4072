/*
 * Returns one found doctor in data: profile fields, invite_status, and two private flags read
 * through getters.
 */
package com.dorratro.doctor.entity.myteam;

import com.dorratro.doctor.entity.base.BaseModel;

import java.io.Serializable;

/**
 * A doctor found by phone for the team, with the state of any invite to him (invite_status 1
 * accepted, 2 declined or removed).
 */
public class WorkroomTeamFindDocResponse extends BaseModel {

    public DataDTO data;

    public static class DataDTO implements Serializable {
        public int doc_id;
        public String name;
        public String phone;
        public String photo;
        public String hosp_name;
        public String dept_name;
        public String career_name;
        public String job_rank;
        /**
         * An int, so a missing key reads as 0, a value the class comment gives no meaning. Test
         * for 1 and 2 explicitly.
         */
        public int invite_status;
        /**
         * Private, unlike the other fields, so both flags are read only through isHas_invite and
         * isIs_manager, and both default to false.
         */
        private boolean has_invite;
        private boolean is_manager;

        public boolean isHas_invite() {
            return has_invite;
        }

        public boolean isIs_manager() {
            return is_manager;
        }
    }
}
