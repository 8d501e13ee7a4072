/*
 * Like the pair callback, but each value has its own type parameter.
 */
package com.prinozo.libcommon.baseinterface;

/**
 * Result carrying two values of two types.
 */
public interface iResult2OParamCallback<T1, T2> {
    void callback(T1 t1, T2 t2);
}
