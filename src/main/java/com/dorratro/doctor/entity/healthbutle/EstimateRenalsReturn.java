/*
 * Paged reply under result. Each item carries createTime, descript, int age and sex, an id, and
 * valueOfCkd and valueOfEgfr as strings.
 */
package com.dorratro.doctor.entity.healthbutle;

import com.dorratro.doctor.entity.base.BaseModel;

import java.util.List;

/**
 * 获取肾功能列表
 */

public class EstimateRenalsReturn extends BaseModel {
    public ResultBean result;

    public static class ResultBean {
        public String recordCount;
        public int pageSize;
        public int pageIndex;
        public List<ItemsBean> items;

        public static class ItemsBean {
            public String createTime;
            public String descript;
            public int age;
            public int sex;
            public String id;
            public String valueOfCkd;
            public String valueOfEgfr;
            /**
             * An int here, while id in the same item is a String, so the two ids need different
             * handling.
             */
            public int patientId;
        }
    }
}
