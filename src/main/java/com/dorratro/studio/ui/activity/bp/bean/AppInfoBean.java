/*
 * Holds two broadcast-info strings and converts between device-name strings and
 * HealthDeviceManager.DeviceName values in both directions. The AppTag enum sits alongside and is
 * not used by this class.
 */
package com.dorratro.studio.ui.activity.bp.bean;

import com.dorratro.studio.ui.activity.bp.device.HealthDeviceManager;

public class AppInfoBean {
    //设备广播总信息
    private String deviceInfo;
    //药品广播总信息
    private String medicineInfo;

    public String getMedicineInfo() {
        return medicineInfo;
    }

    public void setMedicineInfo(String medicineInfo) {
        this.medicineInfo = medicineInfo;
    }

    //app标记
    public enum AppTag {
        NORMAL, ASTRAZENECA
    }

    public String getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    /**
     * Compares deviceName against DeviceEnum entries 0 to 3 in order. A match on entry 0, or no
     * match, gives null; entries 1, 2 and 3 give HEM_7081_IT, HBP9020 and HEM_9200T. For example,
     * with {"a","b","c","d"}, "c" gives HBP9020. The array needs four entries unless an earlier
     * one matches, and deviceName must be non-null.
     */
    public static HealthDeviceManager.DeviceName aquireDeviceType(String deviceName, String[] DeviceEnum) {
        if (deviceName.equals(DeviceEnum[0])) {
            return null;
        } else if (deviceName.equals(DeviceEnum[1])) {
            return HealthDeviceManager.DeviceName.HEM_7081_IT;
        } else if (deviceName.equals(DeviceEnum[2])) {
            return HealthDeviceManager.DeviceName.HBP9020;
        } else if (deviceName.equals(DeviceEnum[3])) {
            return HealthDeviceManager.DeviceName.HEM_9200T;
        }
        return null;
    }

    /**
     * Any other value, null included, returns null.
     */
    public static String getDeviceName(HealthDeviceManager.DeviceName deviceName) {
        if (deviceName == HealthDeviceManager.DeviceName.HBP9020) {
            return "HBP-9020";
        } else if (deviceName == HealthDeviceManager.DeviceName.HEM_7081_IT) {
            return "HEM-7081-IT";
        } else if (deviceName == HealthDeviceManager.DeviceName.HEM_9200T) {
            return "HEM-9200T";
        }
        return null;
    }

}
