/*
 * Response model for one page of orders: data.list holds the orders in the order sent, and
 * data.pager says which page this is and whether another follows. Each order carries its display
 * strings ready-made (amount, payment time, status and fee texts) plus the buyer in user_info. A
 * caller reads getData().getList() for the rows, and pager.has_next tells it whether a further
 * page exists.
 */
package com.dorratro.studio.model.order;

import com.dorratro.doctor.entity.base.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the doctor's orders (membership orders and product orders share the shape).
 */
public class MemberOrderResponse extends BaseModel {

    public DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO implements Serializable {
        public List<DataDTOChild> list;
        public PagerDTO pager;

        public List<DataDTOChild> getList() {
            return list;
        }

        public PagerDTO getPager() {
            return pager;
        }

        public static class DataDTOChild implements Serializable {
            public String order_no;
            public String order_title;
            public String order_type_name;
            /**
             * amount and service_fee arrive as strings and are kept as sent, not parsed into
             * numbers.
             */
            public String amount;
            public String pay_success_time;
            /** 0..3: the service state, which decides how the labour fee shows. */
            public int service_status;
            public String service_status_str;
            public String service_fee;
            public String service_fee_status_str;
            /** True when the doctor may refund the order. */
            public boolean doc_refund_status;
            public String apply_refund_text;
            public UserInfoDTO user_info;
        }

        public static class UserInfoDTO implements Serializable {
            public int user_id;
            public String name;
            public String cell;
            public String head_image;
            public boolean membership_flag;
        }

        public static class PagerDTO implements Serializable {
            /**
             * current_page and total come from the server; total is not the size of list.
             */
            public int current_page;
            public int total;
            public boolean has_next;
        }
    }
}
