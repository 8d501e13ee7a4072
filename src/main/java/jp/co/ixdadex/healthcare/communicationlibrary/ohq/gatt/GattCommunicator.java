/*
 * Wraps a BLEDevice so that GATT reads, writes and notification setup can each be issued with a
 * callback for that request. Each request looks up the characteristic and files the callback under
 * a key made of the service UUID string followed by the characteristic UUID string, then asks the
 * device; if the device refuses, the callback is removed again. Device events come in through
 * gattCallback, which posts work to a dedicated handler thread that finds the callback by the same
 * key. Read, write and notification-set callbacks are removed on their first answer, while change
 * callbacks stay until notifications are disabled or setup fails. Because a key holds one
 * callback, a second request for the same characteristic replaces a pending one.
 */
package jp.co.ixdadex.healthcare.communicationlibrary.ohq.gatt;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import jp.co.ixdadex.healthcare.communicationlibrary.ble.BLECharacteristic;
import jp.co.ixdadex.healthcare.communicationlibrary.ble.BLEDescriptor;
import jp.co.ixdadex.healthcare.communicationlibrary.ble.BLEDevice;
import jp.co.ixdadex.healthcare.communicationlibrary.ble.interfaces.BLEOnGattCommunicationCallback;
import jp.co.ixdadex.healthcare.communicationlibrary.utility.ErrorInfo;

public class GattCommunicator implements GattOperations {
    public static final String logTag;

    static {
        logTag = "b";
    }

    /**
     * Combines logTag with the device address so that log lines from different devices can be told
     * apart.
     */
    public final String tag;
    public final BLEDevice device;
    /**
     * Each handler only posts to callbackHandler, so GattResponseCallback code runs on the
     * OHQ_GATT_CALLBACK thread in arrival order; MTU and descriptor events are ignored.
     */
    public final BLEOnGattCommunicationCallback gattCallback = new BLEOnGattCommunicationCallback() {
        @Override
        public void onMtuChanged(int mtu, ErrorInfo errorInfo) {

        }

        @Override
        public void onCharacteristicChanged(BLECharacteristic characteristic, byte[] value, ErrorInfo errorInfo) {
            callbackHandler.post(() -> {
                // This key must be built exactly as in the request methods, or responses would not
                // find their callbacks.
                String key = characteristic.getBleService().getUuid() + characteristic.getUuid();

                // Notification listeners stay registered; pending reads are answered once
                synchronized (changeCallbacks) {
                    GattResponseCallback callback = changeCallbacks.get(key);
                    if (callback != null) {
                        callback.onResult(value, errorInfo.isSuccess());
                    }
                }

                // A read reply arrives through onCharacteristicChanged, so one value can serve
                // both a change listener and a pending read for the same characteristic.
                synchronized (readCallbacks) {
                    GattResponseCallback callback = readCallbacks.remove(key);
                    if (callback != null) {
                        callback.onResult(value, errorInfo.isSuccess());
                    }
                }
            });
        }

        @Override
        public void onCharacteristicWrite(BLECharacteristic characteristic, ErrorInfo errorInfo) {
            callbackHandler.post(() -> {
                String key = characteristic.getBleService().getUuid() + characteristic.getUuid();

                synchronized (writeCallbacks) {
                    GattResponseCallback callback = writeCallbacks.remove(key);
                    if (callback != null) {
                        // Write and notification-set responses carry no data, only the success
                        // flag, so null is passed as the value.
                        callback.onResult(null, errorInfo.isSuccess());
                    }
                }
            });
        }

        @Override
        public void onNotificationSet(BLECharacteristic characteristic, ErrorInfo errorInfo) {
            callbackHandler.post(() -> {
                String key = characteristic.getBleService().getUuid() + characteristic.getUuid();

                synchronized (notificationCallbacks) {
                    GattResponseCallback callback = notificationCallbacks.remove(key);
                    if (callback != null) {
                        callback.onResult(null, errorInfo.isSuccess());
                    }
                }
            });
        }

        @Override
        public void onDescriptorChanged(BLEDescriptor descriptor, byte[] value, ErrorInfo errorInfo) {

        }

        @Override
        public void onDescriptorWrite(BLEDescriptor descriptor, ErrorInfo errorInfo) {

        }
    };
    /**
     * Bound to the HandlerThread's Looper in startCallbackThread, which the constructor calls.
     */
    public Handler callbackHandler;
    /**
     * Each map is guarded by synchronizing on the map itself, because requests change it on the
     * caller's thread while responses read it on the callback thread.
     */
    public final Map<String, GattResponseCallback> notificationCallbacks = new HashMap<>();
    public final Map<String, GattResponseCallback> changeCallbacks = new HashMap<>();
    public final Map<String, GattResponseCallback> readCallbacks = new HashMap<>();
    public final Map<String, GattResponseCallback> writeCallbacks = new HashMap<>();

