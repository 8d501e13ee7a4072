/*
 * A static map from key to Bundle. Every method here is synchronized on the class, so their reads
 * and writes from different threads don't interleave.
 */
package jp.co.ixdadex.healthcare.communicationlibrary.ogsc.device;

import android.os.Bundle;

import java.util.HashMap;

/**
 * What the library remembers per device for the life of the process: values by device address
 * (monitoring's error indexes) and, by System ID, the address and profile of the last clean
 * disconnect.
 */
public class DeviceStateStore {
    public static final HashMap<String, Bundle> states = new HashMap<>();

    public static synchronized int getInt(String key, String name, int defaultValue) {
        Bundle bundle = states.get(key);
        // The default is returned both when nothing is kept under the key and when the kept bundle
        // lacks the name.
        return bundle == null ? defaultValue : bundle.getInt(name, defaultValue);
    }

    /** Adds the values to those kept under the key (same names are replaced). */
    public static synchronized void putValues(String key, Bundle values) {
        Bundle bundle = states.get(key);
        if (bundle == null) {
            bundle = new Bundle();
            states.put(key, bundle);
        }
        // putAll merges, so names missing from values keep their old entries, unlike save.
        bundle.putAll(values);
    }

    /** Replaces what is kept under the key. */
    public static synchronized void save(String key, Bundle values) {
        states.put(key, new Bundle(values));
    }

    public static synchronized Bundle load(String key) {
        Bundle bundle = states.get(key);
        // A missing key gives null. Otherwise it returns a new Bundle with the kept mappings, so a
        // caller adding names to it leaves the store unchanged.
        return bundle == null ? null : new Bundle(bundle);
    }
}
