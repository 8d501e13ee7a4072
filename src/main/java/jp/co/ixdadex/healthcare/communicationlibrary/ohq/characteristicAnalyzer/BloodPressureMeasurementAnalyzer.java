/*
 * Walks a Blood Pressure Measurement value with a position cursor. The three fixed pressures are
 * read first, then each optional field in flag-bit order, checking its length before reading it.
 * Bits above 0x10 are not tested.
 */
package jp.co.ixdadex.healthcare.communicationlibrary.ohq.characteristicAnalyzer;

import java.util.Arrays;

import jp.co.ixdadex.healthcare.communicationlibrary.ohq.OHQStpUtilities;

/**
 * Parses a Blood Pressure Measurement value: flags, systolic, diastolic and mean arterial
 * pressure (SFLOAT), then time stamp, pulse rate, user id and measurement status when their flag
 * bits are set. A field cut short gives null.
 */
public class BloodPressureMeasurementAnalyzer {
    public int mFlags = -1;
    /** 0 mmHg, 1 kPa */
    public int mUnit = -1;
    public OHQStpUtilities.OHQStpSFloat mSystolic = null;
    public OHQStpUtilities.OHQStpSFloat mDiastolic = null;
    public OHQStpUtilities.OHQStpSFloat mMeanArterialPressure = null;
    public DateTimeAnalyzer mTimeStamp = null;
    public OHQStpUtilities.OHQStpSFloat mPulseRate = null;
    public int mUserId = -1;
    public int mMeasurementStatus = -1;

    public static BloodPressureMeasurementAnalyzer analyze(byte[] datas) {
        // Seven bytes are the minimum: one flags byte and three 2-byte SFLOATs.
        if (datas == null || datas.length < 7) {
            return null;
        }
        OHQStpUtilities.OHQStpByteOrder le = OHQStpUtilities.OHQStpByteOrder.LITTLE_ENDIAN;
        BloodPressureMeasurementAnalyzer a = new BloodPressureMeasurementAnalyzer();
        a.mFlags = OHQStpUtilities.byteToUint8(datas[0]);
        a.mUnit = a.mFlags & 0x01;
        a.mSystolic = OHQStpUtilities.byteToSFloat16(Arrays.copyOfRange(datas, 1, 3), le);
        a.mDiastolic = OHQStpUtilities.byteToSFloat16(Arrays.copyOfRange(datas, 3, 5), le);
        a.mMeanArterialPressure = OHQStpUtilities.byteToSFloat16(Arrays.copyOfRange(datas, 5, 7), le);
        // pos marks the first unread byte. Each optional block checks its own length, then moves
        // pos past itself.
        int pos = 7;
        // Example: flags 0x06 (time stamp and pulse rate) need 7 + 7 + 2 = 16 bytes, so a 15-byte
        // value returns null.
        if ((a.mFlags & 0x02) != 0) {
            if (datas.length < pos + 7) return null;
            // Exactly 7 bytes are passed in, so DateTimeAnalyzer never returns null here.
            a.mTimeStamp = DateTimeAnalyzer.analyze(Arrays.copyOfRange(datas, pos, pos + 7));
            pos += 7;
        }
        if ((a.mFlags & 0x04) != 0) {
            if (datas.length < pos + 2) return null;
            a.mPulseRate = OHQStpUtilities.byteToSFloat16(Arrays.copyOfRange(datas, pos, pos + 2), le);
            pos += 2;
        }
        if ((a.mFlags & 0x08) != 0) {
            if (datas.length < pos + 1) return null;
            a.mUserId = OHQStpUtilities.byteToUint8(datas[pos]);
            pos += 1;
        }
        if ((a.mFlags & 0x10) != 0) {
            if (datas.length < pos + 2) return null;
            // This is the last field read, so pos is not advanced and any trailing bytes are
            // ignored.
            a.mMeasurementStatus = OHQStpUtilities.byteToUint16(Arrays.copyOfRange(datas, pos, pos + 2), le);
        }
        return a;
    }
}
