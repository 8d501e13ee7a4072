/*
 * Immutable: the three values are final and set once in the constructor. Because it is
 * Serializable, the object can be passed in an Intent or Bundle.
 */
package com.dorratro.studio.ui.activity.bp.bean;

import java.io.Serializable;

/**
 * A monitor model offered for binding: its display name, the mark its Bluetooth name carries
 * (DeviceMark) and its picture.
 */
public class BleDevice implements Serializable {

    private final String name;
    private final String mark;
    private final int drawable;

    public BleDevice(String name, String mark, int drawable) {
        this.name = name;
        this.mark = mark;
        this.drawable = drawable;
    }

    public String getName() {
        return name;
    }

    public String getMark() {
        return mark;
    }

    public int getDrawable() {
        return drawable;
    }
}
