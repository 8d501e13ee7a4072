/*
 * Receives each change of the Bluetooth adapter's state as an int.
 */
package jp.co.ixdadex.healthcare.communicationlibrary.ohq.interfaces;

/**
 * Bluetooth adapter state changes (BluetoothAdapter.STATE_*).
 */
public interface OHQOnBluetoothStateChangeCallback {
    void onBluetoothStateChange(int state);
}
