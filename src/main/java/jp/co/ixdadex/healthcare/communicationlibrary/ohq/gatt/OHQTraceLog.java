/*
 * Writes OHQ-layer messages through DebugLog at info level under one fixed tag, so callers give
 * only their class, kind and message parts.
 */
package jp.co.ixdadex.healthcare.communicationlibrary.ohq.gatt;

import jp.co.ixdadex.healthcare.communicationlibrary.utility.DebugLog;

/** The OHQ layer's log lines, under the "[OHQ]" tag. */
public class OHQTraceLog {
    public static void log(String callClass, DebugLog.eLogKind kind, Object... message) {
        DebugLog.i("[OHQ]", callClass, kind, message);
    }
}