    public GattCommunicator(final BLEDevice device) {
        this.tag = logTag + "(" + device.getAddress() + ")";
        this.device = device;
        device.setOnGattCommunicationCallback(gattCallback);
        startCallbackThread();
    }

    /**
     * Starts a new HandlerThread and binds callbackHandler to its Looper; runnables posted there
     * run one at a time in post order.
     */
    public final void startCallbackThread() {
        HandlerThread thread = new HandlerThread("OHQ_GATT_CALLBACK");
        thread.start();
        callbackHandler = new Handler(thread.getLooper());
    }

    /**
     * Returns false when the characteristic is not found or the device refuses the read; the
     * callback is expected later only when this returns true.
     */
    public boolean readCharacteristic(UUID serviceUuid, UUID characteristicUuid, GattResponseCallback callback) {
        boolean result = false;

        BLECharacteristic characteristic = device.searchBLECharacteristic(serviceUuid, characteristicUuid);
        if (characteristic != null) {
            String key = characteristic.getBleService().getUuid() + characteristic.getUuid();

            // The callback is registered before the read is issued, so a reply that arrives at
            // once still finds it.
            synchronized (readCallbacks) {
                readCallbacks.put(key, callback);
            }

            ErrorInfo errorInfo = device.readCharacteristic(characteristic);
            if (errorInfo.isSuccess()) {
                result = true;
            } else {
                // On immediate failure the callback is dropped unanswered, and the caller learns
                // of the failure only through the false return.
                synchronized (readCallbacks) {
                    readCallbacks.remove(key);
                }
            }
        }

        return result;
    }

    public boolean setNotification(UUID serviceUuid, UUID characteristicUuid, boolean enable, GattResponseCallback notificationCallback, GattResponseCallback changeCallback) {
        boolean result = false;

        BLECharacteristic characteristic = device.searchBLECharacteristic(serviceUuid, characteristicUuid);
        if (characteristic != null) {
            String key = characteristic.getBleService().getUuid() + characteristic.getUuid();

            // A null notificationCallback means no completion is reported, and any earlier one
            // under this key is kept.
            if (notificationCallback != null) {
                synchronized (notificationCallbacks) {
                    notificationCallbacks.put(key, notificationCallback);
                }
            }

            synchronized (changeCallbacks) {
                // Disabling, or enabling with a null changeCallback, drops any existing change
                // listener for the key before the device request.
                if (enable && changeCallback != null) {
                    changeCallbacks.put(key, changeCallback);
                } else {
                    changeCallbacks.remove(key);
                }
            }

            ErrorInfo errorInfo = device.setNotificationValue(characteristic, enable);
            if (errorInfo.isSuccess()) {
                result = true;
            } else {

                // Only callbacks supplied in this call are removed, so a failed disable with no
                // change callback leaves nothing registered anyway.
                if (notificationCallback != null) {
                    synchronized (notificationCallbacks) {
                        notificationCallbacks.remove(key);
                    }
                }
                if (changeCallback != null) {
                    synchronized (changeCallbacks) {
                        changeCallbacks.remove(key);
                    }
                }
            }
        }

        return result;
    }

    public boolean writeCharacteristic(UUID serviceUuid, UUID characteristicUuid, byte[] value, GattResponseCallback callback) {
        boolean result = false;

        BLECharacteristic characteristic = device.searchBLECharacteristic(serviceUuid, characteristicUuid);
        if (characteristic != null) {
            String key = characteristic.getBleService().getUuid() + characteristic.getUuid();

            // A null callback is allowed and leaves the write unreported, while any earlier write
            // callback for this key stays in place.
            if (callback != null) {
                synchronized (writeCallbacks) {
                    writeCallbacks.put(key, callback);
                }
            }

            // True is returned only when the device accepts the write; the outcome itself arrives
            // later through onCharacteristicWrite.
            ErrorInfo errorInfo = device.writeCharacteristic(characteristic, value, 0);
            if (errorInfo.isSuccess()) {
                result = true;
            } else {
                if (callback != null) {
                    synchronized (writeCallbacks) {
                        writeCallbacks.remove(key);
                    }
                }
            }
        }

        return result;
    }
}
