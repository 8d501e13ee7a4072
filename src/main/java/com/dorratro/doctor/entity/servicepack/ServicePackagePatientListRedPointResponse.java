/*
 * One red-dot flag under data, read through getters.
 */
package com.dorratro.doctor.entity.servicepack;

import com.dorratro.doctor.entity.base.BaseModel;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Red dots of the patient screen: whether a patient has newly paid for a service package.
 */
public class ServicePackagePatientListRedPointResponse extends BaseModel {

    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO implements Serializable {
        /**
         * The explicit name keeps the upper-case key even if a Gson naming policy is set, since
         * SerializedName overrides the policy. A missing key reads false, so no dot shows.
         */
        @SerializedName("USER_PAID_SERVICE_PACKAGE")
        private boolean USER_PAID_SERVICE_PACKAGE;

        public boolean isUSER_PAID_SERVICE_PACKAGE() {
            return USER_PAID_SERVICE_PACKAGE;
        }
    }
}
