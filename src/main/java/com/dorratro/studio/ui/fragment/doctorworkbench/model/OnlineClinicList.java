package com.dorratro.studio.ui.fragment.doctorworkbench.model;

import com.dorratro.doctor.entity.base.BaseModel;

import java.util.List;

/**
 * The response nests the clinic list twice: data.data is the List of ClinicInfo.
 */
public class OnlineClinicList extends BaseModel {
    /*
     * 
        "data": [ //返回数据列表
        {
            "id": 1,
            "doc_id": 2, //如果非团队，则是当前医生ID
            "doc_name": "医生",
            "doc_photo": "头像",
            "clinic_name": "今天心情怎么样", //团队名称
            "price": 100元, //最低售价
            "members": 98, //有效会员数
            "type": 0, //团队性质，0独立个人/下途之家， 1是战队性质工作室
            "status": 0, //待开始 1 进行中 2 暂停 3已结束
            "max_num": 400, //最大团队成员数
            "start_time": "2018-07-22", //开始年月日
            "end_time": "2018-07-31", //结束年月日
        },
    ]
    * */
    public DataBean data;
    public static class ClinicInfo {
        /*"id": 1,
                "doc_id": 2, //如果非团队，则是当前医生ID
                "doc_name": "医生",
                "doc_photo": "头像",
                "clinic_name": "今天心情怎么样", //团队名称
                "price": 100元, //最低售价
                "members": 98, //有效会员数
                "type": 0, //团队性质，0独立个人/下途之家， 1是战队性质工作室
                "status": 0, //待开始 1 进行中 2 暂停 3已结束
                "max_num": 400, //最大团队成员数
                "start_time": "2018-07-22", //开始年月日
                "end_time": "2018-07-31", //结束年月日*/
        public int id;
        /**
         * Fields are camelCase while the JSON keys are snake_case, e.g. doc_id to docId, so
         * parsing depends on a naming policy that maps the two.
         */
        public int docId;
        public String docName;
        public String docPhoto;
        public String clinicName;
        /**
         * price is an int here even though the sample shows a value with a unit suffix.
         */
        public int price;
        public int members;
        /**
         * 0 is an individual clinic, 1 is a team workroom.
         */
        public int type;
        /**
         * 0 not started, 1 in progress, 2 paused, 3 ended.
         */
        public int status;
        public int maxNum;
        public String startTime;
        public String endTime;
    }
    public static class DataBean {
        public List<ClinicInfo> data;
    }
}
