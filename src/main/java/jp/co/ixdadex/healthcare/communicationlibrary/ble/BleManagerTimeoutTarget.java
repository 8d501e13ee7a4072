/*
 * Adds a timeout report to the dispatcher's scan events, naming both the listener whose scan ended
 * and the dispatcher that ran it.
 */
package jp.co.ixdadex.healthcare.communicationlibrary.ble;

import jp.co.ixdadex.healthcare.communicationlibrary.ble.gatt.GattEventDispatcher;
import jp.co.ixdadex.healthcare.communicationlibrary.ble.interfaces.BLEOnScanListener;

/** BLEManager's side of a scan dispatcher: the scan of listener ran out its time. */
public interface BleManagerTimeoutTarget extends GattEventDispatcher.ScanEventListener {
    void onScanTimeout(BLEOnScanListener listener, GattEventDispatcher dispatcher);
}
