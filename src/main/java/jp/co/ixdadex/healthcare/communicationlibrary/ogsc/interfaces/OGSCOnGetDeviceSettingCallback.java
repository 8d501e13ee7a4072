/*
 * A single callback that delivers the monitor's settings as a Bundle, with the ErrorInfo of the
 * read.
 */
package jp.co.ixdadex.healthcare.communicationlibrary.ogsc.interfaces;

import android.os.Bundle;
import jp.co.ixdadex.healthcare.communicationlibrary.utility.ErrorInfo;

/**
 * Device settings read from the monitor.
 */
public interface OGSCOnGetDeviceSettingCallback {
    void onGetDeviceSetting(Bundle deviceSetting, ErrorInfo errorInfo);
}
