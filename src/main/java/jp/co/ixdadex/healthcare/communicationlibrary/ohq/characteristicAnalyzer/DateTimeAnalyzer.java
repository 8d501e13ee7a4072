/*
 * Decodes the 7-byte Date Time field into an android.text.format.Time. Any other length gives
 * null, and fields other than those shown keep Time's defaults.
 */
package jp.co.ixdadex.healthcare.communicationlibrary.ohq.characteristicAnalyzer;

import android.text.format.Time;

import java.util.Arrays;

import jp.co.ixdadex.healthcare.communicationlibrary.ohq.OHQStpUtilities;

/**
 * Parses the 7-byte Date Time field (year uint16 little-endian, month, day, hours, minutes,
 * seconds) used by the measurement characteristics.
 */
public class DateTimeAnalyzer {

    public Time mTime = null;

    public static DateTimeAnalyzer analyze(byte[] datas) {
        DateTimeAnalyzer analyzer = null;
        // The single-pass loop lets a failed check break out to the one return with analyzer still
        // null.
        do {
            if (datas == null || datas.length != 7) {
                break;
            }
            analyzer = new DateTimeAnalyzer();
            analyzer.mTime = new Time();
            // Low byte first: bytes 0x01 0x02 give year 0x0201, which is 513.
            analyzer.mTime.year = OHQStpUtilities.byteToUint16(Arrays.copyOfRange(datas, 0, 2), OHQStpUtilities.OHQStpByteOrder.LITTLE_ENDIAN);
            // A month byte of 12 gives 11, and a month byte of 0 gives -1.
            analyzer.mTime.month = OHQStpUtilities.byteToUint8(datas[2]) - 1; //Time months are 0-based
            analyzer.mTime.monthDay = OHQStpUtilities.byteToUint8(datas[3]);
            analyzer.mTime.hour = OHQStpUtilities.byteToUint8(datas[4]);
            analyzer.mTime.minute = OHQStpUtilities.byteToUint8(datas[5]);
            analyzer.mTime.second = OHQStpUtilities.byteToUint8(datas[6]);
        } while (false);
        return analyzer;
    }
}
