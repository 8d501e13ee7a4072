/*
 * Wraps the notice in getData's DataBean: an int count together with a title and a message.
 */
package com.dorratro.doctor.entity.order;

import com.dorratro.doctor.entity.base.BaseModel;

import java.io.Serializable;

/**
 * The notice of orders waiting for the doctor's service (shown when order_num > 0).
 */
public class OrderPerformanceOrderNotice extends BaseModel {

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * Compared with 0 to decide on the notice, so 3 shows it, while 0 or a missing key (read
         * as 0) does not.
         */
        public int order_num;
        public String title;
        public String message;

        public int getOrder_num() {
            return order_num;
        }

        public String getTitle() {
            return title;
        }

        public String getMessage() {
            return message;
        }
    }
}
