/*
 * The result payload is an empty type, so only the inherited fields carry information.
 */
package com.dorratro.doctor.entity.messagemanagement;

import com.dorratro.doctor.entity.base.BaseModel;

public class ChatConsultationCreateReturn extends BaseModel {

    public ResultBean result;


    public static class ResultBean {

    }
}
