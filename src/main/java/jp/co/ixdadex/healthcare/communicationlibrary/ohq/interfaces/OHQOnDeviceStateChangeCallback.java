/*
 * Reports one device's new connection state and its reason, with error information when an error
 * caused the change.
 */
package jp.co.ixdadex.healthcare.communicationlibrary.ohq.interfaces;

import jp.co.ixdadex.healthcare.communicationlibrary.utility.ErrorInfo;

/**
 * Connection state of a device: old and new state and the reason, with the error that caused it.
 */
public interface OHQOnDeviceStateChangeCallback {
    void onDeviceStateChange(int deviceId, int state, int reason, ErrorInfo errorInfo);
}
