/*
 * Converts between a 10-byte current-time characteristic value and an android.text.format.Time in
 * both directions. analyze reads a little-endian year and then one byte each for month, day, hour,
 * minute, second and weekday, and it does not read the last two bytes. getTimeData writes the same
 * layout back and sets the last two bytes to zero. Both methods return null for unusable input
 * instead of throwing.
 */
package jp.co.ixdadex.healthcare.communicationlibrary.ohq.characteristicAnalyzer;

import android.text.format.Time;

import java.util.Arrays;

import jp.co.ixdadex.healthcare.communicationlibrary.ohq.OHQStpUtilities;

public class CurrentTimeAnalyzer {


    /**
     * Holds the decoded time and stays null until analyze fills it, so every instance that analyze
     * returns has it set.
     */
    public Time mTime = null;

    /*
     Field 	Size [octet] 	Client Curreent Time Server
     Current Time 	10	 	M

     */

    public static CurrentTimeAnalyzer analyze(byte[] datas) {
        CurrentTimeAnalyzer analyzer = null;

        // The do/while(false) block lets each check break out to the single return, which leaves
        // analyzer null.
        do {
            if (datas == null) {
                break;
            }

            // Only exactly 10 bytes is accepted, so a 7-byte or 11-byte value yields null.
            if (datas.length != 10) {
                break;
            }

            analyzer = new CurrentTimeAnalyzer();


            //Base Time
            analyzer.mTime = new Time();

            // The year is the low byte plus 256 times the high byte, so bytes 0x10, 0x02 give
            // 0x0210 = 528.
            analyzer.mTime.year = OHQStpUtilities.byteToUint16(Arrays.copyOfRange(datas, 0, 2), OHQStpUtilities.OHQStpByteOrder.LITTLE_ENDIAN);
            analyzer.mTime.month = OHQStpUtilities.byteToUint8(datas[2]) - 1; //Time months are 0-based
            analyzer.mTime.monthDay = OHQStpUtilities.byteToUint8(datas[3]);
            analyzer.mTime.hour = OHQStpUtilities.byteToUint8(datas[4]);
            analyzer.mTime.minute = OHQStpUtilities.byteToUint8(datas[5]);
            analyzer.mTime.second = OHQStpUtilities.byteToUint8(datas[6]);
            analyzer.mTime.weekDay = OHQStpUtilities.byteToUint8(datas[7]);

            // Time.weekDay runs from 0 for Sunday to 6 for Saturday, so the wire's 7 for Sunday
            // becomes 0, and values 0 to 6 pass through unchanged.
            if (analyzer.mTime.weekDay == 7) {
                analyzer.mTime.weekDay = 0;
            }

        } while (false);


        return analyzer;
    }

    /**
     * Splits the year into year % 256 and year / 256, so 528 gives 0x10 and then 0x02, the reverse
     * of analyze; a null Time gives null.
     */
    public static byte[] getTimeData(Time srcTime) {
        byte[] resultByte = null;
        do {
            if (srcTime == null) {
                break;
            }

            resultByte = new byte[10];
            resultByte[0] = (byte) (srcTime.year % 256);
            resultByte[1] = (byte) (srcTime.year / 256);
            resultByte[2] = (byte) (srcTime.month + 1); //Time months are 0-based
            resultByte[3] = (byte) (srcTime.monthDay);
            resultByte[4] = (byte) (srcTime.hour);
            resultByte[5] = (byte) (srcTime.minute);
            resultByte[6] = (byte) (srcTime.second);
            resultByte[7] = (byte) (srcTime.weekDay);
            // Reverses the weekday mapping in analyze, turning Time's Sunday 0 into 7.
            if (resultByte[7] == 0) {
                resultByte[7] = 7;
            }

            // Bytes 8 and 9 are always written as zero, and analyze never reads them.
            resultByte[8] = 0;
            resultByte[9] = 0;

        } while (false);

        return resultByte;
    }

}
