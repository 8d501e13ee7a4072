/*
 * Lists the Wireless Link Profile requests of a connected device. These cover queued WL and system
 * commands with their receive callbacks, streaming, device-detail lookups, per-device preferences
 * and the app-to-category mapping used for phone alerts. Replies to commands arrive through the
 * callbacks set by the setOnReceive methods, so those callbacks should be set before commands are
 * sent.
 */
package jp.co.ixdadex.healthcare.communicationlibrary.ohq;

import android.content.SharedPreferences;

import java.util.ArrayList;

import jp.co.ixdadex.healthcare.communicationlibrary.ohq.interfaces.OHQOnGetDeviceDetailsCallback;
import jp.co.ixdadex.healthcare.communicationlibrary.ohq.interfaces.OHQOnReceiveSysCommandCallback;
import jp.co.ixdadex.healthcare.communicationlibrary.ohq.interfaces.OHQOnReceiveWlCommandCallback;
import jp.co.ixdadex.healthcare.communicationlibrary.ohq.interfaces.OHQOnStreamingCallback;
import jp.co.ixdadex.healthcare.communicationlibrary.utility.ErrorInfo;

/** Wireless Link Profile requests of a connected device: WL and system commands, streaming, details. */
public interface OHQWlpDevice {
    /**
     * Empties the queue of WL requests that are still pending.
     */
    ErrorInfo clearReqCommandList();

    ErrorInfo getDeviceDetails(OHQOnGetDeviceDetailsCallback callback);

    /**
     * keys select entries of the details result. OHQDeviceDetailsKey holds the key names.
     */
    ErrorInfo getDeviceDetailsWithKey(OHQOnGetDeviceDetailsCallback callback, ArrayList<String> keys);

    SharedPreferences getPreferences(String name);

    /**
     * Takes an OHQSysCommand, which carries its own timeout and retry count and has room for the
     * response.
     */
    ErrorInfo sendSysCommand(OHQSysCommand command);

    ErrorInfo sendWlCommand(OHQWlCommand command);

    /**
     * Each setting maps an app or action to the category id that OHQNewAlert puts in the first
     * packet byte.
     */
    void setNotificationSetting(ArrayList<OHQNotificationSetting> settings);

    ErrorInfo setOnStreamingCallback(OHQOnStreamingCallback callback);

    /**
     * Gives the largest command size the device accepts.
     */
    int getMaxCommandSize();

    int getWlCommandState();

    void setOnReceiveSysCommandCallback(OHQOnReceiveSysCommandCallback callback);

    void setOnReceiveWlCommandCallback(OHQOnReceiveWlCommandCallback callback);
}
