/*
 * Checks the BLE manager against StandInMonitor in two ways. A scan for one device type, fed by
 * two advertising monitors, must report only the matching one. A raw blood-pressure record must
 * parse into the expected BPData values.
 */
package com.jalravo.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.jalravo.ble.common.JalraVoBLEErrMsg;
import com.jalravo.ble.device.DeviceType;
import com.jalravo.ble.device.JalraVoBLEBPDevice;
import com.jalravo.ble.device.JalraVoBLEDevice;
import com.jalravo.ble.manager.JalraVoBLEDeviceManager;
import com.jalravo.ble.model.BPData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceScanTest {

    @Test
    public void scanReportsTheStandInMonitorToTheListener() {
        Application app = RuntimeEnvironment.getApplication();
        // A second monitor the scan must not report; it advertises first, so a scan that took the
        // first device seen would fail.
        StandInMonitor other = new StandInMonitor(app, "00:11:22:33:44:01", "Headset");
        StandInMonitor monitor = new StandInMonitor(app, "00:11:22:33:44:55", "HEM-9200T-0042");
        final List<JalraVoBLEDevice> found = new ArrayList<>();

        JalraVoBLEDeviceManager.getBLEDevManager(app).scan(new JalraVoBLEDeviceManager.JalraVoBLEDeviceScanCB() {
            @Override public void onScanProgress(int progress) { }
            @Override public void onScanComplete(JalraVoBLEDevice device) { found.add(device); }
            // Any failure callback fails the test through the AssertionError.
            @Override public void onFailure(JalraVoBLEErrMsg err) { throw new AssertionError(err.getErrMsg()); }
        }, DeviceType.HEM9200T);
        // advertise calls the scan callbacks on this thread, and the assertions follow with no
        // looper idling, so the result is expected to be reported during these calls.
        other.advertise(app, -60);
        monitor.advertise(app, -50);

        assertEquals(1, found.size());
        assertTrue(found.get(0) instanceof JalraVoBLEBPDevice);
        assertEquals("00:11:22:33:44:55", found.get(0).getBlueDevice().getAddress());
    }

    @Test
    public void bloodPressureRecordIsParsedIntoTheValuesTheAppReads() {
        // flags 0x1E: mmHg, time stamp, pulse, user id, status; 128/82 mmHg (mean 97),
        // 2024-05-01 07:45:00, pulse 66, user 1, status: body movement + irregular pulse
        byte[] record = {0x1E, (byte) 0x80, 0x00, 0x52, 0x00, 0x61, 0x00,
                (byte) 0xE8, 0x07, 0x05, 0x01, 0x07, 0x2D, 0x00,
                0x42, 0x00, 0x01, 0x05, 0x00};

        BPData data = JalraVoBLEBPDevice.parseRecord(record);

        assertEquals(128, data.getSystolic());
        assertEquals(82, data.getDiastolic());
        assertEquals(66, data.getPulse());
        assertEquals(1, data.getBmFlg());
        assertEquals(1, data.getArrhythmiaFlg());
        // The measure time is only checked for being set, not for a particular instant.
        assertTrue(data.getMeasureTime() > 0);
    }
}
