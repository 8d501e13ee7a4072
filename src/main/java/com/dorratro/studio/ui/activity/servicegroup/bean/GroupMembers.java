/*
 * Response model whose data block holds a list of group members, each with a doctor id, name,
 * photo, job rank, business role and assistant flag.
 */
package com.dorratro.studio.ui.activity.servicegroup.bean;

import com.dorratro.doctor.entity.base.BaseModel;

import java.io.Serializable;
import java.util.List;

public class GroupMembers extends BaseModel {

    public DataBean data;

    public static class DataBean {
        public List<Member> members;

        /**
         * Serializable, so single members can travel in a Bundle or an Intent extra.
         */
        public static class Member implements Serializable {
            public int doc_id;
            public String doc_name;
            public String photo;
            public String job_rank;
            public String biz_role;
            public boolean is_assistant;
        }
    }

}
