/*
 * Gives every BLE callback interface the shared failure method; sub-interfaces add their own
 * success methods.
 */
package com.jalravo.ble.common;

/**
 * Common part of the BLE callbacks: every operation can fail with one of the JalraVoBLEErrMsg
 * errors.
 */
public interface JalraVoBLECallbackBase {
    void onFailure(JalraVoBLEErrMsg jalraVoBLEErrMsg);
}
