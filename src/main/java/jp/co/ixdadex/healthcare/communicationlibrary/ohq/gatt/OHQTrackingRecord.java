/*
 * Plain mutable holder of what one connection gathered: the manager and device parameter bundles,
 * broadcast counts seen for the peripheral, WL command request, response, timeout and
 * broken-response counts with an mtu value, and the count of stray notifications. No logic here
 * fills or reads it.
 */
package jp.co.ixdadex.healthcare.communicationlibrary.ohq.gatt;

import android.os.Bundle;

/** What one OHQ connection did, turned into the "ohq" tracking record when it ends. */
public class OHQTrackingRecord {
    public static final String TAG = "OHQTrackingRecord";

    public Bundle managerParameters;
    public Bundle deviceParameters;
    public final Peripheral peripheral = new Peripheral();
    public final WlCommand wlCommand = new WlCommand();
    /** Notifications that came while no command waited for them (another app on the link). */
    public long interferenceCount;

    public static class Peripheral {
        public int aclConnectedCount;
        public int actionUuidCount;
    }

    public static class WlCommand {
        public long requestCount;
        public long responseCount;
        public long timeoutCount;
        public long responseBrokenCount;
        public long rspLossCount;
        public long mtu;
    }
}
