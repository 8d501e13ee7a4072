/*
 * Gives both the previous and the new state, plus a reason code and error info, so a listener can
 * act on the transition itself.
 */
package jp.co.ixdadex.healthcare.communicationlibrary.ble.interfaces;

import jp.co.ixdadex.healthcare.communicationlibrary.utility.ErrorInfo;

/** A BLEDevice's connection state moved from one public state to another. */
public interface BLEOnDeviceStateChangeCallback {
    void onDeviceStateChange(int lastState, int newState, int reason, ErrorInfo info);
}
