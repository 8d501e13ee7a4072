/*
 * Collects per-connection diagnostics in plain public fields, with no logic beyond TrialRecord's
 * start stamp. The outer record holds peripheral, timing and result data, trials keeps one
 * TrialRecord per GATT attempt, and trial points at the one still being filled. Nothing here
 * synchronizes, so callers on several threads need their own locking.
 */
package jp.co.ixdadex.healthcare.communicationlibrary.ble.gatt;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import jp.co.ixdadex.healthcare.communicationlibrary.utility.ErrorInfo;

/**
 * What one connection did, from connect() to the final disconnect: BLEDevice fills it while the
 * connection runs and turns it into the tracking record when the device reaches DISCONNECTED.
 * Each GATT connection attempt inside the connection is one TrialRecord.
 */
public class ConnectionRecord {
    public static final String TAG = "ConnectionRecord";

    /**
     * Both bundles start null; nothing in this class fills them.
     */
    public Bundle deviceParameters;
    public Bundle managerParameters;
    /** Parameter keys left out of the tracking record. */
    public final List<String> excludedKeys = new ArrayList<>(Arrays.asList("blePinCode"));
    public long bootMs;
    public int connectCount;
    public final PeripheralInfo peripheralInfo = new PeripheralInfo();
    public final TimeStamps timeStamps = new TimeStamps();
    public final ResultInfo resultInfo = new ResultInfo();
    /**
     * Entries are added by the caller; TrialRecord's constructor does not add itself.
     */
    public final List<TrialRecord> trials = new ArrayList<>();
    /** The open trial, or null between trials. */
    public TrialRecord trial;

    public static class PeripheralInfo {
        public Context context;
        public String address;
        public String deviceName;
        public String firmwareRevision;
        public String softwareRevision;
        public String hash;
        public long rssi;
        public int bondState;
        public int connectionState;
    }

    public static class TimeStamps {
        public Calendar timestamp;
        public long connecting;
        public long connected;
        public long disconnecting;
        public long disconnected;
    }

    public static class ResultInfo {
        public ErrorInfo errorInfo;
        public int connectMode;
        public String errorState;
        public int gattStatusCode;
        public int gattRetry;
        public long advertise;
    }

    public static class TrialRecord {
        public int id;
        public final ApiCounts apiCounts = new ApiCounts();
        public final NotifyCounts notifyCounts = new NotifyCounts();
        public final TimeCounts timeCounts = new TimeCounts();
        public final ErrorCounts errorCounts = new ErrorCounts();
        public final DeviceCounts deviceCounts = new DeviceCounts();

        /**
         * connectStartMs comes from System.nanoTime divided by 1,000,000, a monotonic clock rather
         * than wall time, so it only compares with values from the same clock: connectEndMs minus
         * connectStartMs gives the attempt's length when both are stamped that way.
         */
        public TrialRecord() {
            // A trial opens when GATT connecting starts.
            timeCounts.connectStartMs = System.nanoTime() / 1000000L;
        }

        /**
         * Call counters start at 0; nothing in this class increments them.
         */
        public static class ApiCounts {
            public int connectGatt;
            public int disconnect;
            public int createBond;
            public int cancelBond;
            public int removeBond;
            public int setPairingConfirmation;
            public int setPin;
            public int setPasskey;
        }

        public static class NotifyCounts {
            public int pairingRequest;
            public int bondStateNone;
            public int bonding;
            public int bonded;
            public int aclConnected;
            public int aclDisconnected;
            public long advertise;
        }

        public static class TimeCounts {
            /**
             * The only field set here, by TrialRecord's constructor; the other three stay 0 until
             * the caller fills them.
             */
            public long connectStartMs;
            public long connectEndMs;
            public long discoverStartMs;
            public long discoverEndMs;
        }

        public static class ErrorCounts {
            /**
             * Every status seen in the trial, in arrival order, duplicates kept.
             */
            public final List<Integer> gattStatusCodes = new ArrayList<>();
            public long errorCode;
            public String state;
        }

        public static class DeviceCounts {
            public int pairedNum;
            public int connectedNum;
        }
    }
}
