/*
 * Holds bank groups under data.group_list, each a title plus banks with name and logo_img; the
 * three holder classes are non-static inner classes.
 */
package com.dorratro.doctor.entity;

import com.dorratro.doctor.entity.base.BaseModel;

import java.util.ArrayList;

public class SupportBankResponse extends BaseModel {

    public Data data;

    public class Data {
        public ArrayList<BankGroup> group_list;
    }

    public class BankGroup {
        public String title;
        public ArrayList<BankInfo> list;
    }

    public class BankInfo {
        public String name;
        public String logo_img;
    }

}
