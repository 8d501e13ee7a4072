/*
 * Gives read access to a server answer's status code and message; both fields come from BaseModel
 * rather than being declared here.
 */
package com.prinozo.libcommon.bean;

import com.dorratro.doctor.entity.base.BaseModel;

/** The answer to ending a consultation step (e.g. handing in the diagnosis): status only. */
public class MsgStatusEndBean extends BaseModel {

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
