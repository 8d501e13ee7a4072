/*
 * Parses a glucose measurement characteristic value into public fields by walking the bytes with a
 * running offset. Flags, sequence number and a 7-byte base time always come first, and the flags
 * byte then decides which optional fields follow. Each field is read only when its flag bit is set
 * and enough bytes remain; otherwise the whole result is null. Fields that are not present keep
 * their -1 or null defaults. getSequenceNumber reads just the sequence number without parsing
 * anything else.
 */
package jp.co.ixdadex.healthcare.communicationlibrary.ohq.characteristicAnalyzer;

import java.util.Arrays;

import jp.co.ixdadex.healthcare.communicationlibrary.ohq.OHQStpUtilities;

public class GlucoseMeasurementAnalyzer {


    /**
     * Fields default to -1 or null, which mark a part that the flags left out;
     * mGlucoseConcentration has no default and stays null when absent.
     */
    public GlucoseMeasurementFlags mFlags = null;
    public int mSequenceNumber = -1;
    public DateTimeAnalyzer mTimeStamp = null;
    public int mTimeOffset = -1;

    public OHQStpUtilities.OHQStpSFloat mGlucoseConcentration;

    public int mType = -1;
    public int mSampleLocation = -1;
    public GlucoseMeasurementSensorStatusAnnunciation mSensorStatusAnnunciation = null;

    /*
     Field 	                Size [octte]	Client Glucose Service Server
     Flags                      1	 	    M
     Sequence Number            2	 	    M
     Base Time	                7	 	    M
     Time Offset	            2	 	    C.1
     Glucose Concentration	    2	 	    C.2
     Type	                    0.5	        C.2
     Sample Location	        0.5	        C.2
     Sensor Status Annunciation	2	 	    C.3
     */

    /**
     * 解析CharacteristicValue
     */
    public static GlucoseMeasurementAnalyzer analyze(byte[] datas) {
        // Any short-data break below resets this to null, so callers never receive a half-filled
        // object.
        GlucoseMeasurementAnalyzer analyzer = null;

        //For error
        do {
            if (datas == null) {
                break;
            }

            analyzer = new GlucoseMeasurementAnalyzer();

            // Offset of the next unread byte; each check compares the length against this offset
            // plus the field's size before reading.
            int currentPos = 0;

            //Flags
            if (datas.length < (currentPos + 1)) {
                analyzer = null;
                break;
            }
            analyzer.mFlags = new GlucoseMeasurementFlags(OHQStpUtilities.byteToUint8(datas[currentPos]));
            currentPos += 1;

            //Sequence Number
            if (datas.length < (currentPos + 2)) {
                analyzer = null;
                break;
            }
            analyzer.mSequenceNumber = OHQStpUtilities.byteToUint16(Arrays.copyOfRange(datas, currentPos, currentPos + 2), OHQStpUtilities.OHQStpByteOrder.LITTLE_ENDIAN);
            currentPos += 2;

            //Base Time
            if (datas.length < (currentPos + 7)) {
                analyzer = null;
                break;
            }
            // The base time is handed to DateTimeAnalyzer as its own 7-byte copy, and its result
            // is stored as returned.
            analyzer.mTimeStamp = DateTimeAnalyzer.analyze(Arrays.copyOfRange(datas, currentPos, currentPos + 7));
            currentPos += 7;

            //Time Offset
            if (analyzer.mFlags.mTimeOffsetPresentBit != 0) {
                if (datas.length < (currentPos + 2)) {
                    analyzer = null;
                    break;
                }
                // Read as a signed 16-bit value, so negative offsets are kept as negative ints.
                analyzer.mTimeOffset = OHQStpUtilities.byteToInt16(Arrays.copyOfRange(datas, currentPos, currentPos + 2), OHQStpUtilities.OHQStpByteOrder.LITTLE_ENDIAN);
                currentPos += 2;
            }

            //Glucose Concentration
            if (analyzer.mFlags.mGlucoseConcentrationTypeAndSampleLocationPresentBit != 0) {
                if (datas.length < (currentPos + 2)) {
                    analyzer = null;
                    break;
                }
                analyzer.mGlucoseConcentration = OHQStpUtilities.byteToSFloat16(Arrays.copyOfRange(datas, currentPos, currentPos + 2), OHQStpUtilities.OHQStpByteOrder.LITTLE_ENDIAN);
                currentPos += 2;

                //Type and Sample Location
                if (datas.length < (currentPos + 1)) {
                    analyzer = null;
                    break;
                }
                int type_and_location = OHQStpUtilities.byteToUint8(datas[currentPos]);
                // The low nibble is the type and the high nibble is the sample location: 0x21
                // gives type 1 and location 2.
                analyzer.mType = type_and_location & 0x0F;
                analyzer.mSampleLocation = (type_and_location & 0xF0) >> 4;
                currentPos += 1;
            }

            //Sensor Status Annunciation
            if (analyzer.mFlags.mSensorStatusAnnunciationPresentBit != 0) {
                if (datas.length < (currentPos + 2)) {
                    analyzer = null;
                    break;
                }
                // The two status bytes are decoded as a signed 16-bit integer before being passed
                // to the annunciation constructor.
                analyzer.mSensorStatusAnnunciation = new GlucoseMeasurementSensorStatusAnnunciation(OHQStpUtilities.byteToInt16(Arrays.copyOfRange(datas, currentPos, currentPos + 2), OHQStpUtilities.OHQStpByteOrder.LITTLE_ENDIAN));
                currentPos += 2;
            }
        } while (false);

        return analyzer;
    }

    /**
     * Reads bytes 1 and 2 little-endian, directly after the flags byte, so data 0x00, 0x05, 0x01
     * gives 0x0105 = 261; null data or fewer than 3 bytes gives -1.
     */
    public static int getSequenceNumber(byte[] datas){
        int result = -1;
        do{
            if(datas == null){
                break;
            }

            if(datas.length < (1 + 2)){
                break;
            }

            result = OHQStpUtilities.byteToUint16(Arrays.copyOfRange(datas, 1, 1 + 2), OHQStpUtilities.OHQStpByteOrder.LITTLE_ENDIAN);
        }while(false);
        return result;
    }

}
