/*
 * Models a bank card list: data wraps the cards, each with a binding id, name, type, card numbers
 * and image addresses.
 */
package com.dorratro.doctor.entity;

import com.dorratro.doctor.entity.base.BaseModel;

import java.util.ArrayList;

public class BankCardListResponse extends BaseModel {

    public Data data;

    /**
     * Data and BankCard are inner, not static, classes, so each instance keeps a reference to an
     * enclosing BankCardListResponse.
     */
    public class Data {
        public ArrayList<BankCard> list;
    }

    public class BankCard {
        public int bind_card_id;
        public String bank_card_name;
        public String bank_card_type;
        public String bank_card_no;
        public String last_bank_card_no;
        public String logo_img;
        public String background_img;
    }
}
