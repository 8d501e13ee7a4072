/*
 * Abstract serializable base for the models here, holding code, msg and time. toString prints all
 * three, quoting msg and time.
 */
package com.dorratro.doctor.entity.base;

import java.io.Serializable;

public abstract class BaseModel implements Serializable {

    public int code;//状态码
    public String msg;//信息
    public String time;

    @Override
    public String toString() {
        return "BaseModel{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", time='" + time + '\'' +
                '}';
    }
}
