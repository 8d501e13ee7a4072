/*
 * Abstract serializable base holding an int status and a msg string; unlike BaseModel it has no
 * time field.
 */
package com.dorratro.doctor.entity.base;

import java.io.Serializable;

public abstract class BaseCheckVersionModel implements Serializable {
    public int status;//状态码
    public String msg;//信息

    @Override
    public String toString() {
        return "BaseModel{" +
                "code=" + status +
                ", msg='" + msg + '\'' +
                '}';
    }
}
