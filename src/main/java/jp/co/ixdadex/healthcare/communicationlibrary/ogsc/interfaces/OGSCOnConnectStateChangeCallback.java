/*
 * A single callback a client implements to hear of an OGSC device's connection changes, with the
 * ErrorInfo of each change.
 */
package jp.co.ixdadex.healthcare.communicationlibrary.ogsc.interfaces;

import jp.co.ixdadex.healthcare.communicationlibrary.utility.ErrorInfo;

/**
 * Connection state of an OGSC device: old and new state and the reason.
 */
public interface OGSCOnConnectStateChangeCallback {
    void onConnectStateChange(int oldState, int newState, int reason, ErrorInfo errorInfo);
}
