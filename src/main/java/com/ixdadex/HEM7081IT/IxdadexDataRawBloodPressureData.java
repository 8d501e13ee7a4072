/*
 * Carries one blood-pressure reading in the monitor library's raw shape: pressures and pulse as
 * shorts, the two detection flags as booleans and the start time as a long. It is a plain mutable
 * holder with paired getters and setters and no checks, so any value, negatives included, is
 * stored as given, and fields never set read as 0 or false.
 */
package com.ixdadex.HEM7081IT;

/** One blood-pressure record as a monitor read delivers it (start_time in epoch milliseconds). */
public class IxdadexDataRawBloodPressureData {
    private short systolic;
    private short diastolic;
    private short pulse;
    private boolean movement;
    private boolean irregular;
    private long start_time;

    public short getSystolic() {
        return systolic;
    }

    public void setSystolic(short systolic) {
        this.systolic = systolic;
    }

    public short getDiastolic() {
        return diastolic;
    }

    public void setDiastolic(short diastolic) {
        this.diastolic = diastolic;
    }

    public short getPulse() {
        return pulse;
    }

    public void setPulse(short pulse) {
        this.pulse = pulse;
    }

    public boolean isMovement() {
        return movement;
    }

    public void setMovement(boolean movement) {
        this.movement = movement;
    }

    public boolean isIrregular() {
        return irregular;
    }

    public void setIrregular(boolean irregular) {
        this.irregular = irregular;
    }

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }
}
