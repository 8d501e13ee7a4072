/*
 * Nests a second code, a message and a payload inside data. The outer reply wraps them, and the
 * inner code picks the branch.
 */
package com.dorratro.doctor.entity.user;

import com.dorratro.doctor.entity.base.BaseModel;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The check before binding a scanned customer manager. Its inner code says what to do: 80001 ask
 * to replace the current manager (current and after), 80002 show msg, 80000 and 0 bind at once.
 */
public class DocMyCustomerManagerBeforeInviteResponse extends BaseModel {

    public DataDTO data;

    public static class DataDTO implements Serializable {
        /**
         * Read from the key code inside data. A missing key reads 0, which the class comment
         * treats as bind at once.
         */
        @SerializedName("code")
        public int codeX;
        @SerializedName("msg")
        public String msgX;
        /**
         * Holds current and after for the replace case; it is null when the key is absent.
         */
        public DataDTOc data;

        public static class DataDTOc implements Serializable {
            public CurrentDTO current;
            public AfterDTO after;

            public static class CurrentDTO implements Serializable {
                public String name;
                public String cell;
            }

            public static class AfterDTO implements Serializable {
                public String name;
                public String cell;
            }
        }
    }
}
