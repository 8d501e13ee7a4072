/*
 * Records its creation time in milliseconds. toString uses the identity hash, so each instance
 * prints its own hex tag whatever equals says.
 */
package jp.co.ixdadex.healthcare.communicationlibrary.utility;

/**
 * Per-instance debug marker that the library's classes hold and pass around for log
 * correlation; its identity string names the owner in logs.
 */
public class DebugObject {
    public final long createdAt = System.currentTimeMillis();

    @Override
    public String toString() {
        return "DebugObject@" + Integer.toHexString(System.identityHashCode(this));
    }
}
