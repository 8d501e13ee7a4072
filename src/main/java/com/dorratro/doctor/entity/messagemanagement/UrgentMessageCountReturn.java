/*
 * Gives a count for each chat group id; the sample lists a group with count 0, so a listed group
 * does not imply a nonzero count.
 */
package com.dorratro.doctor.entity.messagemanagement;

import com.dorratro.doctor.entity.base.BaseModel;

import java.util.List;

public class UrgentMessageCountReturn extends BaseModel {

    /**
     * code : 200
     * msg : success
     * result : [{"easemobGroupId":"186693885","count":1},{"easemobGroupId":"1866938851","count":0}]
     * details :
     */


    public List<ResultBean> result;

    public static class ResultBean {
        /**
         * easemobGroupId : 186693885
         * count : 1
         */

        public String easemobGroupId;
        public int count;
    }
}
