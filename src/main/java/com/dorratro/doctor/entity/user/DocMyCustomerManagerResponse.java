/*
 * A flag plus the manager's name and cell under data. Name and cell are null when their keys are
 * absent, and has_customer_manager then reads false.
 */
package com.dorratro.doctor.entity.user;

import com.dorratro.doctor.entity.base.BaseModel;

import java.io.Serializable;

/**
 * The doctor's customer manager, when he has one.
 */
public class DocMyCustomerManagerResponse extends BaseModel {

    public DataDTO data;

    public static class DataDTO implements Serializable {
        public boolean has_customer_manager;
        public String name;
        public String cell;
    }
}
