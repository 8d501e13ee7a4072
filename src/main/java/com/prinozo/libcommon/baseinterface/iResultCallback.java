/*
 * Has one method, so a lambda taking a boolean fits.
 */
package com.prinozo.libcommon.baseinterface;

/**
 * Result of an operation that succeeds or fails.
 */
public interface iResultCallback {
    void callback(boolean isSuccess);
}
