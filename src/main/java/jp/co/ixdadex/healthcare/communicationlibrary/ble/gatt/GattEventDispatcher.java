/*
 * Routes BLE advertisement results to registered scan listeners, and ends their scans on stop or
 * on timeout. Each listener maps, in the static scanObjects registry, to an instance that holds
 * its address list, a name regex built from its name filters and an optional timeout runnable.
 * dispatchScanResult counts each sighting per address, resolves the local name and tests the
 * filters of every registered instance. It then posts each match to a callback handler thread.
 * stopScan, removeScanObject and the timeout path remove entries and post a final onScan that
 * carries an error code. The static methods that touch the registry are synchronized, so scan
 * handling and removals never overlap.
 */
package jp.co.ixdadex.healthcare.communicationlibrary.ble.gatt;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import jp.co.ixdadex.healthcare.communicationlibrary.ble.BLEDevice;
import jp.co.ixdadex.healthcare.communicationlibrary.ble.BleManagerTimeoutTarget;
import jp.co.ixdadex.healthcare.communicationlibrary.ble.constant.BLEErrorCode;
import jp.co.ixdadex.healthcare.communicationlibrary.ble.interfaces.BLEOnScanListener;
import jp.co.ixdadex.healthcare.communicationlibrary.utility.DataConvert;
import jp.co.ixdadex.healthcare.communicationlibrary.utility.DebugLog;

public class GattEventDispatcher {
    /**
     * Sighting counter per device address: each scan result adds one to the int stored under its
     * address, starting from 0, and nothing in this class resets it.
     */
    public static final Bundle addressCounts = new Bundle();
    /**
     * Created lazily by getCallbackHandler, so listener callbacks run on their own HandlerThread
     * and not on the thread that delivered the scan.
     */
    public static Handler callbackHandler = null;
    /**
     * Registry keyed by listener, so a listener has at most one entry, and a later put replaces
     * the earlier instance.
     */
    public static final Map<BLEOnScanListener, GattEventDispatcher> scanObjects = new HashMap<>();
    /**
     * The same map object as scanObjects, not a copy, so a change made through either name shows
     * in both.
     */
    public static final Map<BLEOnScanListener, GattEventDispatcher> dispatchers = scanObjects;
    public static Handler timeoutHandler = null;
    /**
     * Exact, case-sensitive addresses to accept; null or empty means there is no address filter.
     */
    public final String[] addresses;
    public final BLEOnScanListener listener;
    /**
     * Alternation of the name filters, or null when none were given.
     */
    public final Pattern namePattern;
    /**
     * The last runnable posted by scheduleTimeout; cancelTimeout removes it from the timeout
     * handler.
     */
    public Runnable timeoutRunnable;

    public interface ScanEventListener {
    }

    public static void onDeviceFound(BluetoothDevice device, int rssi, byte[] scanData, Bundle parsedData, Context context) {
        dispatchScanResult(device, rssi, scanData, parsedData, context);
    }

    /**
     * The entry is removed only while it still maps to this dispatcher, so a timeout that fires
     * after the listener registered again leaves the newer registration in place.
     */
    public static void notifyTimeout(BLEOnScanListener scanListener, GattEventDispatcher dispatcher, int errorCode) {
        removeScanObject(scanListener, dispatcher, errorCode);
    }

    /** What a matched scan result posts: the advertisement in a Bundle to the entry's listener. */
    public static void dispatchEvent(String localName, BluetoothDevice bluetoothDevice, byte[] scanData, Bundle parsedData,
            Map.Entry<BLEOnScanListener, GattEventDispatcher> entry, BLEDevice device, int rssi) {
        Bundle result = new Bundle();
        result.putString("localName", localName);
        result.putString("uuid", bluetoothDevice.getAddress());
        result.putString("bdAddress", bluetoothDevice.getAddress());
        result.putByteArray("datas", scanData);
        result.putBundle("parseDatas", parsedData);
        // A found device gets an error object built from code 0, while the stop and timeout paths
        // pass a null device and the caller's code.
        entry.getKey().onScan(device, rssi, result, BLEErrorCode.makeError(0));
    }

    /**
     * A timeout of 0 or less schedules nothing, so the scan lasts until stopScan or
     * removeScanObject.
     */
    public void start(int timeout, ScanEventListener scanEventListener) {
        scheduleTimeout(timeout, scanEventListener);
    }

    public void stop() {
        cancelTimeout();
    }

    /**
     * Runs under the class lock, so the registry can't change during the loop; callbacks are
     * posted, not called here, so listener code runs outside this lock.
     */
    public static synchronized void dispatchScanResult(final BluetoothDevice bluetoothDevice, final int rssi, final byte[] scanData, final Bundle parsedData, Context context) {
        bluetoothDevice.getName();
        bluetoothDevice.getAddress();
        DataConvert.byteToHexString(scanData);
        String address = bluetoothDevice.getAddress();
        Bundle counts = addressCounts;
        // Example: the third result from one address leaves 3 stored under that address.
        counts.putInt(address, counts.getInt(address, 0) + 1);
        // The advertised name from the parsed data takes precedence; the device's own name is the
        // fallback and may also be null.
        String string = parsedData.getString("localName", null);
        if (string == null) {
            string = bluetoothDevice.getName();
        }
        for (final Map.Entry<BLEOnScanListener, GattEventDispatcher> entry : scanObjects.entrySet()) {
            GattEventDispatcher dispatcher = entry.getValue();
            if (dispatcher != null) {
                // A scan object matches when it has no filters, its name pattern matches the local name,
                // or its address list contains the device address.
                boolean matched = false;
                if ((dispatcher.namePattern == null && (dispatcher.addresses == null || dispatcher.addresses.length == 0)) || (dispatcher.namePattern != null && string != null && string.length() != 0 && dispatcher.namePattern.matcher(string).find())) {
                    matched = true;
                } else if (dispatcher.addresses != null && address != null) {
                    for (String filterAddress : dispatcher.addresses) {
                        if (filterAddress != null && filterAddress.equals(address)) {
                            matched = true;
                            break;
                        }
                    }
                }
                if (matched) {
                    // A BLEDevice is obtained for each matching listener, from the resolved name
                    // and the current RSSI.
                    final BLEDevice device = BLEDevice.obtain(bluetoothDevice, string, rssi, context);
                    final String localName = string;
                    // "uuid" and "bdAddress" both hold the device address.
                    getCallbackHandler().post(new GattEventDispatcherLambda(localName, bluetoothDevice, scanData,
                            parsedData, entry, device, rssi));
                }
            }
        }
    }

