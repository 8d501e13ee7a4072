/*
 * Holds one authorization entry as two strings, a type and its bu_id, which the constructor sets
 * together and the accessors read or replace afterwards.
 */
package com.dorratro.doctor.entity.user;

import com.dorratro.doctor.entity.base.BaseModel;

public class DoctorAllAuthorizedCacheResponse extends BaseModel {
    /**
     * type String 授权类型
     * bu_id String 授权号码
     * */
    private String type;
    private String bu_id;

    /**
     * This is the only constructor declared, so Java supplies no no-argument constructor and every
     * caller must pass both values.
     */
    public DoctorAllAuthorizedCacheResponse(String type, String bu_id) {
        this.type = type;
        this.bu_id = bu_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBu_id() {
        return bu_id;
    }

    public void setBu_id(String bu_id) {
        this.bu_id = bu_id;
    }
}
