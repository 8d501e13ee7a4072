/*
 * Mirrors the peak-flow reply for blood oxygen. data.items holds one ItemsDTO per day, and each
 * day lists its readings. The client-only expand flag opens or closes a day.
 */
package com.dorratro.doctor.entity.patient;

import com.dorratro.doctor.entity.base.BaseModel;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A patient's blood-oxygen readings grouped by day; status 0 is normal.
 */
public class PatientSpo2DetailResponse extends BaseModel {

    public DataDTO data;

    public static class DataDTO implements Serializable {
        public List<ItemsDTO> items;

        public static class ItemsDTO implements Serializable {
            private String date;
            /**
             * The day's readings. It is null, not empty, when the server leaves the key out.
             */
            private List<ListDTO> list;
            /** Client side: the day's group is open. */
            private transient boolean expand;

            public String getDate() {
                return date;
            }

            public List<ListDTO> getList() {
                return list;
            }

            public boolean isExpand() {
                return expand;
            }

            /**
             * Transient, so it starts false after every parse and after Java deserialization. The
             * client sets it.
             */
            public void setExpand(boolean expand) {
                this.expand = expand;
            }

            public static class ListDTO implements Serializable {
                private int spo2;
                /**
                 * A reading without the status key also reads 0, the normal grade, so an absent
                 * key looks normal.
                 */
                private int status;
                private String status_text;
                /**
                 * Read from the JSON key time.
                 */
                @SerializedName("time")
                private String timeX;

                public int getSpo2() {
                    return spo2;
                }

                public int getStatus() {
                    return status;
                }

                public String getStatus_text() {
                    return status_text;
                }

                public String getTimeX() {
                    return timeX;
                }
            }
        }
    }
}
