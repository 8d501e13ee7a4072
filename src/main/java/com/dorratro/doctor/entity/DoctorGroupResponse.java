/*
 * Response built on CommonReturn whose data lists doctor groups with doctor, workroom, tab and
 * user-count fields plus a selection flag.
 */
package com.dorratro.doctor.entity;

import com.dorratro.doctor.entity.base.CommonReturn;

import java.util.List;

public class DoctorGroupResponse extends CommonReturn {

    public DataBean data;

    public static class DataBean {
        public List<ListBean> list;

        public static class ListBean {

            public int doc_id;
            public boolean has_group;
            public String workroom_id;
            public int user_count;
            public String tab;
            public String doc_name;

            /**
             * Boxed Boolean starting false; setSelect(null) makes getSelect return null, and
             * unboxing that into a boolean throws NullPointerException.
             */
            private Boolean isSelect = false;
            public Boolean getSelect() {
                return isSelect;
            }

            public void setSelect(Boolean select) {
                isSelect = select;
            }

        }
    }
}
