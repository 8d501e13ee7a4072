/*
 * Adds a raw-advertisement entry point to Scanner.ScanCallback2, so one object takes both kinds of
 * report: the device, its signal strength and the unparsed scan record.
 */
package jp.co.ixdadex.healthcare.communicationlibrary.ble;

import android.bluetooth.BluetoothDevice;

import jp.co.ixdadex.healthcare.communicationlibrary.ble.gatt.Scanner;

/** BLEManager's side of a Scanner: every advertisement the platform scanner reports. */
public interface BleManagerScanSink extends Scanner.ScanCallback2 {
    void onDeviceFound(BluetoothDevice device, int rssi, byte[] scanRecord);
}
