/*
 * Holds the assistant details of the save reply under data.
 */
package com.dorratro.doctor.entity.servicepack;

import com.dorratro.doctor.entity.base.BaseModel;

import java.io.Serializable;

/**
 * The reply to adding a service package: when an assistant doctor was set for it, who, and the
 * tip to show.
 */
public class ServicePackageSaveResponse extends BaseModel {

    public DataDTO data;

    public static class DataDTO implements Serializable {
        public boolean is_set_assistant;
        public String assistant_doc_photo;
        public String assistant_doc_name;
        /**
         * Starts as the empty string and keeps it when the key is absent, because Gson builds the
         * object with its no-arg constructor. An explicit null in the reply still overwrites it.
         */
        public String tips = "";
    }
}
