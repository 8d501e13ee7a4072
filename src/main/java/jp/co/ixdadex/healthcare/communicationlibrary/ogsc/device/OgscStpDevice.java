/*
 * Plugs two reading regions into the base class's state machine and feeds them from the
 * standard-profile API in stpDevice. Each region's reading state runs an action that starts a
 * request. The request's listener turns each reply into an async event, and transition actions
 * handle those events. The battery region ends after one reply. The measurement region gathers
 * record events into records until the finish event turns them into data sets. records is the only
 * state these steps share; it is cleared at connect, at each read's start and after delivery.
 */
package jp.co.ixdadex.healthcare.communicationlibrary.ogsc.device;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Locale;

import jp.co.ixdadex.healthcare.communicationlibrary.ohq.OHQDevice;
import jp.co.ixdadex.healthcare.communicationlibrary.ohq.OHQStpUtilities;
import jp.co.ixdadex.healthcare.communicationlibrary.ohq.characteristicAnalyzer.BatteryLevelAnalyzer;
import jp.co.ixdadex.healthcare.communicationlibrary.ohq.characteristicAnalyzer.BloodPressureFeatureAnalyzer;
import jp.co.ixdadex.healthcare.communicationlibrary.ohq.characteristicAnalyzer.BloodPressureMeasurementAnalyzer;
import jp.co.ixdadex.healthcare.communicationlibrary.ohq.interfaces.OHQBatteryLevelListener;
import jp.co.ixdadex.healthcare.communicationlibrary.ohq.interfaces.OHQBlsMeasurementListener;
import jp.co.ixdadex.healthcare.communicationlibrary.statemachine.Region;
import jp.co.ixdadex.healthcare.communicationlibrary.statemachine.SinkState;
import jp.co.ixdadex.healthcare.communicationlibrary.statemachine.State;
import jp.co.ixdadex.healthcare.communicationlibrary.statemachine.StateMachine;
import jp.co.ixdadex.healthcare.communicationlibrary.statemachine.Interface.IAction;
import jp.co.ixdadex.healthcare.communicationlibrary.utility.DebugLog;

/**
 * A blood-pressure monitor read over the standard profiles: the device setting is its battery
 * level (-1 when it has no Battery Service); the vital data are the Blood Pressure Service records
 * it sends, each given to the client as one data set once the transfer ends, keyed by user
 * ("1" when the record names none) with the WLP vital data codes (systolic "0001", diastolic
 * "0002", pulse "0003", irregular pulse "0006", body movement "0007", cuff fit "0008", series count
 * "000a", AF pulse "0023", measurement mode "0027"/"002f") as {"measurement", "exponent", "unit"},
 * "startDate" (yyyyMMddHHmmss), "totalNo" and "ordinalNo".
 */
public class OgscStpDevice extends OgscDeviceBase {
    public static final String TAG = "OgscStpDevice";
    /**
     * The data code under which the battery level, or -1, is put as vital data.
     */
    public static final int DATA_CODE_BATTERY_LEVEL = 4129;

    /** The records of the running transfer. */
    public final ArrayList<BloodPressureMeasurementAnalyzer> records = new ArrayList<>();

    public OgscStpDevice(OHQDevice device, int prof) {
        super(device, prof);
    }

    @Override
    public void onConnected() {
        // A new connection starts with no records left over from an earlier one.
        records.clear();
    }

    @Override
    public void buildDeviceSettingRegion(Region rgn) {
        State readingBatteryState = new State(rgn, readBatterySettingAction, null, null,
                "READING_BATTERY_LEVEL_SETTING");
        SinkState end = new SinkState(rgn, "END_READING_DEVICE_SETTING_PROFILE");
        // Success and failure both lead to end, so reading settings always finishes once the
        // battery event arrives.
        readingBatteryState.setTransaction("EVT_ON_READ_BATTERY_LEVEL_SETTING", null, end,
                batterySettingResultAction, null);
    }

    @Override
    public void buildReadMeasurementRegion(Region rgn) {
        State readingBlsState = new State(rgn, readBlsAction, null, null, "READING_BLS_MEASUREMENT");
        SinkState end = new SinkState(rgn, "END_READING_BLS_MEASUREMENT");
        // Record events name no next state; only the finish event leads to end.
        readingBlsState.setTransaction("EVT_ON_GET_BLS_MEASUREMENT", null, null, blsRecordAction, null);
        // The finish event carries the transfer's result (Boolean), which the read's end reports.
        readingBlsState.setTransaction("EVT_ON_FINISH_BLS_MEASUREMENT", null, end, blsFinishAction, null);
    }

    public final IAction readBatterySettingAction = new IAction() {
        @Override
        public void callback(Object sender, Object... args) {
            OHQBatteryLevelListener listener = new OHQBatteryLevelListener() {
                @Override
                public void onGet(BatteryLevelAnalyzer batteryLevelAnalyze, boolean result) {
                    // A failed read sends null instead of the analyzer, which the result action
                    // turns into -1.
                    getStateMachine().issueEventAsync("EVT_ON_READ_BATTERY_LEVEL_SETTING",
                            issueEventResultHandler, result ? batteryLevelAnalyze : null);
                }
            };
            // If the request can't even start, the same event is still issued with null, so the
            // region reaches end instead of waiting.
            if (!stpDevice.basGetBatteryLevel(listener).isSuccess()) {
                getStateMachine().issueEventAsync("EVT_ON_READ_BATTERY_LEVEL_SETTING",
                        issueEventResultHandler, (Object) null);
            }
        }
    };

