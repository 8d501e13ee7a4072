package com.dorratro.doctor.entity.login;

import com.dorratro.doctor.entity.base.BaseModel;

import java.util.List;

/**
 * Keeps its list under result rather than data; each entry carries an area code, grade, id and
 * name.
 */
public class HospitalsReturn extends BaseModel {
    public List<ResultBean> result;

    public static class ResultBean {
        public String areaCode;
        public int grade;
        public String id;
        public String name;
        /**
         * Starts false, and nothing in this class sets it.
         */
        public boolean isSelected;

    }
}
