/*
 * One boolean under data, readable both as a public field and through getters. A missing key reads
 * false, the same as a closed team.
 */
package com.dorratro.doctor.entity.user;

import com.dorratro.doctor.entity.base.BaseModel;

import java.io.Serializable;

/**
 * Whether the doctor's workroom has opened its team.
 */
public class WorkroomIsOpenTeamResponse extends BaseModel {

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        public boolean is_open_team;

        public boolean isIs_open_team() {
            return is_open_team;
        }
    }
}
