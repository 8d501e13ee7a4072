/*
 * Carries one page of glucose records: getData gives a DataBean with the record list and the
 * overall count. Every value, reading and time alike, is kept as text exactly as received, so any
 * arithmetic or sorting needs parsing first.
 */
package com.dorratro.doctor.entity.answer;

import com.dorratro.doctor.entity.base.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * A page of a patient's blood-glucose records; total comes as text.
 */
public class SugarBgReturn extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * Text here, while SugarBpReturn's total is an int. A caller must parse it, for example
         * "12" to 12, and cope with null.
         */
        private String total;
        private List<ListBean> list;

        public String getTotal() {
            return total;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean implements Serializable {
            private String create_at;
            private String bg;
            private String record_status;
            private String origin;
            private String upload_way;
            private String point;

            public String getCreate_at() {
                return create_at;
            }

            public String getBg() {
                return bg;
            }

            public String getRecord_status() {
                return record_status;
            }

            public String getOrigin() {
                return origin;
            }

            public String getUpload_way() {
                return upload_way;
            }

            public String getPoint() {
                return point;
            }
        }
    }
}
