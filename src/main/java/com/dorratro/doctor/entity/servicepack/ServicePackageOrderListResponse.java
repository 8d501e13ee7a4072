/*
 * A page holds the orders in data.list and the paging in data.pager. Each ServicePackageOrder
 * embeds its buyer as UserInfo, and the order, buyer and pager types sit at top level but are
 * reached only through DataDTO.
 */
package com.dorratro.doctor.entity.servicepack;

import com.dorratro.doctor.entity.base.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the orders for the doctor's service packages.
 */
public class ServicePackageOrderListResponse extends BaseModel {

    public DataDTO data;

    public static class DataDTO implements Serializable {
        public List<ServicePackageOrder> list;
        public PagerDTO pager;
    }

    public static class ServicePackageOrder implements Serializable {
        public String order_no;
        public String order_title;
        /**
         * Amount, times and fee are strings shown as sent, and nothing here parses them.
         */
        public String amount;
        public String created_at;
        public String pay_success_time;
        /** 1 in service, 3 ended; others show no badge. */
        public int status;
        public String status_str;
        public int service_status;
        public String service_status_str;
        public String service_fee;
        public String service_fee_status_str;
        /**
         * A boolean, not a status code like the other status fields.
         */
        public boolean doc_refund_status;
        public String benefit_remark;
        public UserInfo user_info;
    }

    public static class UserInfo implements Serializable {
        public int user_id;
        public String name;
        public String cell;
        public String head_image;
        public boolean membership_flag;
    }

    public static class PagerDTO implements Serializable {
        public int current_page;
        public int total;
        /**
         * has_next tells whether another page exists. current_page and total are counts from the
         * server and read 0 when missing.
         */
        public boolean has_next;
    }
}
