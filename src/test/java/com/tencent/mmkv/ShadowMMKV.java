// Stand-in for MMKV's native library (libmmkv can't load on the JVM): its store calls, kept in memory per MMKV id.
package com.tencent.mmkv;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registered in robolectric.properties. Robolectric already makes MMKV's System.loadLibrary and
 * jniInitialize no-ops once the class is shadowed; this gives the instance handles and the values
 * the app writes and reads (DeviceConfig through PrefMMKV).
 */
@Implements(MMKV.class)
public class ShadowMMKV {

    private static final List<String> ids = new ArrayList<>();
    private static final List<Map<String, Object>> stores = new ArrayList<>();

    private static long handle(String id) {
        if (!ids.contains(id)) {
            ids.add(id);
            stores.add(new HashMap<>());
        }
        return ids.indexOf(id) + 1;
    }

    private static Map<String, Object> store(long handle) {
        return stores.get((int) handle - 1);
    }

    @SuppressWarnings("unchecked")
    private static <T> T value(long handle, String key, T defaultValue) {
        Object value = store(handle).get(key);
        return value != null && defaultValue != null && value.getClass() == defaultValue.getClass() ? (T) value : defaultValue;
    }

    @Implementation
    protected static long getDefaultMMKV(int mode, String cryptKey) {
        return handle("DefaultMMKV");
    }

    @Implementation
    protected static long getMMKVWithID(String mmapID, int mode, String cryptKey, String rootPath) {
        return handle(mmapID);
    }

    @Implementation
    protected static boolean checkProcessMode(long handle) {
        return true;
    }

    @Implementation
    protected boolean encodeBool(long handle, String key, boolean value) {
        store(handle).put(key, value);
        return true;
    }

    @Implementation
    protected boolean decodeBool(long handle, String key, boolean defaultValue) {
        return value(handle, key, defaultValue);
    }

    @Implementation
    protected boolean encodeInt(long handle, String key, int value) {
        store(handle).put(key, value);
        return true;
    }

    @Implementation
    protected int decodeInt(long handle, String key, int defaultValue) {
        return value(handle, key, defaultValue);
    }

    @Implementation
    protected boolean encodeLong(long handle, String key, long value) {
        store(handle).put(key, value);
        return true;
    }

    @Implementation
    protected long decodeLong(long handle, String key, long defaultValue) {
        return value(handle, key, defaultValue);
    }

    @Implementation
    protected boolean encodeFloat(long handle, String key, float value) {
        store(handle).put(key, value);
        return true;
    }

    @Implementation
    protected float decodeFloat(long handle, String key, float defaultValue) {
        return value(handle, key, defaultValue);
    }

    @Implementation
    protected boolean encodeString(long handle, String key, String value) {
        if (value == null) {
            store(handle).remove(key);
        } else {
            store(handle).put(key, value);
        }
        return true;
    }

    @Implementation
    protected String decodeString(long handle, String key, String defaultValue) {
        Object value = store(handle).get(key);
        return value instanceof String ? (String) value : defaultValue;
    }

    /** Empties every store (MMKVShadowProvider calls it after each test); handles the app holds stay valid. */
    @Resetter
    public static void reset() {
        for (Map<String, Object> store : stores) {
            store.clear();
        }
    }
}
