/*
 * Runs the blood pressure transfer in two stages. First it reads the feature field and stores it.
 * Only then does it enable measurement indications, so every reading reaches onGet together with
 * that stored feature. Only failures are reported through onFinish here.
 */
package jp.co.ixdadex.healthcare.communicationlibrary.ohq.gatt;

import jp.co.ixdadex.healthcare.communicationlibrary.ble.constant.BLEUuids;
import jp.co.ixdadex.healthcare.communicationlibrary.ohq.characteristicAnalyzer.BloodPressureFeatureAnalyzer;
import jp.co.ixdadex.healthcare.communicationlibrary.ohq.characteristicAnalyzer.BloodPressureMeasurementAnalyzer;
import jp.co.ixdadex.healthcare.communicationlibrary.ohq.interfaces.OHQBlsMeasurementListener;

/**
 * Blood Pressure Service (0x1810): reads the feature, then takes the stored readings the monitor
 * indicates on Blood Pressure Measurement (0x2A35). The transfer ends when the monitor
 * disconnects (OHQBleStpDevice.finishBlsMeasurement).
 */
public class BloodPressureService {
    public final GattOperations communicator;
    /**
     * Shared between the callbacks. It is written once the feature read completes, which is before
     * indications are enabled. It stays null if that read failed, and the transfer goes on anyway.
     */
    public BloodPressureFeatureAnalyzer feature;

    public BloodPressureService(GattOperations communicator) {
        this.communicator = communicator;
    }

    public boolean getMeasurement(final OHQBlsMeasurementListener listener) {
        final GattResponseCallback measurementCallback = new GattResponseCallback() {
            @Override
            public void onResult(byte[] value, boolean success) {
                // Failed or null indications are dropped without a call. A value that does not
                // parse still reaches onGet as a null measurement.
                if (success && value != null) {
                    listener.onGet(feature, BloodPressureMeasurementAnalyzer.analyze(value));
                }
            }
        };
        // Success of the enabling step is silent, and only a failure ends the transfer early.
        final GattResponseCallback enabledCallback = new GattResponseCallback() {
            @Override
            public void onResult(byte[] value, boolean success) {
                if (!success) {
                    listener.onFinish(false);
                }
            }
        };
        // Returns only whether the feature read was started. Failures after that arrive through
        // onFinish(false).
        return communicator.readCharacteristic(BLEUuids.Service.BLOOD_PRESSURE, BLEUuids.Characteristic.BLOOD_PRESSURE_FEATURE,
                new GattResponseCallback() {
                    @Override
                    public void onResult(byte[] value, boolean success) {
                        feature = success && value != null ? BloodPressureFeatureAnalyzer.analyze(value) : null;
                        // Indications are enabled inside the feature callback, so the enabling
                        // step never starts before the feature read has finished.
                        if (!communicator.setNotification(BLEUuids.Service.BLOOD_PRESSURE,
                                BLEUuids.Characteristic.BLOOD_PRESSURE_MEASUREMENT, true, enabledCallback, measurementCallback)) {
                            // Covers a request that setNotification refuses at once, as opposed to
                            // one that fails later and reaches enabledCallback.
                            listener.onFinish(false);
                        }
                    }
                });
    }
}
