/*
 * Checks that applying the same phone-alert settings twice to a WLP device still forwards a
 * matching broadcast only once. A device is built on Robolectric's Bluetooth adapter, and its BLE
 * manager is swapped for one that records each outgoing payload. One SMS-received broadcast should
 * produce exactly one payload, starting with the number given in the setting.
 */
package jp.co.ixdadex.healthcare.communicationlibrary.ohq;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import jp.co.ixdadex.healthcare.communicationlibrary.ble.BLEDevice;
import jp.co.ixdadex.healthcare.communicationlibrary.ble.BLEManager;

/** A WLP monitor's phone alerts: each phone event the settings name reaches the monitor as one new alert. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NotificationSettingTest {

    @Test
    public void settingTheAlertsAgainSendsEachSmsOnce() {
        Application app = RuntimeEnvironment.getApplication();
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        OHQBleDevice device = new OHQBleDevice(
                new BLEDevice(adapter.getRemoteDevice("00:11:22:33:44:66"), "BLESmart_00000066", app), app);
        final List<byte[]> sent = new ArrayList<>();
        // Overriding sendNotification captures each payload in the list instead of writing to a
        // Bluetooth characteristic, so the test can count sends.
        device.bleManager = new BLEManager(app) {
            @Override
            public void sendNotification(UUID serviceUUID, UUID characteristicUUID, byte[] value, BLEDevice target) {
                sent.add(value);
            }
        };
        ArrayList<OHQNotificationSetting> settings = new ArrayList<>();
        settings.add(new OHQNotificationSetting("android.provider.Telephony.SMS_RECEIVED", 5));

        device.getWlpApi().setNotificationSetting(settings);
        // A second call with the same list: if each call registered its own receiver, the one
        // broadcast would be sent twice and the count would be 2.
        device.getWlpApi().setNotificationSetting(settings);
        app.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED"));
        // Broadcasts reach receivers through the main looper, so idling it delivers them before
        // the assertions run.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, sent.size());
        // The first payload byte must equal the number passed with the setting.
        assertEquals(5, sent.get(0)[0]);
    }
}
