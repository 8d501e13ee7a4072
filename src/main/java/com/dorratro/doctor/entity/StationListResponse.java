/*
 * Holds a list of stations straight under data, each with a display name and three int ids named
 * as in the JSON; the sample has two entries, 内科 with workroom_id 402 and 中医 with 417.
 */
package com.dorratro.doctor.entity;

import com.dorratro.doctor.entity.base.BaseModel;

import java.util.List;

public class StationListResponse extends BaseModel {


    /**
     * data : [{"name":"内科","bu_id":3153,"workroom_id":402,"dept_id":1255},{"name":"中医","bu_id":3175,"workroom_id":417,"dept_id":1276}]
     */

    public List<DataBean> data;

    public static class DataBean {

        /**
         * name : 内科
         * bu_id : 3153
         * workroom_id : 402
         * dept_id : 1255
         */

        public String name;
        public int bu_id;
        public int workroom_id;
        public int dept_id;
    }
}
