package com.dorratro.doctor.entity;

import com.dorratro.doctor.entity.base.BaseModel;

/**
 * Withdrawal limits and the messages shown on the withdrawal page.
 */
public class WithdrawConfigResponse extends BaseModel {


    /**
     * data : {"balance":0.06,"min_amount":"提现金额最少1.00元","min_msg":"每笔1-5万","taxation_start_msg":"提现金额超过800元起征收个税","taxation_start_amount":"800","apply_page_msg":"医生成功收到账款后，可随时申请提现。"}
     */

    public Data data;

    /**
     * The taxation_start_amount field is the threshold above which tax applies; the sample message
     * gives 800. The min_amount field is the smallest allowed withdrawal, sent as a number or, as
     * in the sample, as a message holding it ("提现金额最少1.00元"), so it is kept as text.
     */
    public class Data {
        public String balance;
        public String min_amount;
        public String min_msg;
        public String taxation_start_msg;
        public float taxation_start_amount;
        public String apply_page_msg;
    }
}
