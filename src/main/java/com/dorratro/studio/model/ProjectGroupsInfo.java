/*
 * List of named groups, each with an int project_type, such as 2, 3 and 4 in the sample.
 */
package com.dorratro.studio.model;

import com.dorratro.doctor.entity.base.BaseModel;

import java.util.List;

public class ProjectGroupsInfo extends BaseModel {

    /**
     * data : [{"name":"重点关注","project_type":2},{"name":"一般关注","project_type":3},{"name":"无需关注","project_type":4}]
     */

    public List<DataBean> data;

    /**
     * Fields are private with getters only, so their values come from reflective deserialization
     * and cannot be changed through this class afterwards.
     */
    public static class DataBean {
        /**
         * name : 重点关注
         * project_type : 2
         */

        private String name;
        private int project_type;

        public int getProject_type() {
            return project_type;
        }

        public String getName() {
            return name;
        }

    }
}
