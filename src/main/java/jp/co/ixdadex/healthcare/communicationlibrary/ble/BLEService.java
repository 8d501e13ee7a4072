/*
 * Wraps one platform GATT service and builds its BLECharacteristic wrappers, which in turn build
 * their descriptor wrappers, so one constructor call yields the whole tree. Lookups by UUID go
 * through BLECharacteristic.select.
 */
package jp.co.ixdadex.healthcare.communicationlibrary.ble;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** A discovered GATT service with its characteristics wrapped once, when the service is wrapped. */
public class BLEService {
    public final BluetoothGattService bluetoothGattService;
    public final List<BLECharacteristic> bleCharacteristics = new ArrayList<>();

    public BLEService(BluetoothGattService service) {
        bluetoothGattService = service;
        // A null service is accepted: the list stays empty and getUuid returns an empty string
        // instead of throwing.
        if (service != null) {
            for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                bleCharacteristics.add(new BLECharacteristic(characteristic, this));
            }
        }
    }

    public BluetoothGattService getBluetoothGattService() {
        return bluetoothGattService;
    }

    public String getUuid() {
        return bluetoothGattService == null ? "" : bluetoothGattService.getUuid().toString();
    }

    /** The characteristics with the given UUIDs (every one for null or an empty array). */
    public BLECharacteristic[] getBleCharacteristics(UUID[] uuids) {
        // In the order of the uuids asked for; a UUID with no match adds nothing, so the array can
        // be shorter than uuids.
        return BLECharacteristic.select(bleCharacteristics, uuids).toArray(new BLECharacteristic[0]);
    }
}
