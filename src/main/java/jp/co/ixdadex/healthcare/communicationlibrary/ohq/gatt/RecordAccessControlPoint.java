/*
 * Builds RACP request bytes, sends one request, and decodes the two kinds of answer. send enables
 * indications on the control point, writes the request only after that succeeded, and passes the
 * next indicated value to Answer; a failure before then reaches Answer as null. isSuccess and
 * numberOfRecords both accept null, so callers can hand any answer on unchecked.
 */
package jp.co.ixdadex.healthcare.communicationlibrary.ohq.gatt;

import java.util.UUID;

import jp.co.ixdadex.healthcare.communicationlibrary.ble.constant.BLEUuids;

/**
 * Record Access Control Point (0x2A52) of a record-keeping service: enables its indications, then
 * writes one request and hands the indicated answer to Answer.
 */
public class RecordAccessControlPoint {
    public static final int OP_REPORT_STORED_RECORDS = 0x01;
    public static final int OP_DELETE_STORED_RECORDS = 0x02;
    public static final int OP_REPORT_NUMBER_OF_RECORDS = 0x04;
    public static final int OP_NUMBER_OF_RECORDS_RESPONSE = 0x05;
    public static final int OP_RESPONSE_CODE = 0x06;
    public static final int RESPONSE_SUCCESS = 0x01;
    public static final int RESPONSE_NO_RECORDS_FOUND = 0x06;

    public interface Answer {
        /** The indicated response (null when the request could not be made). */
        void onAnswer(byte[] response);
    }

    /**
     * The request for all records (sequenceNumber <= 0) or for those whose sequence number is at
     * least sequenceNumber (operator 0x03, filter type 0x01).
     */
    public static byte[] request(int opCode, int sequenceNumber) {
        // Example: (OP_REPORT_STORED_RECORDS, 0) gives 0x01,0x01; (OP_REPORT_STORED_RECORDS, 258)
        // gives 0x01,0x03,0x01,0x02,0x01, the number little-endian and cut to its low 16 bits.
        if (sequenceNumber <= 0) {
            return new byte[]{(byte) opCode, 0x01};
        }
        return new byte[]{(byte) opCode, 0x03, 0x01, (byte) sequenceNumber, (byte) (sequenceNumber >> 8)};
    }

    /** Success or "no records found" in a response-code answer. */
    public static boolean isSuccess(byte[] response) {
        // Only the op code in byte 0 and the response value in byte 3 are checked; a null or short
        // answer is a failure.
        return response != null && response.length >= 4 && (response[0] & 0xFF) == OP_RESPONSE_CODE
                && ((response[3] & 0xFF) == RESPONSE_SUCCESS || (response[3] & 0xFF) == RESPONSE_NO_RECORDS_FOUND);
    }

    /** The count of a number-of-records answer, or -1. */
    public static int numberOfRecords(byte[] response) {
        if (response == null || response.length < 4 || (response[0] & 0xFF) != OP_NUMBER_OF_RECORDS_RESPONSE) {
            return -1;
        }
        // The count is little-endian in bytes 2 and 3: 0x05,0x00,0x2C,0x01 gives 0x2C + 0x01*256 =
        // 300.
        return (response[2] & 0xFF) | ((response[3] & 0xFF) << 8);
    }

    public static boolean send(final GattOperations communicator, final UUID service, final byte[] request, final Answer answer) {
        final UUID racp = BLEUuids.Characteristic.RECORD_ACCESS_CONTROL_POINT;
        return communicator.setNotification(service, racp, true, new GattResponseCallback() {
            @Override
            public void onResult(byte[] value, boolean success) {
                // The write has no callback, so its own outcome isn't reported; only an enable
                // failure or a write that can't start gives Answer null.
                if (!success || !communicator.writeCharacteristic(service, racp, request, null)) {
                    answer.onAnswer(null);
                }
            }
        }, new GattResponseCallback() {
            @Override
            public void onResult(byte[] value, boolean success) {
                // A failed indication becomes null, which both decoders read as failure.
                answer.onAnswer(success ? value : null);
            }
        });
    }
}
