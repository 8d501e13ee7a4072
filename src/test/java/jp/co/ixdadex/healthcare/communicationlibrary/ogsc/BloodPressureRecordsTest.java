/*
 * Drives an OGSCDevice over a fake monitor that answers the device-information, battery and
 * blood-pressure calls and rejects the other profiles, and checks what the OGSC client receives.
 * Each test connects, waits for the callback that reports state 3, and only then calls the next
 * OGSC step from inside the previous step's callback, so the steps run strictly in order.
 * Callbacks run on the monitor's own threads, so every result goes into a blocking queue that the
 * test thread polls with a five-second timeout. The monitor hands two records to every read, so
 * the client sees the first record and then the second, each marked as one of two, followed by a
 * completed flag.
 */
package jp.co.ixdadex.healthcare.communicationlibrary.ogsc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;
import android.text.format.Time;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import jp.co.ixdadex.healthcare.communicationlibrary.ohq.OHQDevice;
import jp.co.ixdadex.healthcare.communicationlibrary.ohq.OHQStpDevice;
import jp.co.ixdadex.healthcare.communicationlibrary.ohq.OHQWlpDevice;
import jp.co.ixdadex.healthcare.communicationlibrary.ohq.characteristicAnalyzer.BatteryLevelAnalyzer;
import jp.co.ixdadex.healthcare.communicationlibrary.ohq.characteristicAnalyzer.BloodPressureMeasurementAnalyzer;
import jp.co.ixdadex.healthcare.communicationlibrary.ohq.characteristicAnalyzer.SystemIdAnalyzer;
import jp.co.ixdadex.healthcare.communicationlibrary.ohq.constant.OHQErrorCode;
import jp.co.ixdadex.healthcare.communicationlibrary.ohq.interfaces.OHQBatteryLevelListener;
import jp.co.ixdadex.healthcare.communicationlibrary.ohq.interfaces.OHQBlsMeasurementListener;
import jp.co.ixdadex.healthcare.communicationlibrary.ohq.interfaces.OHQCurrentTimeNotifyListener;
import jp.co.ixdadex.healthcare.communicationlibrary.ohq.interfaces.OHQCurrentTimeSetListener;
import jp.co.ixdadex.healthcare.communicationlibrary.ohq.interfaces.OHQGlsMeasurementListener;
import jp.co.ixdadex.healthcare.communicationlibrary.ohq.interfaces.OHQOnDeviceStateChangeCallback;
import jp.co.ixdadex.healthcare.communicationlibrary.ohq.interfaces.OHQPlxsMeasurementListener;
import jp.co.ixdadex.healthcare.communicationlibrary.ohq.interfaces.OHQRacpDeleteStoredRecordsListener;
import jp.co.ixdadex.healthcare.communicationlibrary.ohq.interfaces.OHQRacpNumberOfStoredRecordsListener;
import jp.co.ixdadex.healthcare.communicationlibrary.ohq.interfaces.OHQSystemIdGetListener;
import jp.co.ixdadex.healthcare.communicationlibrary.ogsc.interfaces.OGSCOnConnectStateChangeCallback;
import jp.co.ixdadex.healthcare.communicationlibrary.ogsc.interfaces.OGSCOnGetDeviceSettingCallback;
import jp.co.ixdadex.healthcare.communicationlibrary.ogsc.interfaces.OGSCOnGetProductIndexCallback;
import jp.co.ixdadex.healthcare.communicationlibrary.ogsc.interfaces.OGSCOnGetVitalDataCallback;
import jp.co.ixdadex.healthcare.communicationlibrary.ogsc.interfaces.OGSCOnGetVitalDataCompletedCallback;
import jp.co.ixdadex.healthcare.communicationlibrary.utility.ErrorInfo;

