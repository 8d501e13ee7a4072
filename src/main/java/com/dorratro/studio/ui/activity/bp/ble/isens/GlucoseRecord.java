/*
 * Holds one glucose reading as public fields, each starting at zero: a sequence number, a time, a
 * type, the measured value, a time offset, and integer flags set beside them.
 */
package com.dorratro.studio.ui.activity.bp.ble.isens;

public class GlucoseRecord {
    public int sequenceNumber = 0;
    public long time = 0;
    public int type = 0;
    public double glucoseData = 0.0;
    public int timeoffset = 0;

    public int flag_cs = 0; // control solution
    public int flag_ketone = 0;
    public int flag_nomark = 0;
    public int flag_context = 0;
    public int flag_hilow = 0;
    public int flag_meal = 0;
    public int flag_fasting = 0;
}
