/*
 * Holds a 64-bit error code and an int source. When the code has the communication bit,
 * getErrorCode merges the low 16 bits of the source into it and passes the result through the
 * overridable convertPlatformError. isSuccess and toString both read that merged value, not the
 * raw field. setHistory chains errors, and the tracking methods are empty here.
 */
package jp.co.ixdadex.healthcare.communicationlibrary.utility;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

import jp.co.ixdadex.healthcare.matSystem.BQRecord;

/**
 * Result of a library operation: 0 is success; a code with the communication bit (0x10 << 32)
 * carries the platform GATT status in errorSrc. Subclasses add the tracking upload.
 */
public class ErrorInfo {
    public static final String TAG = "ErrorInfo";

    /** Platform codes the library knows; filled by subclasses. */
    public static final Set<Long> sSupportedPlatformError = new HashSet<>();

    public long mErrorCode;
    public int mErrorSrc;
    public Context mContext = null;
    public ErrorInfo mHistory = null;

    public ErrorInfo(long pErrorCode, int pErrorSrc) {
        this.mErrorCode = pErrorCode;
        this.mErrorSrc = pErrorSrc;
    }

    /** The code as the library reports it; platform codes keep their GATT status. */
    public long getErrorCode() {
        if ((mErrorCode & ErrorInfoConst.COMMUNICATION_ERROR_BIT) == ErrorInfoConst.COMMUNICATION_ERROR_BIT) {
            // Example: code COMMUNICATION_ERROR_BIT with source 0x85 gives 0x1000000085 before
            // conversion, and source bits above the low 16 are dropped.
            return convertPlatformError(mErrorCode | (mErrorSrc & 0xFFFFL));
        }
        return mErrorCode;
    }

    public void setErrorCode(long errorCode) {
        this.mErrorCode = errorCode;
    }

    public int getErrorSrc() {
        return mErrorSrc;
    }

    public boolean isSuccess() {
        long code = getErrorCode();
        // Both plain 0 and the communication bit with status 0 count as success.
        return code == 0 || code == ErrorInfoConst.GATT_SUCCESS;
    }

    /** Maps a platform code to the library's; the base keeps it as is. */
    public long convertPlatformError(long platformError) {
        return platformError;
    }

    public synchronized void setContext(Context context) {
        this.mContext = context;
    }

    /** The error that came before this one on the same device. */
    public void setHistory(ErrorInfo history) {
        this.mHistory = history;
    }

    public ErrorInfo getHistory() {
        return mHistory;
    }

    /** Puts the communication record into this error's tracking record (subclasses track). */
    public synchronized void setComTracking(BQRecord record, String date) {
    }

    /** Sends this error's tracking record (subclasses track). */
    public void sendBigQuery(String projectId, String datasetId, String tableId, String userId, String userInfo) {
    }

    /** Sets how many unsent tracking records are kept (subclasses track). */
    public boolean setTankingMaxSize(String projectId, String datasetId, String tableId, int maxsize) {
        // This base always reports false.
        return false;
    }

    @Override
    public String toString() {
        // Zero-padded to ten hex digits, so the communication bit always shows. Example:
        // GATT_FAILURE prints 0x1000000101.
        return String.format("0x%010x", getErrorCode());
    }
}
