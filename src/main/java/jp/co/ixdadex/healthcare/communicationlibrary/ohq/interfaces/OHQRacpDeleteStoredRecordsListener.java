/*
 * Reports whether deleting stored records succeeded; "no records found" counts as success.
 */
package jp.co.ixdadex.healthcare.communicationlibrary.ohq.interfaces;

/**
 * Record Access Control Point: stored records deleted.
 */
public interface OHQRacpDeleteStoredRecordsListener {
    void onDelete(boolean result);
}
