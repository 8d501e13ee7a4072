package jp.co.ixdadex.healthcare.communicationlibrary.utility;

import android.nfc.FormatException;
import android.os.Bundle;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Set;

import jp.co.ixdadex.healthcare.matSystem.BQRecord;

/**
 * Class of data conversion
 */
public class DataConvert {

    /**
     * enum of bytes order
     */
    public enum DataConvertByteOrder {

        /** Little Endian */
        LITTLE_ENDIAN,
        /** Big Endian */
        BIG_ENDIAN
    }

    /**
     * SFloat class
     */
    public static class SFloat {

        /** Mantissa */
        public long mantissa;
        /** Exponent */
        public int exponent;

        public SFloat(long mantissa, int exponent) {
            super();
            this.mantissa = mantissa;
            this.exponent = exponent;
        }
    }

    /**
     * Convert byte type to int type.
     *
     * @param b            byte to convert
     * @param length       Byte length
     * @param byteOrder    Byte order
     * @return int value
     * @exception NullPointerException
     * @exception IllegalArgumentException
     */
    public static int byteToInt(byte[] b, int length, DataConvertByteOrder byteOrder) {
        int ret;

        // Only the first length bytes are read; extra bytes are ignored. A length above 4 shifts
        // the high bytes out of the int.
        if (b.length < length) {
            throw new IllegalArgumentException("byte length is illegal");
        }

        if (byteOrder == DataConvertByteOrder.LITTLE_ENDIAN) {
            // Seeds ret with all ones when the most significant byte is negative, so the shifts
            // sign-extend. For example, bytes FE FF little endian with length 2 give -2, not
            // 65534.
            ret = (((b[length - 1] >= 0) ? 0 : 0xffffffff));
            for (int i = length - 1; i >= 0; --i) {
                ret = (ret << 8) + ((int) b[i] & 0xff);
            }
        } else {
            ret = (((b[0] >= 0) ? 0 : 0xffffffff));
            for (int i = 0; i < length; ++i) {
                ret = (ret << 8) + ((int) b[i] & 0xff);
            }
        }
        return ret;
    }

    /**
     * Convert byte type to unsigned int type.
     *
     * @param b               byte to convert
     * @param length          Byte length
     * @param bytesOrder      Byte order
     * @return int value
     * @exception NullPointerException
     * @exception IllegalArgumentException
     */
    public static int byteToUint(byte[] b, int length, DataConvertByteOrder bytesOrder) {
        int ret = 0;
        if (b.length < length) {
            throw new IllegalArgumentException("byte length is illegal");
        }

        // No sign seeding, so up to 3 bytes stay non-negative; with length 4 a value of 0x80000000
        // or more still comes out negative.
        if (bytesOrder == DataConvertByteOrder.LITTLE_ENDIAN) {
            for (int i = length - 1; i >= 0; --i) {
                ret = (ret << 8) + ((int) b[i] & 0xff);
            }
        } else {
            for (int i = 0; i < length; ++i) {
                ret = (ret << 8) + ((int) b[i] & 0xff);
            }
        }

        return ret;
    }

    /**
     * Convert byte type to hexadecimal string type.
     *
     * @param b        byte to convert
     * @return String value
     */
    public static String byteToHexString(byte b) {
        StringBuilder ret = new StringBuilder();
        String s = Integer.toHexString((int) b & 0xff);
        // Pads to two digits so every byte always takes exactly two characters, for example 0x0A
        // gives "0a".
        if (s.length() == 1) {
            ret.append("0");
        }
        ret.append(s);
        return ret.toString();
    }

    /**
     * Convert byte type to hexadecimal string type.
     *
     * @param b        byte to convert
     * @return String value
     */
    public static String byteToHexString(byte[] b) {
        if (b == null) {
            return null;
        }
        StringBuilder ret = new StringBuilder();
        for (byte value : b) {
            ret.append(byteToHexString(value));
        }
        return ret.toString();
    }

    /**
     * Convert byte type to 16bit int type.
     *
     * @param b          byte to convert
     * @param byteOrder  Byte order
     * @return int (16bit) value
     * @exception NullPointerException
     * @exception IllegalArgumentException
     */
    public static int byteToInt16(byte[] b, DataConvertByteOrder byteOrder) {
        return byteToInt(b, 2, byteOrder);
    }

    /**
     * Convert byte type to 8bit int type.
     *
     * @param b byte to convert
     * @return int (8bit) value
     */
    public static int byteToInt8(byte b) {
        byte[] bData = new byte[1];
        bData[0] = b;
        return byteToInt(bData, 1, DataConvertByteOrder.LITTLE_ENDIAN);
    }

