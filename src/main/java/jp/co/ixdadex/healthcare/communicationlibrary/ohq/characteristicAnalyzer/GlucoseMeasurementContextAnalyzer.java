/*
 * Walks a Glucose Measurement Context value with a position cursor. The fixed flags and sequence
 * number come first, then each optional block in byte order, each checking its length before
 * reading. The sequence number is what ties the context to the glucose measurement that carries
 * the same number. Fields whose flag is clear keep -1 or null.
 */
package jp.co.ixdadex.healthcare.communicationlibrary.ohq.characteristicAnalyzer;

import java.util.Arrays;

import jp.co.ixdadex.healthcare.communicationlibrary.ohq.OHQStpUtilities;

/**
 * Parses Glucose Measurement Context: flags, the sequence number it belongs to, then the optional
 * fields (extended flags, carbohydrate, meal, tester/health, exercise, medication, HbA1c) in that
 * order. A field cut short gives null.
 */
public class GlucoseMeasurementContextAnalyzer {
    public int mFlags = -1;
    public int mSequenceNumber = -1;
    public int mExtendedFlags = -1;
    public int mCarbohydrateId = -1;
    public OHQStpUtilities.OHQStpSFloat mCarbohydrate = null;
    public int mMeal = -1;
    public int mTester = -1;
    public int mHealth = -1;
    public int mExerciseDuration = -1;
    public int mExerciseIntensity = -1;
    public int mMedicationId = -1;
    public OHQStpUtilities.OHQStpSFloat mMedication = null;
    public OHQStpUtilities.OHQStpSFloat mHbA1c = null;

    public static GlucoseMeasurementContextAnalyzer analyze(byte[] datas) {
        // Three bytes are the minimum: one flags byte and a 2-byte sequence number.
        if (datas == null || datas.length < 3) {
            return null;
        }
        GlucoseMeasurementContextAnalyzer a = new GlucoseMeasurementContextAnalyzer();
        OHQStpUtilities.OHQStpByteOrder le = OHQStpUtilities.OHQStpByteOrder.LITTLE_ENDIAN;
        a.mFlags = OHQStpUtilities.byteToUint8(datas[0]);
        a.mSequenceNumber = OHQStpUtilities.byteToUint16(Arrays.copyOfRange(datas, 1, 3), le);
        int pos = 3;
        // Extended flags use the highest flag bit but come first in the byte layout, which is why
        // they are tested before bit 0x01.
        if ((a.mFlags & 0x80) != 0) {
            if (datas.length < pos + 1) return null;
            a.mExtendedFlags = OHQStpUtilities.byteToUint8(datas[pos]);
            pos += 1;
        }
        // Example: flags 0x05 (carbohydrate, tester/health) need 3 + 3 + 1 = 7 bytes, so a 6-byte
        // value returns null.
        if ((a.mFlags & 0x01) != 0) {
            // Three bytes: a 1-byte carbohydrate id, then a 2-byte SFLOAT amount.
            if (datas.length < pos + 3) return null;
            a.mCarbohydrateId = OHQStpUtilities.byteToUint8(datas[pos]);
            a.mCarbohydrate = OHQStpUtilities.byteToSFloat16(Arrays.copyOfRange(datas, pos + 1, pos + 3), le);
            pos += 3;
        }
        if ((a.mFlags & 0x02) != 0) {
            if (datas.length < pos + 1) return null;
            a.mMeal = OHQStpUtilities.byteToUint8(datas[pos]);
            pos += 1;
        }
        if ((a.mFlags & 0x04) != 0) {
            if (datas.length < pos + 1) return null;
            // The low nibble is the tester and the high nibble is the health value. Byte 0x21
            // gives tester 1 and health 2.
            int v = OHQStpUtilities.byteToUint8(datas[pos]);
            a.mTester = v & 0x0F;
            a.mHealth = (v & 0xF0) >> 4;
            pos += 1;
        }
        if ((a.mFlags & 0x08) != 0) {
            // A 2-byte duration comes before a 1-byte intensity, so the block is 3 bytes.
            if (datas.length < pos + 3) return null;
            a.mExerciseDuration = OHQStpUtilities.byteToUint16(Arrays.copyOfRange(datas, pos, pos + 2), le);
            a.mExerciseIntensity = OHQStpUtilities.byteToUint8(datas[pos + 2]);
            pos += 3;
        }
        if ((a.mFlags & 0x10) != 0) {
            if (datas.length < pos + 3) return null;
            a.mMedicationId = OHQStpUtilities.byteToUint8(datas[pos]);
            a.mMedication = OHQStpUtilities.byteToSFloat16(Arrays.copyOfRange(datas, pos + 1, pos + 3), le);
            pos += 3;
        }
        // Bit 0x20 is never tested, so no field is read for it. HbA1c is the last field, so pos is
        // not advanced.
        if ((a.mFlags & 0x40) != 0) {
            if (datas.length < pos + 2) return null;
            a.mHbA1c = OHQStpUtilities.byteToSFloat16(Arrays.copyOfRange(datas, pos, pos + 2), le);
        }
        return a;
    }
}
