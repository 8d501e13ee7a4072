/*
 * Generic reply adding a public data field of type T to BaseModel.
 */
package com.dorratro.doctor.entity.base;

import java.io.Serializable;

public class ResultDoc<T> extends BaseModel implements Serializable {

    public T data;

}
