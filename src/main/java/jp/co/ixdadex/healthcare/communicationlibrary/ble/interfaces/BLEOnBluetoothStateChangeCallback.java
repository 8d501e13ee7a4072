/*
 * One method, taking the adapter state number as BLEManager passes it.
 */
package jp.co.ixdadex.healthcare.communicationlibrary.ble.interfaces;

/** The adapter's power state as BLEManager reports it. */
public interface BLEOnBluetoothStateChangeCallback {
    void onBluetoothStateChange(int state);
}
