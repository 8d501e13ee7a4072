/*
 * Sends BLE-layer logging to DebugLog under a fixed tag: plain messages at info level, errors at
 * error level, and both exception forms at warning level with the caller's method name.
 */
package jp.co.ixdadex.healthcare.communicationlibrary.ble.gatt;

import jp.co.ixdadex.healthcare.communicationlibrary.utility.DebugLog;

/** The BLE layer's log lines, under the "[BLE]" tag. */
public class BLELog {
    public static void log(String callClass, DebugLog.eLogKind kind, Object... message) {
        DebugLog.i("[BLE]", callClass, kind, message);
    }

    public static void logError(String callClass, DebugLog.eLogKind kind, Throwable e, Object... message) {
        DebugLog.e("[BLE]", callClass, DebugLog.getCallerMethodName(), kind, e, message);
    }

    public static void logException(String callClass, DebugLog.eLogKind kind, Throwable e, Object... message) {
        DebugLog.w("[BLE]", callClass, DebugLog.getCallerMethodName(), kind, e, message);
    }

    /**
     * Same body as logException, so the two give identical log lines.
     */
    public static void logIgnoredException(String callClass, DebugLog.eLogKind kind, Throwable e, Object... message) {
        DebugLog.w("[BLE]", callClass, DebugLog.getCallerMethodName(), kind, e, message);
    }
}
