/*
 * Has one method with no arguments, so a lambda fits.
 */
package com.prinozo.libcommon.baseinterface;

/**
 * Notification without a value.
 */
public interface iResult0Callback {
    void callback();
}
