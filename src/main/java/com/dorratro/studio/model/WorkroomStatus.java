/*
 * Tells the main screen which workroom paths are open to the doctor. apply gives his own
 * application's status code and its reason text, opened lists the workrooms he may enter with
 * their type, and extra carries the auth level and the red-dot and tips flags. is_join_project is
 * a boxed Boolean, so it can be true, false or null.
 */
package com.dorratro.studio.model;

import com.dorratro.doctor.entity.base.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * The doctor's workroom channels: the state of his workroom application, the workrooms opened
 * to him, and flags for the main screen.
 */
public class WorkroomStatus extends BaseModel {

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        public ApplyBean apply;
        public List<OpenedBean> opened;
        public ExtraBean extra;
        /** Null when the server does not say. */
        public Boolean is_join_project;

        public ApplyBean getApply() {
            return apply;
        }

        public List<OpenedBean> getOpened() {
            return opened;
        }

        public ExtraBean getExtra() {
            return extra;
        }

        public Boolean getIs_join_project() {
            return is_join_project;
        }

        public static class ApplyBean implements Serializable {
            /**
             * An int code paired with reason_str, the text shown for it.
             */
            public int workroom_apply_status;
            public String reason_str;

            public int getWorkroom_apply_status() {
                return workroom_apply_status;
            }

            public String getReason_str() {
                return reason_str;
            }
        }

        /**
         * One workroom the doctor may open; workroom_type separates his own studio from the
         * others.
         */
        public static class OpenedBean implements Serializable {
            public int id;
            /** 2: the doctor's own studio. */
            public int workroom_type;

            public int getId() {
                return id;
            }

            public int getWorkroom_type() {
                return workroom_type;
            }
        }

        public static class ExtraBean implements Serializable {
            /**
             * Only auth_v has a getter; the two boolean flags are read as fields.
             */
            public int auth_v;
            public boolean has_personal_center_red_dot;
            public boolean has_apply_project_tips;

            public int getAuth_v() {
                return auth_v;
            }
        }
    }
}
