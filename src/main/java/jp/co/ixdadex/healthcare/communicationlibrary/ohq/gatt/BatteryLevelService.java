/*
 * Reads or subscribes to the Battery Level characteristic through GattOperations. Both paths share
 * one callback that parses each value and reports it.
 */
package jp.co.ixdadex.healthcare.communicationlibrary.ohq.gatt;

import jp.co.ixdadex.healthcare.communicationlibrary.ble.constant.BLEUuids;
import jp.co.ixdadex.healthcare.communicationlibrary.ohq.characteristicAnalyzer.BatteryLevelAnalyzer;
import jp.co.ixdadex.healthcare.communicationlibrary.ohq.interfaces.OHQBatteryLevelListener;

/** Battery Service (0x180F). */
public class BatteryLevelService {
    public final GattOperations communicator;

    public BatteryLevelService(GattOperations communicator) {
        this.communicator = communicator;
    }

    /**
     * A failed operation, a null value or a length other than 1 all reach the listener as
     * onGet(null, false).
     */
    public GattResponseCallback levelCallback(final OHQBatteryLevelListener listener) {
        return new GattResponseCallback() {
            @Override
            public void onResult(byte[] value, boolean success) {
                BatteryLevelAnalyzer analyzer = success && value != null ? BatteryLevelAnalyzer.analyze(value) : null;
                listener.onGet(analyzer, analyzer != null);
            }
        };
    }

    /** Reads Battery Level (0x2A19). */
    public boolean getBatteryLevel(OHQBatteryLevelListener listener) {
        // Returns readCharacteristic's boolean unchanged. The level itself arrives later through
        // the callback.
        return communicator.readCharacteristic(BLEUuids.Service.BATTERY_SERVICE, BLEUuids.Characteristic.BATTERY_LEVEL,
                levelCallback(listener));
    }

    /** Enables Battery Level notifications; each notified level reaches onGet. */
    public boolean notifyBatteryLevel(OHQBatteryLevelListener listener) {
        // The enable callback is null, so the listener hears nothing about whether enabling
        // worked. It only sees notified levels.
        return communicator.setNotification(BLEUuids.Service.BATTERY_SERVICE, BLEUuids.Characteristic.BATTERY_LEVEL, true,
                null, levelCallback(listener));
    }
}
