package com.dorratro.doctor.entity;

import com.dorratro.doctor.entity.base.BaseModel;

//新建模板Bean
public class WarningAddResponse extends BaseModel {

    /**
     * status : success
     * msg :
     * data : {"id":9}
     */

    public DataBean data;

    /**
     * Reply to creating a template. The sample id 9 arrives as a number but is held as a String.
     */
    public static class DataBean {
        /**
         * id : 9
         */

        public String id;
    }
}
