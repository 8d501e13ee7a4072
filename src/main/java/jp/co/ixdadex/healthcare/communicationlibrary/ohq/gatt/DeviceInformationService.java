/*
 * Reads the Device Information Service's System ID through a GattOperations and hands the parsed
 * result to an OHQSystemIdGetListener. The read is asynchronous: getSystemId returns whether the
 * request started, and the listener hears the outcome later from the response callback.
 */
package jp.co.ixdadex.healthcare.communicationlibrary.ohq.gatt;

import jp.co.ixdadex.healthcare.communicationlibrary.ble.constant.BLEUuids;
import jp.co.ixdadex.healthcare.communicationlibrary.ohq.characteristicAnalyzer.SystemIdAnalyzer;
import jp.co.ixdadex.healthcare.communicationlibrary.ohq.interfaces.OHQSystemIdGetListener;

/** Device Information Service (0x180A). */
public class DeviceInformationService {
    public final GattOperations communicator;

    public DeviceInformationService(GattOperations communicator) {
        this.communicator = communicator;
    }

    /** Reads System ID (0x2A23). */
    public boolean getSystemId(final OHQSystemIdGetListener listener) {
        return communicator.readCharacteristic(BLEUuids.Service.DEVICE_INFORMATION, BLEUuids.Characteristic.SYSTEM_ID,
                new GattResponseCallback() {
                    @Override
                    public void onResult(byte[] value, boolean success) {
                        // A failed read or a null value gives a null analyzer, and result is false
                        // exactly when the analyzer is null, so a listener can rely on a non-null
                        // analyzer whenever result is true.
                        SystemIdAnalyzer analyzer = success && value != null ? SystemIdAnalyzer.analyze(value) : null;
                        listener.onGet(analyzer, analyzer != null);
                    }
                });
    }
}
