/*
 * Holds a list of id and text entries; the outer and inner classes are Serializable, so entries
 * can travel as serialized objects.
 */
package com.dorratro.studio.model;

import com.dorratro.doctor.entity.base.CommonReturn;

import java.io.Serializable;
import java.util.List;

public class CommonLanguageInfo extends CommonReturn implements Serializable{

    public List<DataBean> data;

    public static class DataBean implements Serializable{
        public int id;
        public String content;
        public DataBean(int i, String c) {
            id = i;
            content = c;
        }
        /**
         * Leaves content null.
         */
        public DataBean(int i) {
            id = i;
        }
    }

}
