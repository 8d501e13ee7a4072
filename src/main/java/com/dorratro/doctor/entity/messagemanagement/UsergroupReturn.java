/*
 * Returns the user's care group together with a list of their other groups, each a GroupBean, both
 * under data.
 */
package com.dorratro.doctor.entity.messagemanagement;

import com.dorratro.doctor.entity.base.BaseModel;

import java.util.List;

public class UsergroupReturn extends BaseModel {

    public DataBean data;

    /**
     * In the samples, each group entry carries is_select as 1 or 0 to mark whether that group is
     * selected.
     */
    public static class DataBean {
        /**
         * is_select : 1
         * easemob_group_id : 10122191803652Sa8
         * easemob_group_name : 1
         * id : 14
         * is_center : 1
         */

        public GroupBean care_group;
        /**
         * easemob_group_id : 1233456665555
         * easemob_group_name : 糖尿病
         * is_center : 1
         * id : 1
         * is_select : 0
         */

        public List<GroupBean> my_group;
    }
}
