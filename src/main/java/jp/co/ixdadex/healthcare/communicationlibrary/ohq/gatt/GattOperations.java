/*
 * Gives the service classes the three GATT requests they need; each call returns whether the
 * request started and reports its outcome through callbacks.
 */
package jp.co.ixdadex.healthcare.communicationlibrary.ohq.gatt;

import java.util.UUID;

/** The GATT requests the standard-profile services make; each returns whether the request started. */
public interface GattOperations {
    boolean readCharacteristic(UUID serviceUuid, UUID characteristicUuid, GattResponseCallback callback);

    /**
     * As RecordAccessControlPoint.send uses it, notificationCallback answers the enable request
     * and changeCallback receives each value that arrives afterwards.
     */
    boolean setNotification(UUID serviceUuid, UUID characteristicUuid, boolean enable,
                            GattResponseCallback notificationCallback, GattResponseCallback changeCallback);

    boolean writeCharacteristic(UUID serviceUuid, UUID characteristicUuid, byte[] value, GattResponseCallback callback);
}
