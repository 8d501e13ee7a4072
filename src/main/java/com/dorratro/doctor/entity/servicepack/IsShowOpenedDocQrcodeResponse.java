/*
 * One flag under data. A missing key reads false and hides the entry, and data itself is null when
 * the reply has none.
 */
package com.dorratro.doctor.entity.servicepack;

import com.dorratro.doctor.entity.base.BaseModel;

import java.io.Serializable;

/**
 * Whether the "invite patients to buy" entry shows on the doctor's package list.
 */
public class IsShowOpenedDocQrcodeResponse extends BaseModel {

    public DataDTO data;

    public static class DataDTO implements Serializable {
        public boolean is_show;
    }
}
