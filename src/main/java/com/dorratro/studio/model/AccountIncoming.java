/*
 * Holds a response whose data field carries two income strings plus extra withdrawal details, on
 * top of what CommonReturn supplies. DataBean nests ExtraDataBean, which holds a bind-card flag, a
 * withdrawal link, withdrawal tips text, a list of income tips and a show-withdrawal flag. Every
 * field is public and also has a getter and setter, so callers may use either. Field names keep
 * the snake_case keys of the sample JSON.
 */
package com.dorratro.studio.model;

import com.dorratro.doctor.entity.base.CommonReturn;

import java.util.List;

public class AccountIncoming extends CommonReturn {

    /**
     * data : {"current_month_income_predict":"字符串","total_income":"字符串","extra_data":{"has_bind_card":0,"withdrawal_jump_h5_url":"","income_tips":[],"withdrawal_tips":"提现提示文案\n提现规则"}}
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
         * current_month_income_predict : 字符串
         * total_income : 字符串
         * extra_data : {"has_bind_card":0,"withdrawal_jump_h5_url":"","income_tips":[],"withdrawal_tips":"提现提示文案\n提现规则"}
         */

        public String current_month_income_predict;
        /**
         * Both income values are kept as text, as in the sample, so no number parsing or rounding
         * happens in this class.
         */
        public String total_income;
        /**
         * Null until set; the flags and tips below are reachable only through it.
         */
        public ExtraDataBean extra_data;

        public String getCurrent_month_income_predict() {
            return current_month_income_predict;
        }

        public void setCurrent_month_income_predict(String current_month_income_predict) {
            this.current_month_income_predict = current_month_income_predict;
        }

        public String getTotal_income() {
            return total_income;
        }

        public void setTotal_income(String total_income) {
            this.total_income = total_income;
        }

        public ExtraDataBean getExtra_data() {
            return extra_data;
        }

        public void setExtra_data(ExtraDataBean extra_data) {
            this.extra_data = extra_data;
        }

        public static class ExtraDataBean {
            /**
             * has_bind_card : 0
             * withdrawal_jump_h5_url :
             * income_tips : []
             * withdrawal_tips : 提现提示文案
             提现规则
             */

            public boolean has_bind_card;
            public String withdrawal_jump_h5_url;
            /**
             * The sample text holds a line break between a tip and a rule, so it may need more
             * than one line when shown.
             */
            public String withdrawal_tips;
            /**
             * Null until set; the sample gives an empty list, so iterate only after a null check.
             */
            public List<String> income_tips;
            /**
             * Not in the sample JSON; an unset value stays false.
             */
            public boolean is_show_withdrawal;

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

            public String getWithdrawal_jump_h5_url() {
                return withdrawal_jump_h5_url;
            }

            public void setWithdrawal_jump_h5_url(String withdrawal_jump_h5_url) {
                this.withdrawal_jump_h5_url = withdrawal_jump_h5_url;
            }

            public List<String> getIncome_tips() {
                return income_tips;
            }

            public void setIncome_tips(List<String> income_tips) {
                this.income_tips = income_tips;
            }

            public String getWithdrawal_tips() {
                return withdrawal_tips;
            }

            public void setWithdrawal_tips(String withdrawal_tips) {
                this.withdrawal_tips = withdrawal_tips;
            }
        }
    }
}