    /**
     * Convert byte type to 16bit SFloat type.
     *
     * @param b          byte to convert
     * @param byteOrder  Byte order
     * @return SFloat(16bit) value
     * @exception NullPointerException
     * @exception IllegalArgumentException
     */
    public static SFloat byteToSFloat16(byte[] b, DataConvertByteOrder byteOrder) {
        int dataValue = byteToInt16(b, byteOrder);

        // Low 12 bits are the mantissa and high 4 bits the exponent, each two's complement. For
        // example, 0xF072 gives mantissa 114 and exponent -1, that is 11.4.
        int mant = dataValue & 0xFFF;
        int exp = (dataValue >> 12) & 0xF;
        if ((exp & 0x8) != 0) {
            exp = -(0x10 - exp);
        }
        if ((mant & 0x800) != 0) {
            mant = -(0x1000 - mant);
        }

        return new SFloat(mant, exp);
    }

    /**
     * Convert byte type to hexadecimal string type.
     *
     * @param b        byte to convert
     * @return String value
     */
    public static String byteToString(byte[] b) {
        if (b == null) {
            return null;
        }
        StringBuilder ret = new StringBuilder();
        for (byte value : b) {
            String s = Integer.toHexString((int) value & 0xff);
            if (s.length() == 1) {
                ret.append("0");
            }
            ret.append(s);
        }
        return ret.toString();
    }

    /**
     * Convert byte type to 16bit unsigned int type.
     *
     * @param b          byte to convert
     * @param byteOrder  Byte order
     * @return int (unsigned 16bit) value
     * @exception NullPointerException
     * @exception IllegalArgumentException
     */
    public static int byteToUint16(byte[] b, DataConvertByteOrder byteOrder) {
        return byteToUint(b, 2, byteOrder);
    }

    /**
     * Convert byte type to 32bit unsigned long type.
     *
     * @param b          byte to convert
     * @param byteOrder  Byte order
     * @return long (unsigned 32bit) value
     * @exception NullPointerException
     * @exception IllegalArgumentException
     */
    public static long byteToUint32(byte[] b, DataConvertByteOrder byteOrder) {
        long ret = 0;
        // Reads exactly 4 bytes into a long, so values up to 0xFFFFFFFF stay positive. There is no
        // length check; a shorter array throws ArrayIndexOutOfBoundsException.
        if (byteOrder == DataConvertByteOrder.LITTLE_ENDIAN) {
            for (int i = 3; i >= 0; --i) {
                ret = (ret << 8) + ((int) b[i] & 0xff);
            }
        } else {
            for (int i = 0; i < 4; ++i) {
                ret = (ret << 8) + ((int) b[i] & 0xff);
            }
        }
        return ret;
    }

    /**
     * Convert byte type to 8 bit unsigned int type.
     *
     * @param b byte to convert
     * @return int (unsigned 8bit) value
     */
    public static int byteToUint8(byte b) {
        byte[] bData = new byte[1];
        bData[0] = b;
        return byteToUint(bData, 1, DataConvertByteOrder.LITTLE_ENDIAN);
    }

    /**
     * Convert Bundle to BQrecordList.
     *
     * @param bundle   bundle
     * @param valueKey Key of bundle.
     * @param keyTag   Key to store as a field of BQ records.
     * @return ArrayList of BQ records
     */
    public static ArrayList<BQRecord> convertBundleToBQRecordList(Bundle bundle, String valueKey, String keyTag) {

        ArrayList<BQRecord> records = new ArrayList<BQRecord>();
        if (bundle == null || valueKey == null || keyTag == null) {
            return records;
        }

        String keyName = null;
        String keyValue = null;
        Set<String> keySet = bundle.keySet();

        for (String key : keySet) {
            // Keys with null values are skipped. Each entry becomes one record with its value
            // under keyTag and its key name under valueKey.
            if (key != null && bundle.containsKey(key) && bundle.get(key) != null) {
                keyValue = bundle.get(key).toString();
                keyName = key;

                BQRecord record = new BQRecord();
                record.putField(keyValue, keyTag);
                record.putField(keyName, valueKey);
                records.add(record);
            }
        }

        return records;
    }

