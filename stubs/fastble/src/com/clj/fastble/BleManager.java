// Stand-in for FastBle (not served): a Bluetooth LE device manager; here only its start-up - it keeps the application and the platform's Bluetooth adapter.
package com.clj.fastble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;

public class BleManager {
    private static final BleManager INSTANCE = new BleManager();
    private Application context;
    private BluetoothAdapter bluetoothAdapter;

    public static BleManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        if (context != null || application == null) return;
        context = application;
        BluetoothManager manager = (BluetoothManager) application.getSystemService(Context.BLUETOOTH_SERVICE);
        if (manager != null) bluetoothAdapter = manager.getAdapter();
    }

    public BluetoothAdapter getBluetoothAdapter() {
        return bluetoothAdapter;
    }
}
