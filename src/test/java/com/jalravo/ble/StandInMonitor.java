package com.jalravo.ble;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;

/**
 * Stand-in for a Bluetooth blood-pressure monitor (test scaffolding): turns on the shadowed
 * adapter, and advertises under its name to every LE scan the app has started.
 */
public class StandInMonitor {
    public final BluetoothDevice device;

    public StandInMonitor(Application app, String address, String name) {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(adapter(app)).setEnabled(true);
        device = adapter(app).getRemoteDevice(address);
        shadowOf(device).setName(name);
    }

    public static BluetoothAdapter adapter(Context context) {
        return ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
    }

    /** Delivers one advertisement to the running LE scans. */
    public void advertise(Context context, int rssi) {
        for (BluetoothAdapter.LeScanCallback cb : new ArrayList<>(shadowOf(adapter(context)).getLeScanCallbacks())) {
            cb.onLeScan(device, rssi, new byte[0]);
        }
    }
}
