// Stand-in for the Vivachek BleProxy (not served): a glucose-meter Bluetooth proxy; here it only keeps the app.
package com.vivachek.nova.bleproxy;

import android.app.Application;

public class BleProxy {
    private static final BleProxy INSTANCE = new BleProxy();
    private Application application;

    public static BleProxy getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        this.application = application;
    }
}
