/*
 * Lists the Standard Profile requests a connected device accepts, grouped by the service prefix of
 * each method name. Every method returns an ErrorInfo, so values read from the device can only
 * come back through the listener passed in. The listener types show each result's shape: single
 * values for battery, time and system id, and record counts or deletions for the RACP-style
 * stored-record operations.
 */
package jp.co.ixdadex.healthcare.communicationlibrary.ohq;

import jp.co.ixdadex.healthcare.communicationlibrary.ohq.interfaces.OHQBatteryLevelListener;
import jp.co.ixdadex.healthcare.communicationlibrary.ohq.interfaces.OHQBlsMeasurementListener;
import jp.co.ixdadex.healthcare.communicationlibrary.ohq.interfaces.OHQCurrentTimeNotifyListener;
import jp.co.ixdadex.healthcare.communicationlibrary.ohq.interfaces.OHQCurrentTimeSetListener;
import jp.co.ixdadex.healthcare.communicationlibrary.ohq.interfaces.OHQGlsMeasurementListener;
import jp.co.ixdadex.healthcare.communicationlibrary.ohq.interfaces.OHQPlxsMeasurementListener;
import jp.co.ixdadex.healthcare.communicationlibrary.ohq.interfaces.OHQRacpDeleteStoredRecordsListener;
import jp.co.ixdadex.healthcare.communicationlibrary.ohq.interfaces.OHQRacpNumberOfStoredRecordsListener;
import jp.co.ixdadex.healthcare.communicationlibrary.ohq.interfaces.OHQSystemIdGetListener;
import jp.co.ixdadex.healthcare.communicationlibrary.utility.ErrorInfo;

/** Standard Profile requests of a connected device (BAS, BLS, CTS, DIS, GLS, PLXS). */
public interface OHQStpDevice {
    /**
     * Reads the battery level once. basNotifyBatteryLevel instead keeps delivering changes through
     * the same listener type.
     */
    ErrorInfo basGetBatteryLevel(OHQBatteryLevelListener listener);

    ErrorInfo basNotifyBatteryLevel(OHQBatteryLevelListener listener);

    /**
     * Collects blood pressure readings through the listener until the transfer finishes.
     */
    ErrorInfo blsGetMeasurement(OHQBlsMeasurementListener listener);

    ErrorInfo ctsNotifyTime(OHQCurrentTimeNotifyListener listener);

    /**
     * Takes the time as an android.text.format.Time, which is encoded into the Current Time
     * characteristic when written.
     */
    ErrorInfo ctsSetTime(android.text.format.Time time, OHQCurrentTimeSetListener listener);

    ErrorInfo disGetSystemId(OHQSystemIdGetListener listener);

    /**
     * procRecordNumber is passed as given. The PLXS methods take no such argument.
     */
    ErrorInfo glsGetMeasurement(int procRecordNumber, OHQGlsMeasurementListener listener);

    /**
     * Reports a record count through the same listener type that plxsGetNumberOfStoredRecords
     * uses.
     */
    ErrorInfo glsGetNumberOfStoredRecords(int procRecordNumber, OHQRacpNumberOfStoredRecordsListener listener);

    ErrorInfo plxsGetMeasurement(OHQPlxsMeasurementListener listener);

    ErrorInfo plxsGetNumberOfStoredRecords(OHQRacpNumberOfStoredRecordsListener listener);

    /**
     * Deletion results come back through OHQRacpDeleteStoredRecordsListener.
     */
    ErrorInfo plxsDeleteStoredRecords(OHQRacpDeleteStoredRecordsListener listener);
}
