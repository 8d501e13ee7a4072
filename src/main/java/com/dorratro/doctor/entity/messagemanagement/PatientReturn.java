/*
 * Holds one patient's record under result: a Patient object with profile, contact and address
 * fields, clinical details such as implant date, primary disease, comorbidity and referral
 * hospital, and a list of infections, each only an id and a name. Fields are public and
 * unvalidated, so absent values stay null or 0.
 */
package com.dorratro.doctor.entity.messagemanagement;

import com.dorratro.doctor.entity.base.BaseModel;

import java.util.List;

public class PatientReturn extends BaseModel {
    /**
     * result is null until filled, so check it before reading any Patient field.
     */
    public Patient result;

    public static class Patient {
        /**
         * orgDisease 原发病
         * expenseType : 费用类型
         * remark : 备注
         * integral : 积分
         * treatmentType 治疗方式
         */
        public String id;
        public String name;
        public String mobile;
        public int sex;
        public int aget;
        public int status;
        public int role;
        public String easemobId;
        public String headPicture;
        public String implantedDate;//植入日期
        public String expenseType;//医保类型。医保。
        public int areaCode;
        public String fullAddress;
        //受教育程度
        public String education;
        public String connectNumber;//联系人电话。
        //移植医院
        public String implantedHospital;
        //转诊医院
        public String referralHospital;
        //当前肾脏疾病分期
        public String remark;
        //肾脏疾病原发病。
        public String orgDisease;
        //伴发病
        public String withDisease;
        //感染情况，多个感染。
        public List<InfectionsBean> infections;
        //诊断医生
        public String doctorName;
        public String birthday, description, integral, hospital, treatmentType;
        public static class InfectionsBean {
            public String id;
            public String name;
        }
    }
}
