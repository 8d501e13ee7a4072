/*
 * Returns one invitation in data, using public fields only.
 */
package com.dorratro.doctor.entity.myteam;

import com.dorratro.doctor.entity.base.BaseModel;

import java.io.Serializable;

/**
 * An invitation to join a workroom's team: who invites, to which workroom, and its state.
 */
public class WorkroomInviteInfoResponse extends BaseModel {

    public DataDTO data;

    public static class DataDTO implements Serializable {
        public int workroom_id;
        public String title;
        public String invite_by_doc_photo;
        public String invite_by_doc_name;
        public String hosp_name;
        /**
         * status is the int to test, and status_str is text for display. They arrive separately,
         * and nothing here keeps them consistent.
         */
        public int status;
        public String status_str;
    }
}
