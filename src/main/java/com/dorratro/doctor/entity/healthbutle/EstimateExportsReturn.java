/*
 * Paged reply under result. Each item holds diagnosed and treatmentMethod text with a createTime,
 * an id and a patientId.
 */
package com.dorratro.doctor.entity.healthbutle;

import com.dorratro.doctor.entity.base.BaseModel;

import java.util.List;

/**
 * 患教问答列表
 */

public class EstimateExportsReturn extends BaseModel {
    public ResultBean result;

    public static class ResultBean {
        /**
         * A String, unlike the int page fields next to it.
         */
        public String recordCount;
        public int pageSize;
        public int pageIndex;
        public List<ItemsBean> items;

        public static class ItemsBean {
            public String diagnosed;
            public String treatmentMethod;
            public String createTime;
            public String id;
            public String patientId;
        }
    }
}
