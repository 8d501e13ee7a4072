/*
 * Reports finished GATT operations on a BLEDevice through the library's wrappers instead of
 * platform types. Every method carries an ErrorInfo, and those that carry data pass the bytes
 * separately from the wrapper.
 */
package jp.co.ixdadex.healthcare.communicationlibrary.ble.interfaces;

import jp.co.ixdadex.healthcare.communicationlibrary.ble.BLECharacteristic;
import jp.co.ixdadex.healthcare.communicationlibrary.ble.BLEDescriptor;
import jp.co.ixdadex.healthcare.communicationlibrary.utility.ErrorInfo;

/** Results of a BLEDevice's reads, writes and notifications. */
public interface BLEOnGattCommunicationCallback {
    void onCharacteristicChanged(BLECharacteristic characteristic, byte[] value, ErrorInfo info);

    void onCharacteristicWrite(BLECharacteristic characteristic, ErrorInfo info);

    void onDescriptorChanged(BLEDescriptor descriptor, byte[] value, ErrorInfo info);

    void onDescriptorWrite(BLEDescriptor descriptor, ErrorInfo info);

    void onMtuChanged(int mtu, ErrorInfo info);

    void onNotificationSet(BLECharacteristic characteristic, ErrorInfo info);
}
