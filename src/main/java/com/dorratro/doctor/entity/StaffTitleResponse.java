/*
 * Holds the staff rank list returned by the server: data.job_rank is a list of entries, each
 * pairing a display name with an int value, and in the sample the values run 0 to 7 in list order.
 */
package com.dorratro.doctor.entity;

import com.dorratro.doctor.entity.base.BaseModel;

import java.util.List;

public class StaffTitleResponse extends BaseModel {


    /**
     * data : {"job_rank":[{"name":"基层职员","value":0},{"name":"部门主管","value":1},{"name":"部门副主管","value":2},{"name":"助理","value":3},{"name":"店长","value":4},{"name":"副店长","value":5},{"name":"区域经理","value":6},{"name":"总监","value":7}]}
     */

    public DataBean data;

    public static class DataBean {

        public List<JobRankBean> job_rank;

        public static class JobRankBean {

            /**
             * name : 基层职员
             * value : 0
             */

            public String name;
            public int value;
        }
    }
}
