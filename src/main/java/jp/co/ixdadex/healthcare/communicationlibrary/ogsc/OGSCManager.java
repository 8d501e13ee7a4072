/*
 * Keeps the process-wide scan and monitoring state behind synchronized static methods, so the two
 * lists and the monitoring fields change together under the class lock. Each startScan wraps the
 * client callback in a ScanResultListener and starts an OHQ scan with it. stopScan later finds
 * that listener again by its callback and stops the same OHQ scan. Monitoring runs one unlimited
 * OHQ scan at a time, whose listener passes only the watched address on to a
 * MonitoringScanListener.
 */
package jp.co.ixdadex.healthcare.communicationlibrary.ogsc;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;

import java.util.ArrayList;

import jp.co.ixdadex.healthcare.communicationlibrary.ogsc.constant.OGSCErrorCode;
import jp.co.ixdadex.healthcare.communicationlibrary.ogsc.device.MonitoringScanListener;
import jp.co.ixdadex.healthcare.communicationlibrary.ogsc.device.ScanConfig;
import jp.co.ixdadex.healthcare.communicationlibrary.ogsc.device.ScanResultListener;
import jp.co.ixdadex.healthcare.communicationlibrary.ogsc.interfaces.OGSCScanCallback;
import jp.co.ixdadex.healthcare.communicationlibrary.ohq.OHQBleManager;
import jp.co.ixdadex.healthcare.communicationlibrary.ohq.OHQDevice;
import jp.co.ixdadex.healthcare.communicationlibrary.ohq.interfaces.OHQOnScanListener;
import jp.co.ixdadex.healthcare.communicationlibrary.utility.ErrorInfo;

/**
 * Scans for OGSC monitors through OHQBleManager: each scan callback gets its own
 * ScanResultListener; monitoring watches one device's advertisements for new error counts.
 * Results reach the client on callbackHandler's thread.
 */
public class OGSCManager {

    /** Told when a monitored device reports new error counts ("numberOfErrorUser1"/"2"). */
    public interface OnMonitoringDeviceStatusChangeListener {
        void onMonitoringDeviceStatusChange(String deviceAddress, Bundle errorCounts);
    }

    /**
     * Backed by one HandlerThread that starts when the class loads and is shared by every scan and
     * monitor.
     */
    public static final Handler callbackHandler;
    /** The running scans' callbacks, and their OHQ listeners. */
    public static final ArrayList<OGSCScanCallback> scanCallbacks = new ArrayList<>();
    public static final ArrayList<ScanResultListener> scanListeners = new ArrayList<>();
    /**
     * Set by startMonitoring. monitoringScanListener holds the current monitoring scan's OHQ
     * listener so stopMonitoring can stop it; stopMonitoring clears it but leaves
     * monitoringListener as it is.
     */
    public static OnMonitoringDeviceStatusChangeListener monitoringListener = null;
    public static OHQOnScanListener monitoringScanListener = null;

    static {
        HandlerThread thread = new HandlerThread("OGSC_CALLBACK_HANDLER");
        thread.start();
        callbackHandler = new Handler(thread.getLooper());
    }

    /** Starts a scan of timeout seconds (0: until stopped). */
    public static synchronized ErrorInfo startScan(Context context, ScanConfig config, int timeout,
                                                   OGSCScanCallback callback) {
        // A null argument gives error 2 (illegal argument) before anything starts.
        if (context == null || config == null || callback == null) {
            return OGSCErrorCode.makeError(2);
        }
        // The same callback may run only one scan at a time; a second start gives error 16 (can't
        // call).
        if (scanCallbacks.contains(callback)) {
            return OGSCErrorCode.makeError(16);
        }
        ScanResultListener listener = new ScanResultListener(callback, config);
        // The timeout is passed through unchanged, and a null ErrorInfo from OHQ is taken as
        // success.
        ErrorInfo errorInfo = OHQBleManager.getInstance(context).startScan(null, null, timeout, listener);
        if (errorInfo != null && !errorInfo.isSuccess()) {
            return errorInfo;
        }
        // Both lists are filled only after OHQ has accepted the scan, so a failed start leaves no
        // entry and the callback can start again.
        scanCallbacks.add(callback);
        scanListeners.add(listener);
        return OGSCErrorCode.makeError(0);
    }

    public static synchronized ErrorInfo stopScan(Context context, OGSCScanCallback callback) {
        // A scan that ended with an error has already taken its callback off scanCallbacks.
        scanCallbacks.remove(callback);
        // Listeners are matched to the callback by reference. With no match the result is error 2.
        for (ScanResultListener listener : scanListeners) {
            if (listener.callback == callback) {
                // Returning right after the removal matters: going on with the for-each over the
                // changed list would throw ConcurrentModificationException.
                scanListeners.remove(listener);
                OHQBleManager.getInstance(context).stopScan(listener);
                return OGSCErrorCode.makeError(0);
            }
        }
        return OGSCErrorCode.makeError(2);
    }

    /** Watches the device's advertisements; the listener hears of new error counts. */
    public static synchronized ErrorInfo startMonitoring(Context context, final String deviceAddress,
                                                         OnMonitoringDeviceStatusChangeListener listener) {
        if (context == null || deviceAddress == null || listener == null) {
            return OGSCErrorCode.makeError(2);
        }
        // Any earlier monitoring scan is stopped first, so at most one runs and the new listener
        // replaces the old one.
        stopMonitoring(context);
        monitoringListener = listener;
        final MonitoringScanListener monitor = new MonitoringScanListener(deviceAddress);
        // Only the watched device's reports (and a scan's end, with no device) reach the monitor.
        monitoringScanListener = new OHQOnScanListener() {
            @Override
            public void onScan(OHQDevice device, int rssi, Bundle parameters, ErrorInfo info) {
                // Addresses are compared ignoring case, so the device matches however its address
                // is written.
                if (device == null || deviceAddress.equalsIgnoreCase(device.getDeviceAddress())) {
                    monitor.onScan(device, rssi, parameters, info);
                }
            }
        };
        // Timeout 0 keeps the scan running until stopMonitoring. OHQ's result is returned to the
        // caller unchanged.
        return OHQBleManager.getInstance(context).startScan(null, null, 0, monitoringScanListener);
    }

    public static synchronized void stopMonitoring(Context context) {
        if (monitoringScanListener != null) {
            // The stop must name the very listener instance the scan was started with.
            OHQBleManager.getInstance(context).stopScan(monitoringScanListener);
            monitoringScanListener = null;
        }
    }
}
