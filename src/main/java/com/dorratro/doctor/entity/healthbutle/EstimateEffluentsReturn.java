/*
 * Paged reply under result. Each item holds a createTime, an analysis text, an id and a patientId,
 * all strings.
 */
package com.dorratro.doctor.entity.healthbutle;

import com.dorratro.doctor.entity.base.BaseModel;

import java.util.List;

/**
 * 获取渗出液列表
 */

public class EstimateEffluentsReturn extends BaseModel {
    public ResultBean result;

    public static class ResultBean {
        /**
         * A String here, while pageSize and pageIndex are ints, so parse it before comparing it
         * with them.
         */
        public String recordCount;
        public int pageSize;
        public int pageIndex;
        public List<ItemsBean> items;

        public static class ItemsBean {

            public String createTime;
            public String resultAnalysed;
            public String id;
            public String patientId;
        }
    }
}
