/*
 * Plain holder filled by JalraVoBLEBPDevice.parseRecord and handed in a list to the read callback,
 * with no checks on its values.
 */
package com.jalravo.ble.model;

/**
 * One blood-pressure record read from a monitor: pressures in mmHg, pulse per minute, the
 * irregular-heartbeat and body-movement flags (1 = detected) and the measurement time in
 * milliseconds since the epoch.
 */
public class BPData {
    private int systolic;
    private int diastolic;
    /**
     * Stays 0 when the measurement carries no pulse.
     */
    private int pulse;
    /**
     * Both flags get only 0 or 1 from parseRecord and stay 0 when the status is absent.
     */
    private int arrhythmiaFlg;
    private int bmFlg;
    /**
     * Stays 0 when the record carries no time stamp.
     */
    private long measureTime;

    public int getSystolic() { return systolic; }
    public void setSystolic(int systolic) { this.systolic = systolic; }
    public int getDiastolic() { return diastolic; }
    public void setDiastolic(int diastolic) { this.diastolic = diastolic; }
    public int getPulse() { return pulse; }
    public void setPulse(int pulse) { this.pulse = pulse; }
    public int getArrhythmiaFlg() { return arrhythmiaFlg; }
    public void setArrhythmiaFlg(int arrhythmiaFlg) { this.arrhythmiaFlg = arrhythmiaFlg; }
    public int getBmFlg() { return bmFlg; }
    public void setBmFlg(int bmFlg) { this.bmFlg = bmFlg; }
    public long getMeasureTime() { return measureTime; }
    public void setMeasureTime(long measureTime) { this.measureTime = measureTime; }
}
