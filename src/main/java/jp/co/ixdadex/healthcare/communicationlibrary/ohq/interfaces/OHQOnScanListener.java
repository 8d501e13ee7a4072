/*
 * Called for each scan result with its signal strength and advertisement parameters; a call with a
 * null device ends the scan and carries the error.
 */
package jp.co.ixdadex.healthcare.communicationlibrary.ohq.interfaces;

import android.os.Bundle;

import jp.co.ixdadex.healthcare.communicationlibrary.ohq.OHQDevice;
import jp.co.ixdadex.healthcare.communicationlibrary.utility.ErrorInfo;

/**
 * Scan results of OHQBleManager: a found device with its advertisement, or a null device with the
 * error that ended the scan.
 */
public interface OHQOnScanListener {
    void onScan(OHQDevice device, int rssi, Bundle parameters, ErrorInfo info);
}
