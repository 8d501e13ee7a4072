/*
 * Parses a PLX Spot-check Measurement with a position cursor. The two fixed SFLOATs come first,
 * then each optional field in flag-bit order, each checking its length before reading. Bits above
 * 0x08 are not tested.
 */
package jp.co.ixdadex.healthcare.communicationlibrary.ohq.characteristicAnalyzer;

import java.util.Arrays;

import jp.co.ixdadex.healthcare.communicationlibrary.ohq.OHQStpUtilities;

/**
 * Parses PLX Spot-check Measurement: flags, SpO2 and pulse rate (SFLOAT), then time stamp,
 * measurement status, device and sensor status and pulse amplitude index when their flag bits
 * are set.
 */
public class PulseOximeterSpotCheckMeasurementAnalyzer {
    public int mFlags = -1;
    public OHQStpUtilities.OHQStpSFloat mSpO2 = null;
    public OHQStpUtilities.OHQStpSFloat mPulseRate = null;
    public DateTimeAnalyzer mTimeStamp = null;
    public int mMeasurementStatus = -1;
    public int mDeviceAndSensorStatus = -1;
    public OHQStpUtilities.OHQStpSFloat mPulseAmplitudeIndex = null;

    public static PulseOximeterSpotCheckMeasurementAnalyzer analyze(byte[] datas) {
        // Five bytes are the minimum: one flags byte and two 2-byte SFLOATs.
        if (datas == null || datas.length < 5) {
            return null;
        }
        OHQStpUtilities.OHQStpByteOrder le = OHQStpUtilities.OHQStpByteOrder.LITTLE_ENDIAN;
        PulseOximeterSpotCheckMeasurementAnalyzer a = new PulseOximeterSpotCheckMeasurementAnalyzer();
        a.mFlags = OHQStpUtilities.byteToUint8(datas[0]);
        a.mSpO2 = OHQStpUtilities.byteToSFloat16(Arrays.copyOfRange(datas, 1, 3), le);
        a.mPulseRate = OHQStpUtilities.byteToSFloat16(Arrays.copyOfRange(datas, 3, 5), le);
        // pos marks the first unread byte, and each present field moves it past itself.
        int pos = 5;
        // Example: flags 0x05 (time stamp, device status) need 5 + 7 + 3 = 15 bytes, so a 14-byte
        // value returns null.
        if ((a.mFlags & 0x01) != 0) {
            if (datas.length < pos + 7) return null;
            // Exactly 7 bytes are passed, so the time stamp is never null when bit 0 is set and
            // the length check passes.
            a.mTimeStamp = DateTimeAnalyzer.analyze(Arrays.copyOfRange(datas, pos, pos + 7));
            pos += 7;
        }
        if ((a.mFlags & 0x02) != 0) {
            if (datas.length < pos + 2) return null;
            a.mMeasurementStatus = OHQStpUtilities.byteToUint16(Arrays.copyOfRange(datas, pos, pos + 2), le);
            pos += 2;
        }
        if ((a.mFlags & 0x04) != 0) {
            if (datas.length < pos + 3) return null;
            // The device and sensor status is 3 bytes, read low byte first into an int.
            a.mDeviceAndSensorStatus = OHQStpUtilities.bytesToUnsignedInt(Arrays.copyOfRange(datas, pos, pos + 3), 3, le);
            pos += 3;
        }
        if ((a.mFlags & 0x08) != 0) {
            if (datas.length < pos + 2) return null;
            // Pulse amplitude index is the last field, so pos is not advanced and trailing bytes
            // are ignored.
            a.mPulseAmplitudeIndex = OHQStpUtilities.byteToSFloat16(Arrays.copyOfRange(datas, pos, pos + 2), le);
        }
        return a;
    }
}
