/*
 * A standalone Serializable group with member list mlist; counts such as warning_num, total_num
 * and alarm_num are ints that read 0 when unset.
 */
package com.dorratro.doctor.entity.messagemanagement;

import java.io.Serializable;
import java.util.List;

public class GroupBean implements Serializable {
    public int doc_id;
    public String name;
    public String id;
    public int warning_num;
    public int total_num;
    /**
     * Each of the three group flags starts false, and this class does not keep them mutually
     * exclusive.
     */
    public boolean isGuanzhuhuanzhe = false;//是否标签组，关注患者
    public boolean isZhongxinhuanzhe = false;//是否标签组，重点患者
    public boolean isMyhuanzhe = false;//是否标签组，我的患者



    public List<MlistBean> mlist;
    public int alarm_num;

    /**
     * Reads 0 until set.
     */
    public int sortId;//排序id

    public static class MlistBean implements Serializable {

        public String id;
        public String name;
        public String photo;
        public String sex;
        public int client;
        public String user_id;
        public String bday;
        public int is_care;
        public int care_num;
        public int is_alarm;
        public int is_warning;
        public int is_quality;

        /**
         * isSelected and isUseTemplate start false and are serialized with the member.
         */
        public boolean isSelected;
        public boolean isUseTemplate;
    }
}
