/*
 * Runs the library's scan from OHQBleManager down to Robolectric's shadow LE scanner and back to
 * the caller's scan listener. The test enables Bluetooth LE, starts a scan filtered on the
 * "BLESmart_" name prefix, waits for the library to register its ScanCallback with the shadow
 * scanner, and then feeds that callback hand-built advertisements. Found devices go into a
 * blocking queue because results may arrive on a thread other than the test's. Only the advertiser
 * whose local name starts with the prefix should come out, and no second device should follow.
 */
package jp.co.ixdadex.healthcare.communicationlibrary.ohq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import jp.co.ixdadex.healthcare.communicationlibrary.ohq.interfaces.OHQOnScanListener;
import jp.co.ixdadex.healthcare.communicationlibrary.utility.ErrorInfo;

/** The bind screens' scan: OHQBleManager -> BLEManager -> LE scanner, back to the screen's listener. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceLibraryScanTest {

    @Test
    public void scanReportsTheAdvertisingMonitorByItsLocalName() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The library only scans when the LE feature is present and the adapter is enabled, so
        // both are set up in the shadows first.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        final LinkedBlockingQueue<OHQDevice> found = new LinkedBlockingQueue<>();

        ErrorInfo started = OHQBleManager.getInstance(app).startScan(null, new String[]{"BLESmart_"}, 10,
                new OHQOnScanListener() {
                    @Override
                    public void onScan(OHQDevice device, int rssi, Bundle parameters, ErrorInfo info) {
                        // A null device is ignored, so only real results land in the queue.
                        if (device != null) {
                            found.add(device);
                        }
                    }
                });
        assertTrue(started.isSuccess());

        ScanCallback scan = null;
        // The scan callback is registered asynchronously; this waits up to 50 tries of 100 ms,
        // about 5 seconds, for the shadow scanner to hold one.
        for (int i = 0; i < 50 && scan == null; i++) {
            ArrayList<ScanCallback> callbacks = new ArrayList<>(shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks());
            scan = callbacks.isEmpty() ? null : callbacks.get(0);
            Thread.sleep(100);
        }
        // "Headset" lacks the "BLESmart_" prefix and should be filtered out; the second advertiser
        // matches.
        advertise(scan, adapter.getRemoteDevice("00:11:22:33:44:01"), "Headset");
        advertise(scan, adapter.getRemoteDevice("00:11:22:33:44:55"), "BLESmart_000000C2");

        OHQDevice device = found.poll(5, TimeUnit.SECONDS);
        assertEquals("00:11:22:33:44:55", device.getDeviceAddress());
        // No second device may arrive within 500 ms, which shows the non-matching advertiser was
        // dropped.
        assertEquals(null, found.poll(500, TimeUnit.MILLISECONDS));
    }

    /** One advertisement carrying only the complete local name (AD type 0x09). */
    private static void advertise(ScanCallback scan, BluetoothDevice device, String name) {
        byte[] text = name.getBytes(StandardCharsets.US_ASCII);
        // One length byte and one type byte come before the name; for "Headset" that gives 7 + 2 =
        // 9 bytes.
        byte[] record = new byte[text.length + 2];
        // The length counts the type byte plus the text, so "Headset" gets 8.
        record[0] = (byte) (text.length + 1);
        record[1] = 0x09;
        System.arraycopy(text, 0, record, 2, text.length);
        // The result carries an RSSI of -50 and a timestamp of 0.
        scan.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, new ScanResult(device, ScanRecord.parseFromBytes(record), -50, 0L));
    }
}
