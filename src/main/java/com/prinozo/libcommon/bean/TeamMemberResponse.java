/*
 * Gson fills DataBean with the team name and one InviteListBean per candidate doctor. The boolean
 * flags carry each doctor's role, and whether the doctor is already in the group, exactly as the
 * server sends them.
 */
package com.prinozo.libcommon.bean;

import com.dorratro.doctor.entity.base.BaseModel;

import java.io.Serializable;
import java.util.List;

/** The doctor's team and the members that can be invited into a chat group. */
public class TeamMemberResponse extends BaseModel {

    public DataBean data;

    public static class DataBean implements Serializable {
        public String team_name;
        public List<InviteListBean> invite_list;
    }

    public static class InviteListBean implements Serializable {
        public int doc_id;
        public String name;
        public String job_rank_name;
        public String photo;
        public boolean is_manager;
        public boolean is_assistant;
        public boolean is_current_doc_assistant;
        public boolean is_group_member;
    }
}
