/*
 * Parses PLX Features with a position cursor. The supported-features word decides which optional
 * support fields follow; a field whose bit is clear stays -1, and a value cut short returns null.
 */
package jp.co.ixdadex.healthcare.communicationlibrary.ohq.characteristicAnalyzer;

import java.util.Arrays;

import jp.co.ixdadex.healthcare.communicationlibrary.ohq.OHQStpUtilities;

/**
 * Parses PLX Features: supported features (uint16), then the measurement status support (uint16)
 * and device and sensor status support (uint24) when their bits are set.
 */
public class PulseOximeterFeaturesAnalyzer {
    public int mSupportedFeatures = -1;
    public int mMeasurementStatusSupport = -1;
    public int mDeviceAndSensorStatusSupport = -1;

    public static PulseOximeterFeaturesAnalyzer analyze(byte[] datas) {
        // Two bytes are the minimum: the supported-features word alone.
        if (datas == null || datas.length < 2) {
            return null;
        }
        OHQStpUtilities.OHQStpByteOrder le = OHQStpUtilities.OHQStpByteOrder.LITTLE_ENDIAN;
        PulseOximeterFeaturesAnalyzer a = new PulseOximeterFeaturesAnalyzer();
        a.mSupportedFeatures = OHQStpUtilities.byteToUint16(Arrays.copyOfRange(datas, 0, 2), le);
        int pos = 2;
        // Bit 0 announces a 2-byte measurement status support word.
        if ((a.mSupportedFeatures & 0x01) != 0) {
            if (datas.length < pos + 2) return null;
            a.mMeasurementStatusSupport = OHQStpUtilities.byteToUint16(Arrays.copyOfRange(datas, pos, pos + 2), le);
            pos += 2;
        }
        // Bit 1 announces a 3-byte field. Example: features 0x0003 need 2 + 2 + 3 = 7 bytes, so a
        // 6-byte value returns null.
        if ((a.mSupportedFeatures & 0x02) != 0) {
            if (datas.length < pos + 3) return null;
            // Reads three bytes low byte first, so 0x01 0x00 0x02 gives 0x020001.
            a.mDeviceAndSensorStatusSupport = OHQStpUtilities.bytesToUnsignedInt(Arrays.copyOfRange(datas, pos, pos + 3), 3, le);
        }
        return a;
    }
}
