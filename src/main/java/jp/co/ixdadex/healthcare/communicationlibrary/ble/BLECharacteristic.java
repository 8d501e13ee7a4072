/*
 * Wraps a platform GATT characteristic with its owning BLEService and descriptor wrappers that the
 * constructor builds once, so later lookups walk the fixed bleDescriptors list rather than the
 * platform object. The static select helper is shared with BLEService to filter either
 * characteristics or descriptors by UUID.
 */
package jp.co.ixdadex.healthcare.communicationlibrary.ble;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** A GATT characteristic of a BLEService, with its descriptors wrapped once. */
public class BLECharacteristic {
    public final BluetoothGattCharacteristic bluetoothGattCharacteristic;
    public final BLEService bleService;
    /**
     * Filled only by the constructor here, in the order the platform lists the descriptors.
     */
    public final List<BLEDescriptor> bleDescriptors = new ArrayList<>();

    public BLECharacteristic(BluetoothGattCharacteristic characteristic, BLEService service) {
        bluetoothGattCharacteristic = characteristic;
        bleService = service;
        // Each descriptor wrapper is given this, so it can reach back to its characteristic and,
        // through it, the service.
        for (BluetoothGattDescriptor descriptor : characteristic.getDescriptors()) {
            bleDescriptors.add(new BLEDescriptor(descriptor, this));
        }
    }

    public BluetoothGattCharacteristic getBluetoothGattCharacteristic() {
        return bluetoothGattCharacteristic;
    }

    public BLEService getBleService() {
        return bleService;
    }

    public String getUuid() {
        return bluetoothGattCharacteristic.getUuid().toString();
    }

    public int getProperties() {
        return bluetoothGattCharacteristic.getProperties();
    }

    public byte[] getValue() {
        return bluetoothGattCharacteristic.getValue();
    }

    /** The descriptors with the given UUIDs (every one for null or an empty array). */
    public BLEDescriptor[] getBleDescriptor(UUID[] uuids) {
        return select(bleDescriptors, uuids).toArray(new BLEDescriptor[0]);
    }

    /** Items whose getUuid() equals one of uuids, in the order of uuids; all items when uuids is empty. */
    static <T> List<T> select(List<T> items, UUID[] uuids) {
        if (uuids == null || uuids.length == 0) {
            // A copy, so callers may change the result without touching the wrapper's own list.
            return new ArrayList<>(items);
        }
        List<T> found = new ArrayList<>();
        // The outer loop runs over uuids, which keeps the caller's order; a UUID given twice adds
        // its matches twice, and a null entry matches nothing.
        for (UUID uuid : uuids) {
            for (T item : items) {
                // Only BLECharacteristic and BLEDescriptor items are handled; any other type fails
                // the cast with ClassCastException.
                String itemUuid = item instanceof BLECharacteristic ? ((BLECharacteristic) item).getUuid()
                        : ((BLEDescriptor) item).getUuid();
                // Compared as strings ignoring case, so a UUID built from upper-case text still
                // matches the lower-case form that UUID.toString returns.
                if (uuid != null && uuid.toString().equalsIgnoreCase(itemUuid)) {
                    found.add(item);
                }
            }
        }
        return found;
    }
}
