/*
 * A callback pair a client passes to OGSCManager.startScan. The same object is also the key
 * OGSCManager uses to stop that scan.
 */
package jp.co.ixdadex.healthcare.communicationlibrary.ogsc.interfaces;

import android.os.Bundle;

import jp.co.ixdadex.healthcare.communicationlibrary.ogsc.OGSCDevice;
import jp.co.ixdadex.healthcare.communicationlibrary.utility.ErrorInfo;

/**
 * OGSC scan results: a found monitor (null when its services are none the library reads), the two
 * ids its local name carries (-1 when none) and the scan data ("bdAddress", "localName", "rssi",
 * "data"); onStopScan when the scan ends with an error.
 */
public interface OGSCScanCallback {
    /**
     * device may be null even for a reported result, so check it before use.
     */
    void onScan(OGSCDevice device, int id1, int id2, Bundle scanResult);

    void onStopScan(ErrorInfo errorInfo);
}