    /**
     * Convert byte array of UTF-8 encoded to String.
     *
     * Bytes from the first 0x00 on are ignored.
     *
     * @param bytes byte[]
     * @return String value
     */
    public static String convertByteToString(byte[] bytes) {
        String ret = "";

        if (bytes == null || bytes.length == 0) {
            return ret;
        }

        for (int i = 0; i < bytes.length; i++) {
            // Cuts at the first 0x00, so a zero-padded field decodes without trailing nulls. The
            // caller's array is not changed; a fresh copy replaces the local reference.
            if (bytes[i] == 0x00) {
                bytes = Arrays.copyOfRange(bytes, 0, i);
                break;
            }
        }

        try {
            ret = new String(bytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            UtilityDebugLog.e("DataConvert", DebugLog.eLogKind.M, e.getMessage());
            ret = new String(bytes, Charset.defaultCharset());
        }

        return ret;
    }

    /**
     * Convert long type to specified byte type.
     *
     * @param num        long to convert
     * @param byteOrder  Byte order
     * @param size       Specify the number of bytes want to get (1-8)
     * @return target byte[] (null if size is invalid)
     */
    public static byte[] convertNumToArray(long num, DataConvertByteOrder byteOrder, int size) {
        if (size < 1 || 8 < size) {
            // return null, because size is invalid
            return null;
        }
        byte[] bytes = new byte[size];

        // Fills big endian first: the last byte holds the low 8 bits. For example, 0x1234 with
        // size 2 gives 12 34; bytes above size are dropped.
        for (int i = size; i >  0; i--) {
            bytes[i-1] = (byte)((num >>> (size-i) * 8) & 0xFF);
        }

        if (byteOrder == DataConvertByteOrder.LITTLE_ENDIAN) {
            bytes = reverseByteArray(bytes);
        }

        return bytes;
    }

    /**
     * Convert hexadecimal string to byte array.
     *
     * @param str Input string containing hexadecimal number
     * @return Byte array
     */
    public static byte[] hexStringToByte(String str){
        byte[] data;

        if ( str == null ) {
            data = new byte[0];
            return data;
        }

        // Assumes an even-length string of hex digits; an odd last character is ignored, and a
        // non-hex pair throws NumberFormatException.
        data = new byte[str.length()/2];

        for (int i = 0; i < data.length; i++) {
            data[i] = (byte)Integer.parseInt(str.substring(i*2, i*2 + 2), 16);
        }

        return data;
    }

    /**
     * Returns a byte array with an inverted order.
     *
     * @param value byte[]
     * @return reversed byte array, or null if value is null
     */
    public static byte[] reverseByteArray(byte[] value){
        if (value == null) {
            UtilityDebugLog.w("DataConvert", DebugLog.eLogKind.M, "data is null");
            return null;
        }
        byte[] data = new byte[value.length];
        System.arraycopy(value, 0, data, 0, value.length);

        for (int i = 0; i < value.length; i++) {
            data[i] = value[value.length - 1 - i];
        }

        return data;
    }

    /**
     * Round the long integer to specify multiple
     *
     * @param value corresponding data
     * @param t multiple data
     * @return value changed data
     */
    public static long round(double value, long t)
    {
        // Adds half of t before truncating, so the value rounds to the nearest multiple. For
        // example, value 17 and t 5 gives 15. The cast truncates toward zero, so negative values
        // round differently. A t of 0 yields 0 because the division gives infinity or NaN.
        double half = t/(double)2;
        double t1 = value + half;
        return (long)(t1/(double)t) * t;
    }

    /**
     * Convert string to sfloat format.
     *
     * @param stringValue String of digits, optionally with one decimal point.
     *                    The digits after the decimal point determine the exponent.
     *
     * @return sfloat corresponding to value.
     * @exception NullPointerException
     * @exception FormatException
     */
    public static SFloat stringToSFloat16(String stringValue) throws FormatException, NullPointerException {

        SFloat sFloat;
        long ltmp;

        if ( stringValue == null ) {
            throw new NullPointerException("stringValue is null");
        }

        // Empty string or no value after the decimal point
        if(    stringValue.length() == 0 || (stringValue.charAt(stringValue.length() - 1 ) == '.') ) {
            throw new FormatException("String can not convert sfloat, because of format error.");
        }

        // Divide into integer and fractional parts.
        String[] sList = stringValue.split("\\.");
        if(    sList.length != 1 && sList.length != 2 ) {
            throw new FormatException("String can not convert sfloat, because of format error.");
        }

        // Does not include non-numeric characters.
        for(String s : sList){
            // Catches a leading dot such as ".5", where split gives an empty first part.
            if(    s.length() == 0 ) {
                throw new FormatException("String can not convert sfloat, because of format error.");
            }
            try {
                // Each part must parse as a long. A sign in the fraction, such as "1.-5", passes
                // here, and the mantissa then fails to parse with NumberFormatException instead of
                // FormatException.
                ltmp = Long.parseLong(s);
            }
            catch (NumberFormatException e) {
                throw new FormatException("String can not convert sfloat, because of format error.");
            }
        }

        String mantString = sList[0];
        int exponent = 0;
        if(    sList.length == 2 ) {
            mantString = mantString + sList[1];
            // The fraction digits are appended to the mantissa, and each digit lowers the exponent
            // by one. For example, "12.34" gives mantissa 1234 and exponent -2. The result is not
            // checked against the 12-bit and 4-bit SFloat limits.
            exponent = sList[1].length() *-1;
        }

        ltmp = Long.parseLong(mantString);

        sFloat = new SFloat(ltmp, exponent);

        return sFloat;
    }


    /**
     * Convert int type to byte type.
     *
     * @param src         int to convert
     * @param byteOrder   Byte order
     * @return array of {@code byte} containing the value of src.
     */
    public static byte[] uint16ToByte(int src, DataConvertByteOrder byteOrder) {
        byte[] buff = new byte[2];
        if(byteOrder == DataConvertByteOrder.LITTLE_ENDIAN) {
            // Only the low 16 bits of src are written; higher bits are dropped.
            buff[1] = (byte)((src & 0xff00) >> 8);
            buff[0] = (byte)(src & 0xff);
        } else {
            buff[0] = (byte)((src & 0xff00) >> 8);
            buff[1] = (byte)(src & 0xff);
        }

        return buff;
    }
}
