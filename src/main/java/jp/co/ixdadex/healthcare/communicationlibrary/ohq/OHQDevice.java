/*
 * The OHQ layer's view of one found monitor, which OGSCDeviceCreator passes to the OGSC device it
 * makes. Parameters go in and out as Bundles, and calls report their outcome through ErrorInfo.
 */
package jp.co.ixdadex.healthcare.communicationlibrary.ohq;

import android.os.Bundle;

import java.util.Collection;

import jp.co.ixdadex.healthcare.communicationlibrary.ohq.interfaces.OHQOnDeviceStateChangeCallback;
import jp.co.ixdadex.healthcare.communicationlibrary.utility.ErrorInfo;

/**
 * A monitor found by OHQBleManager: connection control and parameters, with the Standard Profile
 * (getStpApi) and Wireless Link Profile (getWlpApi) interfaces of the connected device.
 */
public interface OHQDevice {
    String getDeviceAddress();

    Bundle getDeviceParameter(Collection<String> keys);

    ErrorInfo setDeviceParameter(Bundle parameters);

    int getDeviceState();

    OHQStpDevice getStpApi();

    OHQWlpDevice getWlpApi();

    void setOnDeviceStateChangeCallback(OHQOnDeviceStateChangeCallback callback);

    /**
     * connectMode is the OHQ BLE mode, as OGSCWLConnectMode.convertOHQConnectMode gives it. This
     * overload also takes connect data bytes.
     */
    ErrorInfo connect(int connectMode, byte[] connectData, int timeout, int flags);

    ErrorInfo connect(int connectMode, int timeout, int flags);

    ErrorInfo connectCancel(ErrorInfo errorInfo);
}
