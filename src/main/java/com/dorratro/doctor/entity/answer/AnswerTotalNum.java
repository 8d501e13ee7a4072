/*
 * Holds question counts returned by the server alongside BaseModel's status fields. The counts are
 * ints, so any count missing from the reply reads as 0 rather than null.
 */
package com.dorratro.doctor.entity.answer;

import com.dorratro.doctor.entity.base.BaseModel;

public class AnswerTotalNum extends BaseModel {
    /**
     * Public and also behind a getter and setter; both routes reach the same reference.
     */
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * "unanswered_num":5,	待回答问题数
         * "answered_num":44,		已回答问题数
         * "today_added_num":77				当日新增问题数
         */
        public int unanswered_num;
        public int answered_num;
        /**
         * Private, unlike the two counts above, so it can only be reached through its accessors.
         * It defaults to 0.
         */
        private int today_added_num;
        private int menu_unanswered_num;

        public int getUnanswered_num() {
            return unanswered_num;
        }

        public void setUnanswered_num(int unanswered_num) {
            this.unanswered_num = unanswered_num;
        }

        public int getAnswered_num() {
            return answered_num;
        }

        public void setAnswered_num(int answered_num) {
            this.answered_num = answered_num;
        }

        public int getToday_added_num() {
            return today_added_num;
        }

        public void setToday_added_num(int today_added_num) {
            this.today_added_num = today_added_num;
        }

        public int getMenu_unanswered_num() {
            return menu_unanswered_num;
        }

        public void setMenu_unanswered_num(int menu_unanswered_num) {
            this.menu_unanswered_num = menu_unanswered_num;
        }
    }
}
