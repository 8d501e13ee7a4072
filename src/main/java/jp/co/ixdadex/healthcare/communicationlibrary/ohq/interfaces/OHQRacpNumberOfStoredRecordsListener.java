/*
 * Receives a record count; when the request fails, number is 0 and result is false.
 */
package jp.co.ixdadex.healthcare.communicationlibrary.ohq.interfaces;

/**
 * Record Access Control Point: number of stored records.
 */
public interface OHQRacpNumberOfStoredRecordsListener {
    void onGet(int number, boolean result);
}
