package com.dorratro.doctor.entity.messagemanagement;

import com.dorratro.doctor.entity.base.BaseModel;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UrgentMessageInfoReturn extends BaseModel {

    /**
     * code : 200
     * msg : success
     * result : {"id":"69","patientId":"269","groupId":"186815537","desContent":"ceshi","contentVoice":"","edemaStatus":"1","urine":"10","shitTimes":"20","appetite":"1","weight":"20.0","diastolic":"100","systolic":"200","mentalStatus":"11","sleepStatus":"11","medicationInfo":"","dialysisConcentrations":[-1,-1,-1,-1,-1,-1],"ultrafiltration":["10","10","10","","",""],"catheterPort":"11","replyTime":"","replyUserId":"","createTime":"1585099168000","is_replied":0}
     * details :
     */

    public ResultBean result;

    public static class ResultBean {
        /**
         * id : 69
         * patientId : 269
         * groupId : 186815537
         * desContent : ceshi
         * contentVoice :
         * edemaStatus : 1
         * urine : 10
         * shitTimes : 20
         * appetite : 1
         * weight : 20.0
         * diastolic : 100
         * systolic : 200
         * mentalStatus : 11
         * sleepStatus : 11
         * medicationInfo :
         * dialysisConcentrations : [-1,-1,-1,-1,-1,-1]
         * ultrafiltration : ["10","10","10","","",""]
         * catheterPort : 11
         * replyTime :
         * replyUserId :
         * createTime : 1585099168000
         * is_replied : 0
         */

        public String id;
        public String patientId;
        public String groupId;
        public String desContent;
        public String contentVoice;
        public String edemaStatus;
        public String urine;
        public String shitTimes;
        public String appetite;
        public String weight;
        public String diastolic;
        public String systolic;
        public String mentalStatus;
        public String sleepStatus;
        public String medicationInfo;
        /**
         * The sample sends this as a JSON array of strings.
         */
        public List<String> ultrafiltration;
        public String catheterPort;
        public String replyTime;
        public String replyUserId;
        public String createTime;
        /**
         * The sample key is is_replied with an int: 1 when replied, 0 when not.
         */
        @SerializedName("is_replied")
        public int isReplied;
        /**
         * Six slots in the sample, with -1 used where there is no value.
         */
        public List<Integer> dialysisConcentrations;

    }
}