    /**
     * A non-null listener stops only its own scan and always gets a final callback, even when it
     * had no entry; a null listener stops every registered scan.
     */
    public static synchronized void stopScan(final BLEOnScanListener scanListener, final int errorCode) {
        if (scanListener != null) {
            GattEventDispatcher remove = scanObjects.remove(scanListener);
            if (remove != null) {
                remove.cancelTimeout();
            } else {
                DebugLog.w("[BLE]", "BLEScanObject", DebugLog.eLogKind.M, "bleScanObject is null");
            }
            getCallbackHandler().post(new Runnable() {
                @Override
                public void run() {
                    scanListener.onScan((BLEDevice) null, 0, (Bundle) null, BLEErrorCode.makeError(errorCode));
                }
            });
            return;
        }
        // Entries whose instance is null get no callback, but clear still drops them.
        for (final Map.Entry<BLEOnScanListener, GattEventDispatcher> entry : scanObjects.entrySet()) {
            final GattEventDispatcher dispatcher = entry.getValue();
            if (dispatcher != null) {
                dispatcher.cancelTimeout();
                getCallbackHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        entry.getKey().onScan((BLEDevice) null, 0, (Bundle) null, BLEErrorCode.makeError(errorCode));
                    }
                });
            }
        }
        // Clearing after the loop avoids changing the map while its entry set is being iterated.
        scanObjects.clear();
    }

    /**
     * Timeout runnables run on a HandlerThread started on first use and kept in the static field;
     * nothing here quits it.
     */
    public static synchronized Handler getTimeoutHandler() {
        if (timeoutHandler == null) {
            HandlerThread handlerThread = new HandlerThread("SCAN_TIMEOUT_HANDLER");
            handlerThread.start();
            timeoutHandler = new Handler(handlerThread.getLooper());
        }
        return timeoutHandler;
    }

    public static synchronized Handler getCallbackHandler() {
        if (callbackHandler == null) {
            // Uses the same thread name as the timeout thread but is a separate HandlerThread, so
            // callbacks and timeouts don't share a queue.
            HandlerThread handlerThread = new HandlerThread("SCAN_TIMEOUT_HANDLER");
            handlerThread.start();
            callbackHandler = new Handler(handlerThread.getLooper());
        }
        return callbackHandler;
    }

    public GattEventDispatcher(BLEOnScanListener scanListener, String[] addressFilters, String[] nameFilters) {
        this.listener = scanListener;
        this.addresses = addressFilters;
        if (nameFilters == null || nameFilters.length == 0) {
            this.namePattern = null;
            return;
        }
        // Filters are joined as regex alternatives, e.g. {"BP", "HR"} gives "BP|HR", and the
        // trailing '|' is cut off; find() then accepts any substring hit, and regex metacharacters
        // in a filter keep their meaning.
        StringBuilder sb = new StringBuilder();
        for (String nameFilter : nameFilters) {
            sb.append(nameFilter);
            sb.append("|");
        }
        this.namePattern = Pattern.compile(sb.substring(0, sb.length() - 1));
    }

    public static synchronized void removeScanObject(final BLEOnScanListener scanListener, GattEventDispatcher dispatcher, final int errorCode) {
        // Compares references; if the listener is absent and dispatcher is null, both sides are
        // null and a final callback is still posted.
        if (scanObjects.get(scanListener) == dispatcher) {
            scanObjects.remove(scanListener);
            getCallbackHandler().post(new Runnable() {
                @Override
                public void run() {
                    scanListener.onScan((BLEDevice) null, 0, (Bundle) null, BLEErrorCode.makeError(errorCode));
                }
            });
        }
    }

    public final void scheduleTimeout(int timeout, final ScanEventListener scanEventListener) {
        if (timeout > 0) {
            this.timeoutRunnable = new Runnable() {
                @Override
                public void run() {
                    GattEventDispatcher.this.handleTimeout(scanEventListener);
                }
            };
            // Fires on the timeout thread, not on the caller's thread, after timeout milliseconds.
            getTimeoutHandler().postDelayed(this.timeoutRunnable, (long) timeout);
        }
    }

    private void handleTimeout(ScanEventListener scanEventListener) {
        // The listener must be a BleManagerTimeoutTarget or the cast throws; it receives the same
        // listener and instance pair that notifyTimeout accepts.
        if (scanEventListener != null) {
            ((BleManagerTimeoutTarget) scanEventListener).onScanTimeout(this.listener, this);
        }
    }

    public final void cancelTimeout() {
        // removeCallbacks has no effect on a runnable that already ran, so both stop paths can
        // call this.
        if (this.timeoutRunnable != null) {
            getTimeoutHandler().removeCallbacks(this.timeoutRunnable);
        }
    }
}
