/*
 * Lists the monitor models, each with the name prefix used to recognise it and a device type,
 * which is 2 for every entry. Some prefixes are shared or overlap: three constants use the same
 * prefix, and a name containing J750L also contains J750.
 */
package com.jalravo.ble.device;

/**
 * Monitor models the scan looks for: a device matches when its advertised name contains the
 * prefix. Type 2 is a blood-pressure monitor read through JalraVoBLEBPDevice. BLOOD_9200T's
 * prefix is switched by the result screen to the model the user picked.
 */
public enum DeviceType {
    BLOOD_9200T("HEM-9200T", 2),
    BLOOD_9200X("HEM-9200T", 2),
    HEM9200T("HEM-9200T", 2),
    HEM9200L("HEM-9200L", 2),
    HEM9200K("HEM-9200K", 2),
    HEM96011T("HEM-9601T1", 2),
    BLOOD_HEM7361T("HEM-7361T", 2),
    BLOOD_BP73A3T("BP73A3T", 2),
    BP77A1T("BP77A1T", 2),
    J750("J750", 2),
    J750L("J750L", 2),
    J761("J761", 2),
    U32J("U32J", 2),
    U32K("U32K", 2);

    /**
     * Not final: setPrefix changes the value on the single enum constant for the whole process,
     * and nothing shown here resets it.
     */
    private String prefix;
    private final int type;

    DeviceType(String prefix, int type) {
        this.prefix = prefix;
        this.type = type;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public int getType() {
        return type;
    }
}
