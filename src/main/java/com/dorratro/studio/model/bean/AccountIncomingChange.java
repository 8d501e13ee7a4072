/*
 * Maps one page of account entries; each entry carries a type, a status, preformatted amount and
 * status texts, and remarks shown when it fails or earns a benefit. paginate_info gives the page
 * position.
 */
package com.dorratro.studio.model.bean;

import com.dorratro.doctor.entity.base.BaseModel;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the changes to the doctor's account (income and withdrawals, type 2; status 3 failed).
 */
public class AccountIncomingChange extends BaseModel {

    public DataBean data;

    public static class DataBean implements Serializable {
        public List<ListBean> list;
        public PaginateInfoBean paginate_info;

        public static class ListBean implements Serializable {
            public int type;
            public int status;
            public String title;
            public String order_type_name;
            public String format_amount;
            /**
             * Gson fills this from the reply key "time"; the Java field is named timeX instead.
             */
            @SerializedName("time")
            public String timeX;
            public String status_desc;
            /**
             * Text and colour come preformatted from the server, so the client does not derive
             * them from status.
             */
            public String status_color;
            public String fail_remark;
            public String benefit_remark;
        }

        /**
         * current and last page numbers, plus total entries over all pages.
         */
        public static class PaginateInfoBean implements Serializable {
            public int current;
            public int last;
            public int total;
        }
    }
}
