/*
 * Wraps each DebugLog logging method of the same name, adding TAG and the caller's method name, so
 * callers pass only their class name, a log kind and message parts; the overloads with a Throwable
 * also hand the exception on.
 */
package jp.co.ixdadex.healthcare.communicationlibrary.utility;

/**
 * DebugLog under the utility tag "[UTIL]", for the library's shared helpers (state machine,
 * queues); the caller's method name is taken from the stack as DebugLog does.
 */
public class UtilityDebugLog {
    /**
     * Passed as the first argument on every forwarded call, ahead of the caller's class name.
     */
    public static final String TAG = "[UTIL]";

    public static void d(String callClass, DebugLog.eLogKind kind, Object... message) {
        // getCallerMethodName runs inside this wrapper on each call, so every overload puts
        // exactly one frame between the logging code and it.
        DebugLog.d(TAG, callClass, DebugLog.getCallerMethodName(), kind, message);
    }

    public static void e(String callClass, DebugLog.eLogKind kind, Throwable e, Object... message) {
        DebugLog.e(TAG, callClass, DebugLog.getCallerMethodName(), kind, e, message);
    }

    public static void e(String callClass, DebugLog.eLogKind kind, Object... message) {
        DebugLog.e(TAG, callClass, DebugLog.getCallerMethodName(), kind, message);
    }

    public static void i(String callClass, DebugLog.eLogKind kind, Object... message) {
        DebugLog.i(TAG, callClass, DebugLog.getCallerMethodName(), kind, message);
    }

    public static void v(String callClass, DebugLog.eLogKind kind, Object... message) {
        DebugLog.v(TAG, callClass, DebugLog.getCallerMethodName(), kind, message);
    }

    public static void w(String callClass, DebugLog.eLogKind kind, Throwable e, Object... message) {
        DebugLog.w(TAG, callClass, DebugLog.getCallerMethodName(), kind, e, message);
    }

    public static void w(String callClass, DebugLog.eLogKind kind, Object... message) {
        DebugLog.w(TAG, callClass, DebugLog.getCallerMethodName(), kind, message);
    }
}
