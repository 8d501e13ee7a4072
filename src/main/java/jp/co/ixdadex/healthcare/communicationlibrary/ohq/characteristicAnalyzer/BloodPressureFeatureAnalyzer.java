/*
 * Reads the two-byte Blood Pressure Feature field and answers single-bit queries on it. Any other
 * length gives null.
 */
package jp.co.ixdadex.healthcare.communicationlibrary.ohq.characteristicAnalyzer;

import java.util.Arrays;

import jp.co.ixdadex.healthcare.communicationlibrary.ohq.OHQStpUtilities;

/**
 * Parses Blood Pressure Feature (a 16-bit little-endian bit field); other lengths give null.
 */
public class BloodPressureFeatureAnalyzer {
    public int mFeature = -1;

    public static BloodPressureFeatureAnalyzer analyze(byte[] datas) {
        if (datas == null || datas.length != 2) {
            return null;
        }
        BloodPressureFeatureAnalyzer a = new BloodPressureFeatureAnalyzer();
        // Low byte first: bytes 0x05 0x00 give 0x0005.
        a.mFeature = OHQStpUtilities.byteToUint16(Arrays.copyOfRange(datas, 0, 2), OHQStpUtilities.OHQStpByteOrder.LITTLE_ENDIAN);
        return a;
    }

    /**
     * bit is a zero-based bit index. With mFeature 0x0005, bits 0 and 2 are true and bit 1 is
     * false.
     */
    public boolean isSupported(int bit) {
        return ((mFeature >> bit) & 0x01) != 0;
    }
}