/**
 * The sync services' OGSC chain (connect, product index, device setting, vital data) on a
 * monitor that answers the standard profiles: its Blood Pressure records reach the client in the
 * bundle shape the services read, and the read ends completed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BloodPressureRecordsTest {

    @Test
    public void bloodPressureRecordsReachTheClientAsDataSets() throws Exception {
        // Built as a local so its record contents are known to the assertions below.
        final StpMonitor monitor = new StpMonitor();
        final OGSCDevice device = OGSCDeviceCreator.createDevice(0, monitor);
        // Filled from the callback threads and drained in order by the test thread; each poll
        // fails by returning null after 5 seconds.
        final LinkedBlockingQueue<Object> events = new LinkedBlockingQueue<>();

        // connect returns at once; the state changes arrive later on a thread the monitor starts.
        ErrorInfo started = device.connect(0, new byte[16], 60, new OGSCOnConnectStateChangeCallback() {
            @Override
            public void onConnectStateChange(int oldState, int newState, int reason, ErrorInfo errorInfo) {
                // Earlier states are ignored, so the chain starts only once, when state 3 arrives.
                if (newState != 3) {
                    return;
                }
                device.getProductIndex(new OGSCOnGetProductIndexCallback() {
                    @Override
                    public void onGetProductIndex(String productIndex, ErrorInfo errorInfo) {
                        // Expected as "0102030405060708", the hex of the eight system-id bytes the
                        // monitor reports.
                        events.add(productIndex);
                        device.getDeviceSetting(new OGSCOnGetDeviceSettingCallback() {
                            @Override
                            public void onGetDeviceSetting(Bundle setting, ErrorInfo errorInfo) {
                                // The battery byte 80 from the monitor comes back as the string
                                // "80" under setting "0", then "1021", then "data".
                                events.add(setting.getBundle("0").getBundle("1021").getString("data"));
                                ArrayList<Integer> users = new ArrayList<>();
                                // Reads the records of user 1 only; the other test passes null
                                // instead.
                                users.add(1);
                                device.getVitalData(users, null, new OGSCOnGetVitalDataCallback() {
                                    @Override
                                    public void onGetVitalData(Bundle dataSet, ErrorInfo errorInfo) {
                                        // Each record arrives as its own data set, with the record
                                        // bundle stored under key "1".
                                        events.add(dataSet.getBundle("1"));
                                    }
                                }, new OGSCOnGetVitalDataCompletedCallback() {
                                    @Override
                                    public int onGetVitalDataCompleted(Bundle result, OCLTimeSetting time, boolean completed, ErrorInfo errorInfo) {
                                        // True only when the read reports completion and error
                                        // code 0, which is what the final poll expects.
                                        events.add(completed && errorInfo.getErrorCode() == 0);
                                        return 0;
                                    }
                                });
                            }
                        });
                    }
                });
            }
        });
        // Only checks that the connect request was accepted; the results arrive through the queue.
        assertTrue(started.isSuccess());

        assertEquals("0102030405060708", events.poll(5, TimeUnit.SECONDS));
        assertEquals("80", events.poll(5, TimeUnit.SECONDS));
        Bundle last = null;
        // The records arrive one by one with totalNo 2 and ordinalNo 1, then 2, so after the loop
        // last is the second record, built by record(128, 30).
        for (int ordinal = 1; ordinal <= 2; ordinal++) {
            last = (Bundle) events.poll(5, TimeUnit.SECONDS);
            assertEquals(2, last.getInt("totalNo"));
            assertEquals(ordinal, last.getInt("ordinalNo"));
        }
        // These values trace back to the second record's bytes: systolic 128, diastolic 84, pulse
        // 71, and the status low byte 1.
        assertEquals(128, last.getBundle("0001").getLong("measurement"));
        assertEquals(84, last.getBundle("0002").getLong("measurement"));
        assertEquals(71, last.getBundle("0003").getLong("measurement"));
        assertEquals(1, last.getBundle("0007").getLong("measurement"));
        assertEquals(0, last.getBundle("000a").getLong("measurement"));
        // startDate joins the record's time stamp fields as year, month, day, hour, minute and
        // second, with the minute being the 30 passed to record.
        assertEquals("20261214073005", last.getString("startDate"));
        assertEquals(Boolean.TRUE, events.poll(5, TimeUnit.SECONDS));
    }

    /** A null user list means every user: the read runs, the records reach the client and it ends completed. */
    @Test
    public void aNullUserListReadsTheRecordsOfEveryUser() throws Exception {
        // The device is created the same way but never held as a monitor variable, since only the
        // queue is read.
        final OGSCDevice device = OGSCDeviceCreator.createDevice(0, new StpMonitor());
        final LinkedBlockingQueue<Object> events = new LinkedBlockingQueue<>();

        device.connect(0, new byte[16], 60, new OGSCOnConnectStateChangeCallback() {
            @Override
            public void onConnectStateChange(int oldState, int newState, int reason, ErrorInfo errorInfo) {
                if (newState != 3) {
                    return;
                }
                // A null user list still reads the records and ends with completion.
                device.getVitalData(null, null, new OGSCOnGetVitalDataCallback() {
                    @Override
                    public void onGetVitalData(Bundle dataSet, ErrorInfo errorInfo) {
                        events.add(dataSet.getBundle("1"));
                    }
                }, new OGSCOnGetVitalDataCompletedCallback() {
                    @Override
                    public int onGetVitalDataCompleted(Bundle result, OCLTimeSetting time, boolean completed, ErrorInfo errorInfo) {
                        events.add(completed && errorInfo.getErrorCode() == 0);
                        return 0;
                    }
                });
            }
        });

        // The records keep the monitor's order: systolic 121 first, then 128.
        Bundle first = (Bundle) events.poll(5, TimeUnit.SECONDS);
        assertEquals(2, first.getInt("totalNo"));
        assertEquals(121, first.getBundle("0001").getLong("measurement"));
        assertEquals(128, ((Bundle) events.poll(5, TimeUnit.SECONDS)).getBundle("0001").getLong("measurement"));
        assertEquals(Boolean.TRUE, events.poll(5, TimeUnit.SECONDS));
    }

    /** A monitor with Device Information, Battery and Blood Pressure services, no Current Time. */
    static class StpMonitor implements OHQDevice, OHQStpDevice {
        /**
         * Set by the device under test through setOnDeviceStateChangeCallback; setState needs it
         * set before any connect.
         */
        OHQOnDeviceStateChangeCallback stateCallback;
        /**
         * Written on the threads that connect and connectCancel start, and read through
         * getDeviceState from other threads, hence volatile.
         */
        volatile int state = 1;

        void setState(int newState) {
            state = newState;
            // The old state is always reported as 0, whatever the previous state was.
            stateCallback.onDeviceStateChange(0, newState, 0, OHQErrorCode.makeError(0));
        }

        static ErrorInfo ok() {
            return OHQErrorCode.makeError(0);
        }

        static ErrorInfo noService() {
            // Returned by every profile call this monitor lacks.
            return OHQErrorCode.makeError(1);
        }

        /** Systolic, diastolic, MAP (SFLOAT), time stamp, pulse, status: body movement. */
        static byte[] record(int systolic, int minute) {
            // Flags 0x16 select time stamp, pulse rate and measurement status with mmHg units;
            // each value is an SFLOAT with a zero high byte, so systolic is just its low byte and
            // must stay within 0 to 255 to come out unchanged.
            return new byte[]{0x16, (byte) systolic, 0, 84, 0, 99, 0,
                    (byte) 0xEA, 0x07, 12, 14, 7, (byte) minute, 5, 71, 0, 1, 0};
        }

        @Override public String getDeviceAddress() { return "00:11:22:33:44:55"; }
        @Override public Bundle getDeviceParameter(Collection<String> keys) { return new Bundle(); }
        @Override public ErrorInfo setDeviceParameter(Bundle parameters) { return ok(); }
        @Override public int getDeviceState() { return state; }
        @Override public OHQStpDevice getStpApi() { return this; }
        @Override public OHQWlpDevice getWlpApi() { return null; }
        @Override public void setOnDeviceStateChangeCallback(OHQOnDeviceStateChangeCallback callback) { stateCallback = callback; }
        /**
         * The connect data is ignored and the call goes to the three-argument connect.
         */
        @Override public ErrorInfo connect(int connectMode, byte[] connectData, int timeout, int flags) { return connect(connectMode, timeout, flags); }

        @Override
        public ErrorInfo connect(int connectMode, int timeout, int flags) {
            // State 2 and then state 3 are reported from a new thread, after connect has already
            // returned.
            new Thread(() -> { setState(2); setState(3); }).start();
            return ok();
        }

        @Override
        public ErrorInfo connectCancel(ErrorInfo errorInfo) {
            // Cancelling reports state 1 from a new thread.
            new Thread(() -> setState(1)).start();
            return ok();
        }

        @Override
        public ErrorInfo disGetSystemId(OHQSystemIdGetListener listener) {
            // The eight bytes 1 to 8 are what the client later sees as the product index
            // "0102030405060708".
            listener.onGet(SystemIdAnalyzer.analyze(new byte[]{1, 2, 3, 4, 5, 6, 7, 8}), true);
            return ok();
        }

        @Override
        public ErrorInfo basGetBatteryLevel(OHQBatteryLevelListener listener) {
            // The single byte 80 is what getDeviceSetting later reports as "80".
            listener.onGet(BatteryLevelAnalyzer.analyze(new byte[]{80}), true);
            return ok();
        }

        @Override
        public ErrorInfo blsGetMeasurement(OHQBlsMeasurementListener listener) {
            // Both records and then the finish signal are delivered before this method returns, in
            // this order.
            listener.onGet(null, BloodPressureMeasurementAnalyzer.analyze(record(121, 10)));
            listener.onGet(null, BloodPressureMeasurementAnalyzer.analyze(record(128, 30)));
            listener.onFinish(true);
            return ok();
        }

        /**
         * A notification request simply answers once, as a read does.
         */
        @Override public ErrorInfo basNotifyBatteryLevel(OHQBatteryLevelListener listener) { return basGetBatteryLevel(listener); }
        /**
         * A failing answer here is how the monitor says it has no Current Time service; the read
         * still ends completed.
         */
        @Override public ErrorInfo ctsNotifyTime(OHQCurrentTimeNotifyListener listener) { return noService(); }
        @Override public ErrorInfo ctsSetTime(Time time, OHQCurrentTimeSetListener listener) { return noService(); }
        @Override public ErrorInfo glsGetMeasurement(int procRecordNumber, OHQGlsMeasurementListener listener) { return noService(); }
        @Override public ErrorInfo glsGetNumberOfStoredRecords(int procRecordNumber, OHQRacpNumberOfStoredRecordsListener listener) { return noService(); }
        @Override public ErrorInfo plxsGetMeasurement(OHQPlxsMeasurementListener listener) { return noService(); }
        @Override public ErrorInfo plxsGetNumberOfStoredRecords(OHQRacpNumberOfStoredRecordsListener listener) { return noService(); }
        @Override public ErrorInfo plxsDeleteStoredRecords(OHQRacpDeleteStoredRecordsListener listener) { return noService(); }
    }
}
