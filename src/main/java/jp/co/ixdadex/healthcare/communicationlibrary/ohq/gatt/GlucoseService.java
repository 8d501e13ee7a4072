/*
 * Downloads glucose records by chaining asynchronous GATT steps: read Glucose Feature, enable
 * Measurement notifications, enable Measurement Context notifications when possible, then send an
 * RACP report request whose answer ends the transfer. A measurement whose flags announce a context
 * is parked in pendingMeasurement until the context notification arrives, and the two are
 * delivered together; other measurements go to the listener at once. The feature read in the first
 * step is stored and passed with every record. getNumberOfStoredRecords uses the RACP alone.
 */
package jp.co.ixdadex.healthcare.communicationlibrary.ohq.gatt;

import jp.co.ixdadex.healthcare.communicationlibrary.ble.constant.BLEUuids;
import jp.co.ixdadex.healthcare.communicationlibrary.ohq.characteristicAnalyzer.GlucoseFeatureAnalyzer;
import jp.co.ixdadex.healthcare.communicationlibrary.ohq.characteristicAnalyzer.GlucoseMeasurementAnalyzer;
import jp.co.ixdadex.healthcare.communicationlibrary.ohq.characteristicAnalyzer.GlucoseMeasurementContextAnalyzer;
import jp.co.ixdadex.healthcare.communicationlibrary.ohq.interfaces.OHQGlsMeasurementListener;
import jp.co.ixdadex.healthcare.communicationlibrary.ohq.interfaces.OHQRacpNumberOfStoredRecordsListener;

/**
 * Glucose Service (0x1808): stored records are asked for through the RACP and arrive as Glucose
 * Measurement notifications, each followed by its Measurement Context when its flags say so.
 */
public class GlucoseService {
    public final GattOperations communicator;
    public GlucoseFeatureAnalyzer feature;
    /** A measurement waiting for the context that its flags announce. */
    public GlucoseMeasurementAnalyzer pendingMeasurement;

    public GlucoseService(GattOperations communicator) {
        this.communicator = communicator;
    }

    /** Reads the records from procRecordNumber on (all for 0 or less); onFinish closes the transfer. */
    public boolean getMeasurement(final int procRecordNumber, final OHQGlsMeasurementListener listener) {
        // Drops a measurement left parked by an earlier transfer, so it can't be paired with the
        // first context of this one.
        pendingMeasurement = null;
        final GattResponseCallback measurementCallback = new GattResponseCallback() {
            @Override
            public void onResult(byte[] value, boolean success) {
                if (!success || value == null) {
                    return;
                }
                GlucoseMeasurementAnalyzer measurement = GlucoseMeasurementAnalyzer.analyze(value);
                // A flagged measurement is held until the next context notification; a second
                // flagged measurement arriving first replaces it in the slot.
                if (measurement.mFlags != null && measurement.mFlags.mContextInformationFollowsBit == 1) {
                    pendingMeasurement = measurement;
                } else {
                    // With no context announced, the record is delivered at once with a null
                    // context.
                    listener.onGet(feature, measurement, null);
                }
            }
        };
        final GattResponseCallback contextCallback = new GattResponseCallback() {
            @Override
            public void onResult(byte[] value, boolean success) {
                // A context that arrives with nothing parked is dropped, as are failed or empty
                // notifications.
                GlucoseMeasurementAnalyzer measurement = pendingMeasurement;
                if (!success || value == null || measurement == null) {
                    return;
                }
                // Cleared before delivery, so the same measurement can't be paired with a later
                // context.
                pendingMeasurement = null;
                listener.onGet(feature, measurement, GlucoseMeasurementContextAnalyzer.analyze(value));
            }
        };
        // The single end point of a transfer: isSuccess also accepts "no records found", so a
        // device with no records finishes with true, and a null answer finishes with false.
        final RecordAccessControlPoint.Answer finished = new RecordAccessControlPoint.Answer() {
            @Override
            public void onAnswer(byte[] response) {
                listener.onFinish(RecordAccessControlPoint.isSuccess(response));
            }
        };
        return communicator.readCharacteristic(BLEUuids.Service.GLUCOSE, BLEUuids.Characteristic.GLUCOSE_FEATURE,
                new GattResponseCallback() {
                    @Override
                    public void onResult(byte[] value, boolean success) {
                        // A failed feature read doesn't stop the transfer; feature stays null and
                        // is passed as null with every record.
                        feature = success && value != null ? GlucoseFeatureAnalyzer.analyze(value) : null;
                        // The enable callback drives the next step, while measurementCallback
                        // receives the records themselves.
                        boolean started = communicator.setNotification(BLEUuids.Service.GLUCOSE,
                                BLEUuids.Characteristic.GLUCOSE_MEASUREMENT, true, new GattResponseCallback() {
                                    @Override
                                    public void onResult(byte[] v, boolean ok) {
                                        // The context characteristic is optional: without it the
                                        // request goes out at once.
                                        if (!ok || !communicator.setNotification(BLEUuids.Service.GLUCOSE,
                                                BLEUuids.Characteristic.GLUCOSE_MEASUREMENT_CONTEXT, true, new GattResponseCallback() {
                                                    @Override
                                                    public void onResult(byte[] v2, boolean ok2) {
                                                        // The request goes out whatever ok2 says, so failing
                                                        // to enable the context doesn't stop the download.
                                                        sendRequest(procRecordNumber, finished);
                                                    }
                                                }, contextCallback)) {
                                            // Here either the measurement enable failed (ok false,
                                            // ends with false) or the context enable couldn't
                                            // start (ok true, the request is sent without context
                                            // notifications).
                                            if (ok) {
                                                sendRequest(procRecordNumber, finished);
                                            } else {
                                                listener.onFinish(false);
                                            }
                                        }
                                    }
                                }, measurementCallback);
                        // Only an enable request that couldn't start ends the transfer here; a
                        // failed feature read never does.
                        if (!started) {
                            listener.onFinish(false);
                        }
                    }
                });
    }

    /**
     * When the RACP request can't even start, finished gets null, which isSuccess reads as
     * failure, so the listener still receives onFinish(false).
     */
    public void sendRequest(int procRecordNumber, RecordAccessControlPoint.Answer finished) {
        if (!RecordAccessControlPoint.send(communicator, BLEUuids.Service.GLUCOSE,
                RecordAccessControlPoint.request(RecordAccessControlPoint.OP_REPORT_STORED_RECORDS, procRecordNumber), finished)) {
            finished.onAnswer(null);
        }
    }

    /** Asks how many records there are from procRecordNumber on (all for 0 or less). */
    public boolean getNumberOfStoredRecords(int procRecordNumber, final OHQRacpNumberOfStoredRecordsListener listener) {
        // Example: procRecordNumber 300 (0x012C) sends 0x04,0x03,0x01,0x2C,0x01, the count of
        // records with sequence number at least 300.
        return RecordAccessControlPoint.send(communicator, BLEUuids.Service.GLUCOSE,
                RecordAccessControlPoint.request(RecordAccessControlPoint.OP_REPORT_NUMBER_OF_RECORDS, procRecordNumber),
                new RecordAccessControlPoint.Answer() {
                    @Override
                    public void onAnswer(byte[] response) {
                        int number = RecordAccessControlPoint.numberOfRecords(response);
                        // numberOfRecords gives -1 for a null or malformed answer; the listener
                        // then gets 0 with false instead of a negative number.
                        listener.onGet(Math.max(number, 0), number >= 0);
                    }
                });
    }
}
