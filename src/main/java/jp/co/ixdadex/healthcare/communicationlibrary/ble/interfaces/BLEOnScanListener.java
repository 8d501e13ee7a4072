/*
 * One listener receives every result of its scan and then the error that ends it, so
 * implementations must check device for null before using it.
 */
package jp.co.ixdadex.healthcare.communicationlibrary.ble.interfaces;

import android.os.Bundle;

import jp.co.ixdadex.healthcare.communicationlibrary.ble.BLEDevice;
import jp.co.ixdadex.healthcare.communicationlibrary.utility.ErrorInfo;

/**
 * Scan results: a found device with its advertisement (localName, bdAddress, datas, parseDatas),
 * or a null device with the error that ended the scan.
 */
public interface BLEOnScanListener {
    void onScan(BLEDevice device, int rssi, Bundle parameters, ErrorInfo info);
}
