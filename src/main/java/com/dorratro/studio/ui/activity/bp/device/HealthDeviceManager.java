/*
 * Maps a cuff model to a shared manager. For HEM_9200T, HEM_BP73A3T, HEM_96011T and HEM_7361T,
 * getHealthDevice returns the Hem9200TManager instance and getHealthData the Hem9200DataManager
 * instance. A null name, HEM_7081_IT and HBP9020 all return null. Each getHealthData call also
 * re-registers the data manager's Bluetooth receiver through getInstance.
 */
package com.dorratro.studio.ui.activity.bp.device;

import android.content.Context;

public class HealthDeviceManager {
    public enum DeviceName {
        HEM_7081_IT, HBP9020, HEM_9200T, HEM_BP73A3T, HEM_96011T, HEM_7361T;
    }

    public static BpManager getHealthDevice(DeviceName name, Context context) {
        if (name == null) {
            return null;
        }
        switch (name) {
            case HEM_9200T:
            case HEM_BP73A3T:
            case HEM_96011T:
            case HEM_7361T:
                return Hem9200TManager.getInstance(context);
            default:
                return null;
        }
    }

    public static BpDataManager getHealthData(DeviceName name, Context context) {
        if (name == null) {
            return null;
        }
        switch (name) {
            case HEM_9200T:
            case HEM_BP73A3T:
            case HEM_96011T:
            case HEM_7361T:
                return Hem9200DataManager.getInstance(context);
            default:
                return null;
        }
    }
}
