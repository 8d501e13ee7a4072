/*
 * Wraps a reply whose payload sits two levels deep, so a reader reaches the values through
 * getData().getData(), and either level may be null if absent. Both inner values are kept as
 * strings.
 */
package com.dorratro.doctor.entity.home;

import com.dorratro.doctor.entity.base.BaseModel;

public class QrcodSaveSetResponse extends BaseModel {

    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public static class DataDTO {
        private DataChildDTO data;

        public DataChildDTO getData() {
            return data;
        }

        public void setData(DataChildDTO data) {
            this.data = data;
        }

        /**
         * Innermost object. Unlike the int version in QrcodeLastestSetResponse, a missing
         * workroom_id or type reads as null here rather than as a default number.
         */
        public static class DataChildDTO {
            private String workroom_id;
            private String type;

            public String getWorkroom_id() {
                return workroom_id;
            }

            public void setWorkroom_id(String workroom_id) {
                this.workroom_id = workroom_id;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }
        }
    }
}
