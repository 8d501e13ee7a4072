/*
 * Holds a contact list; each entry carries hospital and department names and a letter string.
 */
package com.dorratro.doctor.entity.messagemanagement;

import com.dorratro.doctor.entity.base.BaseModel;

import java.io.Serializable;
import java.util.List;

public class FriendsReturn extends BaseModel implements Serializable {

    public List<DataBean> data;

    public static class DataBean implements Serializable {
        public String id;
        public String hosp_id;
        public String name;
        public String photo;
        public String hosp_name;
        public String dept_name;
        public String letter;
        /**
         * Starts false and, since the entry is Serializable, is written along with the other
         * fields when the entry is serialized.
         */
        public boolean isSelected;
    }
}
