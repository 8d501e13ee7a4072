/*
 * Thin wrappers over DebugLog that add the OGSC prefix and the calling method's name to each line.
 */
package jp.co.ixdadex.healthcare.communicationlibrary.ogsc.device;

import jp.co.ixdadex.healthcare.communicationlibrary.utility.DebugLog;

/** The OGSC layer's log lines, under its "[OGSC]" prefix, named after the calling method. */
public class OGSCLogger {
    public static final String LOG_PREFIX = "[OGSC]";

    /**
     * error and the logError without a Throwable log the same way; both go to DebugLog.e.
     */
    public static void error(String tag, DebugLog.eLogKind kind, Object... message) {
        DebugLog.e(LOG_PREFIX, tag, callerName(), kind, message);
    }

    public static void logError(String tag, DebugLog.eLogKind kind, Object... message) {
        DebugLog.e(LOG_PREFIX, tag, callerName(), kind, message);
    }

    public static void logError(String tag, DebugLog.eLogKind kind, Throwable e, Object... message) {
        DebugLog.e(LOG_PREFIX, tag, callerName(), kind, e, message);
    }

    public static void logWarning(String tag, DebugLog.eLogKind kind, Throwable e, Object... message) {
        DebugLog.w(LOG_PREFIX, tag, callerName(), kind, e, message);
    }

    /** The method that called into this class (frames: getStackTrace, callerName, the log call, the caller). */
    private static String callerName() {
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        // The fixed index 3 holds only while each public method calls callerName directly; a
        // wrapper in between would log the wrapper's name instead. A shorter stack gives an empty
        // name.
        return stack.length > 3 ? stack[3].getMethodName() : "";
    }
}
