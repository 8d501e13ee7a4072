/*
 * Response holding a plain list of diagnoses; the getters expose the status code and message
 * inherited from BaseModel.
 */
package com.prinozo.libcommon.bean;

import com.dorratro.doctor.entity.base.BaseModel;

import java.io.Serializable;
import java.util.List;

/** A list of diagnoses (search hits, common ones or a patient's history), each a code and its text. */
public class DiagnosisType extends BaseModel {

    public List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public static class DataBean implements Serializable {
        public String code;
        public String detail;
    }
}
