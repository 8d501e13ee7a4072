/*
 * Receives the stack events that GattController forwards; every method except
 * onConnectionStateChange lacks the BluetoothGatt handle, so implementations reach the connection
 * through their controller. Status values are passed through unchanged from the platform
 * callbacks.
 */
package jp.co.ixdadex.healthcare.communicationlibrary.ble.interfaces;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

/** GATT client events as GattController hands them to its BLEDevice. */
public interface BLEGattClientCallback {
    void onCharacteristicChanged(BluetoothGattCharacteristic characteristic);

    void onCharacteristicRead(BluetoothGattCharacteristic characteristic, int status);

    void onCharacteristicWrite(BluetoothGattCharacteristic characteristic, int status);

    void onConnectionStateChange(BluetoothGatt gatt, BluetoothDevice device, int status, int newState);

    void onDescriptorRead(BluetoothGattDescriptor descriptor, int status);

    void onDescriptorWrite(BluetoothGattDescriptor descriptor, int status);

    void onMtuChanged(int mtu, int status);

    void onServicesDiscovered(int status);
}
