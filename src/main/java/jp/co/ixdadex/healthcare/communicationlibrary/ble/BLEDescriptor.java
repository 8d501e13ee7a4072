/*
 * Pairs a platform GATT descriptor with the BLECharacteristic wrapper that created it; getUuid and
 * getValue read through to the platform object on every call.
 */
package jp.co.ixdadex.healthcare.communicationlibrary.ble;

import android.bluetooth.BluetoothGattDescriptor;

/** A GATT descriptor of a BLECharacteristic. */
public class BLEDescriptor {
    public final BluetoothGattDescriptor bluetoothGattDescriptor;
    public final BLECharacteristic bleCharacteristic;

    public BLEDescriptor(BluetoothGattDescriptor descriptor, BLECharacteristic characteristic) {
        bluetoothGattDescriptor = descriptor;
        bleCharacteristic = characteristic;
    }

    public BluetoothGattDescriptor getBluetoothGattDescriptor() {
        return bluetoothGattDescriptor;
    }

    public BLECharacteristic getBleCharacteristic() {
        return bleCharacteristic;
    }

    public String getUuid() {
        return bluetoothGattDescriptor.getUuid().toString();
    }

    /**
     * Nothing is cached here, so this follows the platform object's current value.
     */
    public byte[] getValue() {
        return bluetoothGattDescriptor.getValue();
    }
}
