/*
 * The single callback through which every GattOperations request reports its value and success.
 */
package jp.co.ixdadex.healthcare.communicationlibrary.ohq.gatt;

/** The answer to one GATT request: the value read or notified (null for writes) and whether it succeeded. */
public interface GattResponseCallback {
    void onResult(byte[] value, boolean success);
}
