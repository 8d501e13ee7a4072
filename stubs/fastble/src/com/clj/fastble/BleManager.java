// Stand-in for FastBle (not served): a Bluetooth LE device manager; here only its start-up - it keeps the application.
package com.clj.fastble;

import android.app.Application;

public class BleManager {
    private static final BleManager INSTANCE = new BleManager();
    private Application context;

    public static BleManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        if (context != null || application == null) return;
        // No Bluetooth adapter is fetched, unlike FastBle's init.
        context = application;
    }
}
