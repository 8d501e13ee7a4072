/*
 * Has the same double-nested reply shape as QrcodSaveSetResponse, reached through
 * getData().getData(), but holds the two values as ints.
 */
package com.dorratro.doctor.entity.home;

import com.dorratro.doctor.entity.base.BaseModel;

public class QrcodeLastestSetResponse extends BaseModel {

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

        public static class DataChildDTO {
            /**
             * Starts at -1 so a caller can tell an unset workroom id apart from a real one; for
             * example, if nothing assigns it, getWorkroom_id() returns -1, while type reads 0.
             */
            private int workroom_id = -1;
            private int type;

            public int getWorkroom_id() {
                return workroom_id;
            }

            public void setWorkroom_id(int workroom_id) {
                this.workroom_id = workroom_id;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }
        }
    }
}
