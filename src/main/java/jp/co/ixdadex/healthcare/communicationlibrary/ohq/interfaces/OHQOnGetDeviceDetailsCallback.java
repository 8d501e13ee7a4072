/*
 * Delivers the details read from a device in a Bundle, with error information when reading failed.
 */
package jp.co.ixdadex.healthcare.communicationlibrary.ohq.interfaces;

import android.os.Bundle;
import jp.co.ixdadex.healthcare.communicationlibrary.utility.ErrorInfo;

/**
 * Device details (OHQDeviceDetailsKey entries) read from the device.
 */
public interface OHQOnGetDeviceDetailsCallback {
    void onGetDeviceDetails(Bundle details, ErrorInfo errorInfo);
}
