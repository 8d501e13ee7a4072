/*
 * One generic method, so a one-argument lambda of type T fits.
 */
package com.prinozo.libcommon.baseinterface;

/**
 * Result carrying one value.
 */
public interface iResult1ParamCallback<T> {
    void callback(T t);
}
