/*
 * Robolectric tests check that the Bluetooth LE scan and broadcast receiver used for the
 * 9200T-type cuff are released by the bind screen, the data manager and the sync service.
 * freshInstall runs before and after each test: it nulls three static singleton fields by
 * reflection, deletes ocr.db, grants the Bluetooth permissions and the LE feature, and fetches an
 * adapter. The tests then count the LE scan callbacks on that adapter's shadow, and the registered
 * BluetoothReceivers, around setup, teardown, connect, disconnect and a state broadcast.
 */
package com.dorratro.studio.ui.activity.bp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.dorratro.studio.ui.activity.bp.bean.BleDevice;
import com.dorratro.studio.ui.activity.bp.db.DBMedicineInfoUtil;
import com.dorratro.studio.ui.activity.bp.device.Hem9200DataManager;
import com.dorratro.studio.ui.activity.bp.receiver.BluetoothReceiver;
import com.dorratro.studio.ui.activity.bp.service.DataSyncService;
import com.ixdadex.HEM7081IT.IIxdadexGetDataResultCallback;
import com.jalravo.ble.StandInMonitor;
import com.jalravo.ble.manager.JalraVoBLEDeviceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

/** The 9200T-type cuff's scan and connection end with the screen or service that started them. */
@RunWith(RobolectricTestRunner.class)
public class BpDeviceReleaseTest {

    Application app;
    BluetoothAdapter adapter;

    /** Each test is a fresh install: the managers kept for the process and the database are dropped. */
    @Before
    @After
    public void freshInstall() throws Exception {
        // Nulling these static fields makes the next getInstance build a new object, so no test
        // inherits a manager, scan or receiver from another.
        clear(Hem9200DataManager.class, "mHem9200DataManager");
        clear(JalraVoBLEDeviceManager.class, "bleDeviceManager");
        clear(DBMedicineInfoUtil.class, "mInstance");
        app = RuntimeEnvironment.getApplication();
        // Deleting the database means there is no stored device, which the service test relies on.
        app.deleteDatabase("ocr.db");
        shadowOf(app).grantPermissions("android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_SCAN");
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        adapter = StandInMonitor.adapter(app);
    }

    /**
     * Sets a static field to null; passing null as the target works only for static fields. A
     * renamed field throws NoSuchFieldException and fails setup.
     */
    static void clear(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /**
     * A callback that ignores every event, for connect calls whose results the tests do not
     * inspect.
     */
    static final IIxdadexGetDataResultCallback NO_RESULT = new IIxdadexGetDataResultCallback() {
        @Override
        public void onProcess(int status) {
        }

        @Override
        public void onSuccess(HashMap<Integer, ArrayList<Object>> results) {
        }

        @Override
        public void onFailure(int errorCode, String errorMessage) {
        }
    };

    /**
     * Counts only the registered receivers of type BluetoothReceiver, leaving out any other
     * receivers the app registered.
     */
    int bluetoothReceivers() {
        int count = 0;
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            if (wrapper.broadcastReceiver instanceof BluetoothReceiver) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void bindScreenStopsTheScanWhenLeftForAnyModel() {
        shadowOf(adapter).setEnabled(true);
        ActivityController<NewBpPlusBindActivity> bind = Robolectric.buildActivity(NewBpPlusBindActivity.class,
                new Intent().putExtra("device", new BleDevice("欧姆龙HEM-9200T", "BLEsmart_", 0))).setup();
        assertFalse(shadowOf(adapter).getLeScanCallbacks().isEmpty());
        // Runs the full teardown path; a scan callback left after destroy fails the test.
        bind.pause().stop().destroy();
        assertTrue(shadowOf(adapter).getLeScanCallbacks().isEmpty());
    }

    @Test
    public void cuffManagerKeepsOneBluetoothReceiverAndDisconnectStopsTheScan() {
        shadowOf(adapter).setEnabled(true);
        // getInstance is called twice, yet exactly one BluetoothReceiver must be registered.
        Hem9200DataManager.getInstance(app);
        Hem9200DataManager manager = Hem9200DataManager.getInstance(app);
        assertEquals(1, bluetoothReceivers());

        manager.connect(NO_RESULT);
        assertFalse(shadowOf(adapter).getLeScanCallbacks().isEmpty());
        // disconnect must remove both the scan callback and the receiver.
        manager.disconnect();
        assertTrue(shadowOf(adapter).getLeScanCallbacks().isEmpty());
        assertEquals(0, bluetoothReceivers());
    }

    @Test
    public void cuffManagerWaitsForBluetoothToTurnOn() {
        shadowOf(adapter).setEnabled(false);
        Hem9200DataManager.getInstance(app).connect(NO_RESULT);
        // With the adapter off, connect must not start a scan yet.
        assertTrue(shadowOf(adapter).getLeScanCallbacks().isEmpty());

        shadowOf(adapter).setEnabled(true);
        // The state-on broadcast is queued on the main looper, so the idle that follows delivers
        // it before the check.
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shadowOf(adapter).getLeScanCallbacks().isEmpty());
    }

    @Test
    public void syncServiceStopsItselfWithNoPairedCuff() {
        // Flags 0 and start id 1. With the database deleted there is no paired cuff, so the
        // service must stop itself.
        DataSyncService service = Robolectric.buildService(DataSyncService.class).create().startCommand(0, 1).get();
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
