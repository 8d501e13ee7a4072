/*
 * Wraps one flag in data.show_dept_chief_option, readable through the public field or its getter.
 */
package com.dorratro.doctor.entity.doctor;

import com.dorratro.doctor.entity.base.BaseModel;

import java.io.Serializable;

/**
 * Whether the department's workroom lets this doctor choose the department-chief option.
 */
public class HasJoinDeptWorkroomResponse extends BaseModel {

    public DataBean data;

    public static class DataBean implements Serializable {
        /**
         * Defaults to false when absent, which reads the same as the option being withheld.
         */
        public boolean show_dept_chief_option;

        public boolean isShow_dept_chief_option() {
            return show_dept_chief_option;
        }
    }
}
