/*
 * A single callback reporting a device-settings write. The result comes as a Boolean object, with
 * the written settings and an ErrorInfo.
 */
package jp.co.ixdadex.healthcare.communicationlibrary.ogsc.interfaces;

import android.os.Bundle;
import jp.co.ixdadex.healthcare.communicationlibrary.utility.ErrorInfo;

/**
 * Device settings written: what was written and whether the monitor took it.
 */
public interface OGSCOnSetDeviceSettingCallback {
    void onSetDeviceSetting(Bundle deviceSetting, Boolean result, ErrorInfo errorInfo);
}