    public final IAction batterySettingResultAction = new IAction() {
        @Override
        public void callback(Object sender, Object... args) {
            // Anything other than a BatteryLevelAnalyzer in the first argument counts as no
            // reading.
            BatteryLevelAnalyzer analyzer = (args.length > 0 && args[0] instanceof BatteryLevelAnalyzer)
                    ? (BatteryLevelAnalyzer) args[0] : null;
            if (analyzer != null) {
                // Only a good reading replaces the kept analyzer; a failed one leaves the last
                // value in place.
                batteryLevelAnalyzer = analyzer;
            }
            // For example, 80 percent is put as 80, and no reading is put as -1.
            putVitalData(0, DATA_CODE_BATTERY_LEVEL, analyzer != null ? analyzer.mPercentage : -1);
        }
    };

    public final IAction readBlsAction = new IAction() {
        @Override
        public void callback(Object sender, Object... args) {
            // Cleared at each start so a new transfer never mixes with records from an earlier
            // one.
            records.clear();
            OHQBlsMeasurementListener listener = new OHQBlsMeasurementListener() {
                @Override
                public void onGet(BloodPressureFeatureAnalyzer feature, BloodPressureMeasurementAnalyzer measurement) {
                    // Each record becomes an event carrying the measurement; the feature argument
                    // is not passed on.
                    getStateMachine().issueEventAsync("EVT_ON_GET_BLS_MEASUREMENT",
                            issueEventResultHandler, measurement);
                }

                @Override
                public void onFinish(boolean result) {
                    getStateMachine().issueEventAsync("EVT_ON_FINISH_BLS_MEASUREMENT",
                            issueEventResultHandler, result);
                }
            };
            // Without the Blood Pressure Service, the finish event is sent with FALSE, so the read
            // still ends, with no records.
            if (!stpDevice.blsGetMeasurement(listener).isSuccess()) {
                DebugLog.w("[OGSC]", TAG, "readBls", DebugLog.eLogKind.M, "no Blood Pressure Service.");
                getStateMachine().issueEventAsync("EVT_ON_FINISH_BLS_MEASUREMENT",
                        issueEventResultHandler, Boolean.FALSE);
            }
        }
    };

    public final IAction blsRecordAction = new IAction() {
        @Override
        public void callback(Object sender, Object... args) {
            // Events whose arguments fail checkEventArgs for a single
            // BloodPressureMeasurementAnalyzer add nothing.
            if (!StateMachine.checkEventArgs(new Class<?>[]{BloodPressureMeasurementAnalyzer.class}, args)) {
                return;
            }
            records.add((BloodPressureMeasurementAnalyzer) args[0]);
        }
    };

    public final IAction blsFinishAction = new IAction() {
        @Override
        public void callback(Object sender, Object... args) {
            // The finish result in args is not read here, so records gathered before a failed
            // finish are still delivered.
            int total = records.size();
            for (int i = 0; i < total; i++) {
                // Numbering starts at 1: three records give data sets with totalNo 3 and ordinalNo
                // 1, 2 and 3.
                notifyVitalData(toDataSet(records.get(i), total, i + 1), i + 1);
            }
            // Clearing after delivery keeps the next finish from sending these records again.
            records.clear();
        }
    };

    /** One record as the data set the client reads. */
    public static Bundle toDataSet(BloodPressureMeasurementAnalyzer record, int totalNo, int ordinalNo) {
        Bundle user = new Bundle();
        putCode(user, "0001", record.mSystolic);
        putCode(user, "0002", record.mDiastolic);
        putCode(user, "0003", record.mPulseRate);
        // A negative status is treated as 0, so every flag below is then 0. For status 5 (binary
        // 101), body movement is 1, cuff fit 0 and irregular pulse 1.
        int status = Math.max(record.mMeasurementStatus, 0);
        putCode(user, "0006", (status >> 2) & 1);  // irregular pulse
        putCode(user, "0007", status & 1);         // body movement
        putCode(user, "0008", (status >> 1) & 1);  // cuff fit
        putCode(user, "000a", 0);                  // a single reading, not a series
        putCode(user, "0023", 0);
        putCode(user, "0027", 0);
        putCode(user, "002f", 0);
        // Without a time stamp, the set simply has no startDate.
        if (record.mTimeStamp != null && record.mTimeStamp.mTime != null) {
            android.text.format.Time t = record.mTimeStamp.mTime;
            // Time months run from 0 to 11, hence month + 1, so month 0 is written as 01. Every
            // field is zero-padded, giving 14 digits.
            user.putString("startDate", String.format(Locale.US, "%04d%02d%02d%02d%02d%02d",
                    t.year, t.month + 1, t.monthDay, t.hour, t.minute, t.second));
        }
        user.putInt("totalNo", totalNo);
        user.putInt("ordinalNo", ordinalNo);
        Bundle dataSet = new Bundle();
        // A user id of 0 or below is keyed as "1"; user 3 is keyed as "3".
        dataSet.putBundle(Integer.toString(record.mUserId > 0 ? record.mUserId : 1), user);
        return dataSet;
    }

    public static void putCode(Bundle user, String code, OHQStpUtilities.OHQStpSFloat value) {
        // A null value leaves the code out of the set.
        if (value != null) {
            Bundle b = new Bundle();
            // Mantissa and exponent are kept apart, not multiplied out: mantissa 1205 with
            // exponent -1 is stored as 1205 and -1.
            b.putLong("measurement", value.mantissa);
            b.putInt("exponent", value.exponent);
            b.putInt("unit", 0);
            user.putBundle(code, b);
        }
    }

    /**
     * Plain values are stored with exponent 0, so the measurement is the value itself.
     */
    public static void putCode(Bundle user, String code, long value) {
        Bundle b = new Bundle();
        b.putLong("measurement", value);
        b.putInt("exponent", 0);
        b.putInt("unit", 0);
        user.putBundle(code, b);
    }
}
