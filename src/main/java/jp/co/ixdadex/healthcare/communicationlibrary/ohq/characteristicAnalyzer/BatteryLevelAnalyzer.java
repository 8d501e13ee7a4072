/*
 * Turns a one-byte Battery Level value into an unsigned percentage, or returns null for any other
 * length.
 */
package jp.co.ixdadex.healthcare.communicationlibrary.ohq.characteristicAnalyzer;

import jp.co.ixdadex.healthcare.communicationlibrary.ohq.OHQStpUtilities;

/**
 * Parses Battery Level (one octet, 0 to 100 percent); other lengths give null.
 */
public class BatteryLevelAnalyzer {
    public int mPercentage = -1;

    public static BatteryLevelAnalyzer analyze(byte[] datas) {
        if (datas == null || datas.length != 1) {
            return null;
        }
        BatteryLevelAnalyzer a = new BatteryLevelAnalyzer();
        // The value is read as unsigned, so byte 0xFF gives 255. Nothing clamps the result to 100.
        a.mPercentage = OHQStpUtilities.byteToUint8(datas[0]);
        return a;
    }
}
