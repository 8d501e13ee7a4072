/*
 * Response model listing team members in invite_list, kept in the order sent. Each entry carries
 * the doctor's id, photo, name and career title, and is_manager marks the workroom's manager among
 * them.
 */
package com.dorratro.studio.model.servicepack;

import com.dorratro.doctor.entity.base.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * The doctors who joined the workroom's team, offered as assistant doctors.
 */
public class WorkroomTeamInfoSuccessResponse extends BaseModel {

    public DataDTO data;

    public static class DataDTO implements Serializable {
        public List<InviteListDTO> invite_list;

        public static class InviteListDTO implements Serializable {
            public int doc_id;
            public String photo;
            public String name;
            public String career_name;
            public boolean is_manager;
        }
    }
}
