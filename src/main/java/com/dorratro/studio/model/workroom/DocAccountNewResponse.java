/*
 * Response model for a doctor account's balance figures, extending BaseModel with a data payload.
 * The payload holds three amounts as strings: withdrawable, total withdrawn and waiting income. It
 * also holds nested extra data with tip texts for the withdrawable and waiting figures, plus two
 * flags: whether a card is bound and whether withdrawal is shown. Callers reach the flags through
 * getData().getExtra_data(), and each level may be null because nothing here fills in defaults.
 */
package com.dorratro.studio.model.workroom;

import com.dorratro.doctor.entity.base.BaseModel;

public class DocAccountNewResponse extends BaseModel {

    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public static class DataDTO {

        /**
         * Amounts are kept as the received text, so any arithmetic needs parsing by the caller.
         */
        private String withdrawable;
        private String total_withdrawal;
        private String waiting_income;
        private ExtraDataDTO extra_data;

        public String getWithdrawable() {
            return withdrawable;
        }

        public void setWithdrawable(String withdrawable) {
            this.withdrawable = withdrawable;
        }

        public String getTotal_withdrawal() {
            return total_withdrawal;
        }

        public void setTotal_withdrawal(String total_withdrawal) {
            this.total_withdrawal = total_withdrawal;
        }

        public String getWaiting_income() {
            return waiting_income;
        }

        public void setWaiting_income(String waiting_income) {
            this.waiting_income = waiting_income;
        }

        public ExtraDataDTO getExtra_data() {
            return extra_data;
        }

        public void setExtra_data(ExtraDataDTO extra_data) {
            this.extra_data = extra_data;
        }

        public static class ExtraDataDTO {

            private String withdrawable_tips;
            private String waiting_income_tips;
            /**
             * Both flags are primitives and read false until a setter assigns them.
             */
            private boolean has_bind_card;

            private boolean is_show_withdrawal;

            /**
             * The getter name doubles the "is" prefix because the field name itself starts with
             * is_.
             */
            public boolean isIs_show_withdrawal() {
                return is_show_withdrawal;
            }

            public void setIs_show_withdrawal(boolean is_show_withdrawal) {
                this.is_show_withdrawal = is_show_withdrawal;
            }

            public boolean isHas_bind_card() {
                return has_bind_card;
            }

            public void setHas_bind_card(boolean has_bind_card) {
                this.has_bind_card = has_bind_card;
            }

            public String getWithdrawable_tips() {
                return withdrawable_tips;
            }

            public void setWithdrawable_tips(String withdrawable_tips) {
                this.withdrawable_tips = withdrawable_tips;
            }

            public String getWaiting_income_tips() {
                return waiting_income_tips;
            }

            public void setWaiting_income_tips(String waiting_income_tips) {
                this.waiting_income_tips = waiting_income_tips;
            }
        }
    }
}
