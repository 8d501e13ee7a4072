/*
 * Persists bound-device identifiers and a few settings as key-value pairs in the MMKV store
 * returned by PrefMMKV.get(). putValue and getValue are static and pick the typed MMKV call from a
 * type code. Each instance getter and setter wraps one fixed key. getInstance lazily creates one
 * shared instance that holds no data of its own. The instance accessors are reached through it.
 */
package com.dorratro.studio.ui.activity.bp.bean;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.mmkv.MMKV;
import com.dorratro.studio.ui.activity.bp.preference.PrefMMKV;

/**
 * 描述 : 保存用户设备信息
 */
public class DeviceConfig {

    //数据类型
    private static final byte INT = 1;
    /**
     * Type codes for putValue and getValue. Any other code makes putValue store nothing and
     * getValue return null.
     */
    private static final byte STRING = 0;
    private static final byte BOOLEAN = 2;
    private static final byte LONG = 3;
    private static final byte FLOAT = 4;
    /**
     * Created on first getInstance call; the method is synchronized so concurrent first calls
     * cannot create two instances.
     */
    private static DeviceConfig mUserConfig;
    private static Context context;
    private static SharedPreferences preferences;

    public static synchronized DeviceConfig getInstance() {
        if (mUserConfig == null) {
            mUserConfig = new DeviceConfig();
        }
        return mUserConfig;
    }


    /**
     * The getInstance result is discarded; the call only makes sure the singleton exists.
     * propertyValue is cast to the boxed type of the code, so passing a Long with INT throws
     * ClassCastException. A null with INT, BOOLEAN, LONG or FLOAT throws NullPointerException on
     * unboxing. For example, putValue("buildCode", 42, INT) stores int 42.
     */
    public static void putValue(String propertyName, Object propertyValue, byte type) {
        DeviceConfig.getInstance();
        MMKV editor = PrefMMKV.get();

        switch (type) {
            case INT:
                editor.putInt(propertyName, ((Integer) propertyValue));
                break;
            case STRING:
                editor.putString(propertyName, ((String) propertyValue));
                break;
            case BOOLEAN:
                editor.putBoolean(propertyName, ((Boolean) propertyValue));
                break;
            case LONG:
                editor.putLong(propertyName, ((Long) propertyValue));
                break;
            case FLOAT:
                editor.putFloat(propertyName, ((Float) propertyValue));
                break;
        }
    }

    /**
     * A key never written yields the default for its type: -1 for INT, LONG and FLOAT, an empty
     * string for STRING, and false for BOOLEAN. Callers cast the returned Object back to that
     * type.
     */
    public static Object getValue(String propertyName, byte type) {
        DeviceConfig.getInstance();
        MMKV editor = PrefMMKV.get();

        Object value = null;
        switch (type) {
            case INT:
                value = editor.getInt(propertyName, -1);
                break;
            case STRING:
                value = editor.getString(propertyName, "");
                break;
            case BOOLEAN:
                value = editor.getBoolean(propertyName, false);
                break;
            case LONG:
                value = editor.getLong(propertyName, -1);
                break;
            case FLOAT:
                value = editor.getFloat(propertyName, -1);
                break;
        }
        return value;
    }

    /**
     * Like every string getter here, this returns an empty string rather than null when the key
     * was never written.
     */
    public String getBpDeviceName() {
        String table_id = (String) getValue("bpDeviceName", STRING);
        return table_id;
    }

    /**
     * Each getter and setter pair must use the same key literal. A key changed on one side no
     * longer reads what the other side stored.
     */
    public void setBpDeviceName(String tableId) {
        putValue("bpDeviceName", tableId, STRING);
    }

    public String getBpDeviceLongName() {
        String table_id = (String) getValue("bpDeviceLongName", STRING);
        return table_id;
    }

    public void setBpDeviceLongName(String tableId) {
        putValue("bpDeviceLongName", tableId, STRING);
    }

    public String getBpDeviceId() {
        String table_id = (String) getValue("bpDeviceId", STRING);
        return table_id;
    }

    public void setBpDeviceId(String tableId) {
        putValue("bpDeviceId", tableId, STRING);
    }

    public String getBsDeviceName() {
        String table_id = (String) getValue("bsDeviceName", STRING);
        return table_id;
    }

    public void setBsDeviceName(String tableId) {
        putValue("bsDeviceName", tableId, STRING);
    }

    public String getFatDeviceSn() {
        String table_id = (String) getValue("fatDeviceSn", STRING);
        return table_id;
    }

    public void setFatDeviceSn(String tableId) {
        putValue("fatDeviceSn", tableId, STRING);
    }

    public String getFatDeviceName() {
        String table_id = (String) getValue("fatDeviceName", STRING);
        return table_id;
    }

    public void setFatDeviceName(String tableId) {
        putValue("fatDeviceName", tableId, STRING);
    }

    public String getFatDeviceId() {
        String table_id = (String) getValue("fatDeviceId", STRING);
        return table_id;
    }

    public void setFatDeviceId(String tableId) {
        putValue("fatDeviceId", tableId, STRING);
    }

    public String getBsDeviceId() {
        String table_id = (String) getValue("bsDeviceId", STRING);
        return table_id;
    }

    public void setBsDeviceId(String tableId) {
        putValue("bsDeviceId", tableId, STRING);
    }

    public String getDeviceToken() {
        String table_id = (String) getValue("deviceToken", STRING);
        return table_id;
    }

    public void setDeviceToken(String tableId) {
        putValue("deviceToken", tableId, STRING);
    }

    /**
     * The cast unboxes the Integer from getValue. An unset key gives -1.
     */
    public int getBuildCode() {
        int table_id = (int) getValue("buildCode", INT);
        return table_id;
    }

    /**
     * The int is autoboxed to Integer, which matches the INT cast inside putValue.
     */
    public void setBuildCode(int tableId) {
        putValue("buildCode", tableId, INT);
    }

    public String getBreatheDeviceName() {
        String table_id = (String) getValue("breatheDeviceName", STRING);
        return table_id;
    }

    public void setBreatheDeviceName(String tableId) {
        putValue("breatheDeviceName", tableId, STRING);
    }

    public String getBreatheDeviceId() {
        String table_id = (String) getValue("breatheDeviceId", STRING);
        return table_id;
    }

    public void setBreatheDeviceId(String tableId) {
        putValue("breatheDeviceId", tableId, STRING);
    }

}
