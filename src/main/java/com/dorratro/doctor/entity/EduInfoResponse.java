/*
 * Response whose data carries a single link string in an inner class.
 */
package com.dorratro.doctor.entity;

import com.dorratro.doctor.entity.base.BaseModel;

public class EduInfoResponse extends BaseModel {

    public Data data;

    public class Data {
        public String link;
    }
}
