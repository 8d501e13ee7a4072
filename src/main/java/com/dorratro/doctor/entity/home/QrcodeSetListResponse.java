/*
 * Returns the QR-code destinations two levels deep in data.data, which holds the department
 * workroom, the list of project workrooms and the last saved choice. Both workroom_id fields start
 * at -1, so a missing department or choice reads as none rather than as id 0.
 */
package com.dorratro.doctor.entity.home;

import com.dorratro.doctor.entity.base.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * Where a scanned personal QR code leads: the doctor's department workroom (workroom_id -1 when
 * none), his project workrooms, and the last choice (type 3: follow the department page).
 */
public class QrcodeSetListResponse extends BaseModel {

    public DataDTO data;

    public static class DataDTO implements Serializable {
        /**
         * The reply nests a second data object, so every field is reached through data.data.
         */
        public DataChildDTO data;

        public static class DataChildDTO implements Serializable {
            public WorkroomDTO dept_workroom_data;
            public List<ProjectWorkroomDataDTO> project_workroom_data;
            public LastestSetDTO lastest_set;

            public static class WorkroomDTO implements Serializable {
                /**
                 * -1 means no department workroom. Test for it before using name, logo or type,
                 * which stay null or 0 in that case.
                 */
                public int workroom_id = -1;
                public String name;
                public String logo;
                public int type;
            }

            /**
             * select is transient, so after each load every project reads as unchosen until the
             * screen marks one.
             */
            public static class ProjectWorkroomDataDTO implements Serializable {
                public int workroom_id;
                public String name;
                public String desc;
                public String logo;
                public int type;
                /** Client side: the chosen project. */
                public transient boolean select;
            }

            public static class LastestSetDTO implements Serializable {
                /**
                 * Starts at -1 like the department id, so an empty last choice never matches a
                 * real workroom id.
                 */
                public int workroom_id = -1;
                public int type;
            }
        }
    }
}
