/*
 * Downloads pulse-oximeter spot-check records by chaining asynchronous GATT steps on the one
 * service UUID chosen at construction: read PLX Features, enable Spot-check Measurement
 * notifications, then send an RACP report-all request whose answer ends the transfer through
 * onFinish. Every spot-check value that arrives in between goes straight to the listener with the
 * features read in the first step. deleteStoredRecords and getNumberOfStoredRecords send one RACP
 * request each, always covering all records.
 */
package jp.co.ixdadex.healthcare.communicationlibrary.ohq.gatt;

import java.util.UUID;

import jp.co.ixdadex.healthcare.communicationlibrary.ble.constant.BLEUuids;
import jp.co.ixdadex.healthcare.communicationlibrary.ohq.characteristicAnalyzer.PulseOximeterFeaturesAnalyzer;
import jp.co.ixdadex.healthcare.communicationlibrary.ohq.characteristicAnalyzer.PulseOximeterSpotCheckMeasurementAnalyzer;
import jp.co.ixdadex.healthcare.communicationlibrary.ohq.interfaces.OHQPlxsMeasurementListener;
import jp.co.ixdadex.healthcare.communicationlibrary.ohq.interfaces.OHQRacpDeleteStoredRecordsListener;
import jp.co.ixdadex.healthcare.communicationlibrary.ohq.interfaces.OHQRacpNumberOfStoredRecordsListener;

/**
 * Pulse Oximeter Service (0x1822, or the maker's custom one): stored spot-check readings are asked
 * for through the RACP and arrive as PLX Spot-check Measurement indications.
 */
public class PulseOximeterService {
    public final GattOperations communicator;
    /**
     * Every request goes to this service, RACP ones included, whether it is the standard service
     * or the custom one.
     */
    public final UUID serviceUuid;
    /**
     * Set by the first step of getMeasurement and passed with every record; null when that read
     * failed.
     */
    public PulseOximeterFeaturesAnalyzer features;

    public PulseOximeterService(GattOperations communicator, UUID serviceUuid) {
        this.communicator = communicator;
        this.serviceUuid = serviceUuid;
    }

    public boolean getMeasurement(final OHQPlxsMeasurementListener listener) {
        final GattResponseCallback measurementCallback = new GattResponseCallback() {
            @Override
            public void onResult(byte[] value, boolean success) {
                // Failed or empty notifications are dropped without telling the listener.
                if (success && value != null) {
                    listener.onGet(features, PulseOximeterSpotCheckMeasurementAnalyzer.analyze(value));
                }
            }
        };
        return communicator.readCharacteristic(serviceUuid, BLEUuids.Characteristic.PLX_FEATURES, new GattResponseCallback() {
            @Override
            public void onResult(byte[] value, boolean success) {
                // A failed feature read doesn't stop the download; records then arrive with null
                // features.
                features = success && value != null ? PulseOximeterFeaturesAnalyzer.analyze(value) : null;
                boolean started = communicator.setNotification(serviceUuid, BLEUuids.Characteristic.PLX_SPOT_CHECK_MEASUREMENT,
                        true, new GattResponseCallback() {
                            @Override
                            public void onResult(byte[] v, boolean ok) {
                                // A failed enable, or an RACP request that can't start, ends the
                                // transfer with false; once the request is sent, its answer
                                // decides onFinish, and "no records found" counts as success.
                                if (!ok || !RecordAccessControlPoint.send(communicator, serviceUuid,
                                        RecordAccessControlPoint.request(RecordAccessControlPoint.OP_REPORT_STORED_RECORDS, 0),
                                        new RecordAccessControlPoint.Answer() {
                                            @Override
                                            public void onAnswer(byte[] response) {
                                                listener.onFinish(RecordAccessControlPoint.isSuccess(response));
                                            }
                                        })) {
                                    listener.onFinish(false);
                                }
                            }
                        }, measurementCallback);
                // Ends the transfer with false when the enable request can't be started.
                if (!started) {
                    listener.onFinish(false);
                }
            }
        });
    }

    /**
     * Sends the delete request with no filter, so all records are targeted; the listener gets true
     * also when the device answers "no records found".
     */
    public boolean deleteStoredRecords(final OHQRacpDeleteStoredRecordsListener listener) {
        return RecordAccessControlPoint.send(communicator, serviceUuid,
                RecordAccessControlPoint.request(RecordAccessControlPoint.OP_DELETE_STORED_RECORDS, 0),
                new RecordAccessControlPoint.Answer() {
                    @Override
                    public void onAnswer(byte[] response) {
                        listener.onDelete(RecordAccessControlPoint.isSuccess(response));
                    }
                });
    }

    /**
     * Asks for the count of all records; a null or malformed answer reaches the listener as 0 with
     * false.
     */
    public boolean getNumberOfStoredRecords(final OHQRacpNumberOfStoredRecordsListener listener) {
        return RecordAccessControlPoint.send(communicator, serviceUuid,
                RecordAccessControlPoint.request(RecordAccessControlPoint.OP_REPORT_NUMBER_OF_RECORDS, 0),
                new RecordAccessControlPoint.Answer() {
                    @Override
                    public void onAnswer(byte[] response) {
                        // Example: the answer 0x05,0x00,0x0A,0x00 gives 10, and the listener gets
                        // 10 with true.
                        int number = RecordAccessControlPoint.numberOfRecords(response);
                        listener.onGet(Math.max(number, 0), number >= 0);
                    }
                });
    }
}
