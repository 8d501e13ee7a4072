/*
 * The same T carries the success value or the failure text, so read isSuccess first.
 */
package com.prinozo.libcommon.baseinterface;

/**
 * Result of an operation with its outcome and one value (e.g. an upload's url or error text).
 */
public interface iResult2ParamCallback<T> {
    void callback(boolean isSuccess, T t);
}
