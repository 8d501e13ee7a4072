/*
 * Paged reply under result. Each item holds a createTime, a bmi string, an analysis text, ids, and
 * height and weight as doubles.
 */
package com.dorratro.doctor.entity.healthbutle;

import com.dorratro.doctor.entity.base.BaseModel;

import java.util.List;

/**
 * 获取体重列表
 */

public class EstimateBodymassindexsReturn extends BaseModel {
    public ResultBean result;

    public static class ResultBean {

        public int pageSize;
        public int pageIndex;
        public int recordCount;
        public List<ItemsBean> items;

        public static class ItemsBean {

            public String createTime;
            public String bmi;
            public String resultAnalysed;
            public String id;
            public String patientId;
            /**
             * Doubles that read as 0.0 when absent, while bmi beside them is a String.
             */
            public double height;
            public double weight;

        }

    }
}
