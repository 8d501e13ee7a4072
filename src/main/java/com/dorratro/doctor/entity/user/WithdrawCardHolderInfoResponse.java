/*
 * Name and ID card number as strings under data, each null when its key is absent.
 */
package com.dorratro.doctor.entity.user;

import com.dorratro.doctor.entity.base.BaseModel;

import java.io.Serializable;

/**
 * The holder a withdrawal card must belong to: the doctor's name and ID card number.
 */
public class WithdrawCardHolderInfoResponse extends BaseModel {

    public DataDTO data;

    public static class DataDTO implements Serializable {
        public String name;
        public String id_card;
    }
}
