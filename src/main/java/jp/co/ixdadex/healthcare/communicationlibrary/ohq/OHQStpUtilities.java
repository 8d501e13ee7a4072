/*
 * Converts protocol data between byte arrays, hex text, strings, integers and a mantissa/exponent
 * number. The fixed-width integer readers delegate to bytesToUnsignedInt or bytesToSignedInt,
 * which accumulate bytes most significant first in the requested byte order; byteToUint32 does the
 * same into a long. byteToSFloat16 splits a signed 16-bit value into an OHQStpSFloat, and
 * stringToSFloat16 builds one from decimal text. uint16ToByte and convertNumToArray go the other
 * way, from numbers to bytes. Every method is static and keeps no state between calls.
 */
package jp.co.ixdadex.healthcare.communicationlibrary.ohq;

import android.nfc.FormatException;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.Arrays;

public class OHQStpUtilities {

    public enum OHQStpByteOrder {
        LITTLE_ENDIAN,
        BIG_ENDIAN
    }

    /**
     * Holds the value mantissa × 10^exponent, so text "12.34" from stringToSFloat16 becomes
     * mantissa 1234 with exponent -2.
     */
    public static class OHQStpSFloat {
        public int exponent;
        public long mantissa;

        public OHQStpSFloat(long mantissa, int exponent) {
            this.mantissa = mantissa;
            this.exponent = exponent;
        }
    }

    /**
     * Parses each character pair as base 16, so "0aFF" gives {0x0A, 0xFF}. An odd trailing
     * character is ignored, and null gives an empty array.
     */
    public static byte[] hexStringToByte(String hexString) {
        byte[] bytes;
        if (hexString == null) {
            bytes = new byte[0];
        } else {
            int length = hexString.length() / 2;
            bytes = new byte[length];
            for (int i = 0; i < length; i++) {
                bytes[i] = (byte) (Integer.parseInt(hexString.substring(i * 2, (i + 1) * 2), 16) & 255);
            }
        }
        return bytes;
    }

    public static String byteToHexString(byte value) {
        StringBuilder stringBuilder = new StringBuilder();
        // Masking with 255 turns byte -1 into "ff" instead of "ffffffff". A single digit is
        // padded, so 0x05 gives "05".
        String string = Integer.toHexString(value & 255);
        if (string.length() == 1) {
            stringBuilder.append("0");
        }
        return stringBuilder.append(string).toString();
    }

    public static String byteToHexString(byte[] byteArray) {
        if (byteArray == null) {
            return null;
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (byte b : byteArray) {
            stringBuilder.append(byteToHexString(b));
        }
        return stringBuilder.toString();
    }

    public static String byteToString(byte[] byteArray) {
        if (byteArray == null) {
            return null;
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (byte b : byteArray) {
            String string = Integer.toHexString(b & 255);
            if (string.length() == 1) {
                stringBuilder.append("0");
            }
            stringBuilder.append(string);
        }
        return stringBuilder.toString();
    }

    public static int byteToUint8(byte value) {
        return bytesToUnsignedInt(new byte[]{value}, 1, OHQStpByteOrder.LITTLE_ENDIAN);
    }

    public static int byteToUint16(byte[] byteArray, OHQStpByteOrder byteOrder) {
        return bytesToUnsignedInt(byteArray, 2, byteOrder);
    }

    /**
     * Reads exactly the first four bytes into a long, so values above Integer.MAX_VALUE stay
     * positive. For example, little-endian {0x01, 0x00, 0x00, 0x80} gives 2147483649.
     */
    public static long byteToUint32(byte[] byteArray, OHQStpByteOrder byteOrder) {
        long value = 0;
        int i;
        if (byteOrder == OHQStpByteOrder.LITTLE_ENDIAN) {
            i = 3;
            while (i >= 0) {
                value = (value << 8) + ((long) (byteArray[i] & 255));
                i--;
            }
        } else {
            for (int index = 0; index < 4; index++) {
                value = (value << 8) + ((long) (byteArray[index] & 255));
            }
        }
        return value;
    }

    public static int byteToInt8(byte value) {
        return bytesToSignedInt(new byte[]{value}, 1, OHQStpByteOrder.LITTLE_ENDIAN);
    }

    public static int byteToInt16(byte[] byteArray, OHQStpByteOrder byteOrder) {
        return bytesToSignedInt(byteArray, 2, byteOrder);
    }

    public static OHQStpSFloat byteToSFloat16(byte[] byteArray, OHQStpByteOrder byteOrder) {
        int byteToInt16 = byteToInt16(byteArray, byteOrder);
        // SFLOAT: 12-bit signed mantissa, 4-bit signed exponent
        int mantissa = byteToInt16 & 4095;
        // The exponent is the top 4 bits and the mantissa the low 12, each in two's complement.
        // For little-endian {0x72, 0xF0}, the exponent nibble 15 becomes -1 and the mantissa 0x072
        // is 114, giving 11.4.
        int exponent = (byteToInt16 >> 12) & 15;
        if ((exponent & 8) != 0) {
            exponent = -(16 - exponent);
        }
        if ((mantissa & 2048) != 0) {
            mantissa = -(4096 - mantissa);
        }
        return new OHQStpSFloat((long) mantissa, exponent);
    }

    public static String convertByteToString(byte[] byteArray) {
        String string = "";
        if (byteArray == null || byteArray.length == 0) {
            return string;
        }
        // Stops at the first zero byte, as with a C string terminator. copyOfRange makes a new
        // array, so the caller's array is left unchanged.
        int i = 0;
        while (i < byteArray.length) {
            if (byteArray[i] == (byte) 0) {
                byteArray = Arrays.copyOfRange(byteArray, 0, i);
                break;
            }
            i++;
        }
        try {
            return new String(byteArray, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return new String(byteArray, Charset.defaultCharset());
        }
    }

    /**
     * Only the first length bytes are read, and a shorter array throws. Starting from -1 when the
     * top byte is negative fills the upper bits with ones. For example, big-endian {0xFF, 0xFE}
     * goes -1 → -1 → -2.
     */
    public static int bytesToSignedInt(byte[] byteArray, int length, OHQStpByteOrder byteOrder) {
        if (byteArray.length < length) {
            throw new IllegalArgumentException("byte length is illegal");
        }
        // Start from all ones when the most significant byte is negative (sign extension)
        int result = -1;
        int index;
        if (byteOrder == OHQStpByteOrder.LITTLE_ENDIAN) {
            index = length - 1;
            // In little-endian order the most significant byte is the last one, at index length -
            // 1, so the sign is tested there.
            if (byteArray[index] >= 0) {
                result = 0;
            }
            while (index >= 0) {
                result = (result << 8) + (byteArray[index] & 255);
                index--;
            }
        } else {
            if (byteArray[0] >= 0) {
                result = 0;
            }
            for (index = 0; index < length; index++) {
                result = (result << 8) + (byteArray[index] & 255);
            }
        }
        return result;
    }

    /**
     * Combines bytes from most to least significant. For example, little-endian {0x34, 0x12} with
     * length 2 gives 0x1234, which is 4660.
     */
    public static int bytesToUnsignedInt(byte[] byteArray, int length, OHQStpByteOrder byteOrder) {
        if (byteArray.length < length) {
            throw new IllegalArgumentException("byte length is illegal");
        }
        int result = 0;
        int index;
        if (byteOrder == OHQStpByteOrder.LITTLE_ENDIAN) {
            for (index = length - 1; index >= 0; index--) {
                result = (result << 8) + (byteArray[index] & 255);
            }
        } else {
            for (index = 0; index < length; index++) {
                result = (result << 8) + (byteArray[index] & 255);
            }
        }
        return result;
    }

    /**
     * Only the low 16 bits of num are kept, so 0x1234 in little-endian order gives {0x34, 0x12}.
     */
    public static byte[] uint16ToByte(int num, OHQStpByteOrder byteOrder) {
        byte[] bytes = new byte[2];
        if (byteOrder == OHQStpByteOrder.LITTLE_ENDIAN) {
            bytes[1] = (byte) ((65280 & num) >> 8);
            bytes[0] = (byte) (num & 255);
        } else {
            bytes[0] = (byte) ((65280 & num) >> 8);
            bytes[1] = (byte) (num & 255);
        }
        return bytes;
    }

    /**
     * Returns null unless the width is 1 to 8. Bytes above that width are dropped.
     */
    public static byte[] convertNumToArray(long num, OHQStpByteOrder byteOrder, int numberOfByte) {
        if (numberOfByte < 1 || 8 < numberOfByte) {
            return null;
        }
        byte[] bytes = new byte[numberOfByte];
        // Fills from the last slot with the least significant byte, which gives big-endian order.
        // The unsigned shift avoids sign bits: 0x0102 in 3 bytes gives {0x00, 0x01, 0x02}, and
        // little-endian order reverses this to {0x02, 0x01, 0x00}.
        for (int i = numberOfByte; i > 0; i--) {
            bytes[i - 1] = (byte) ((num >>> ((numberOfByte - i) * 8)) & 255);
        }
        if (byteOrder == OHQStpByteOrder.LITTLE_ENDIAN) {
            return reverseByteArray(bytes);
        }
        return bytes;
    }

    /**
     * Returns a new array and leaves the input unchanged. Null input returns null.
     */
    public static byte[] reverseByteArray(byte[] byteSrcData) {
        if (byteSrcData == null) {
            return null;
        }
        byte[] reversed = new byte[byteSrcData.length];
        System.arraycopy(byteSrcData, 0, reversed, 0, byteSrcData.length);
        for (int i = 0; i < byteSrcData.length; i++) {
            reversed[i] = byteSrcData[(byteSrcData.length - 1) - i];
        }
        return reversed;
    }

    public static long round(double num, long roundUnit) {
        double d = (double) roundUnit;
        // Adds half a unit and then truncates toward zero. For example, 1234 with unit 100 gives
        // 12.84 → 12 → 1200, while -1234 gives -11.84 → -11 → -1100. A unit of 0 gives 0.
        return ((long) ((num + (d / 2.0d)) / d)) * roundUnit;
    }

    public static OHQStpSFloat stringToSFloat16(String str) throws FormatException, NullPointerException {
        if (str == null) {
            throw new NullPointerException("stringValue is null");
        } else if (str.length() == 0 || str.charAt(str.length() - 1) == '.') {
            throw new FormatException("String can not convert sfloat, because of format error.");
        } else {
            // The dot is escaped because split takes a regex. Text with more than one dot yields
            // more than two parts and is rejected at the final throw.
            String[] split = str.split("\\.");
            if (split.length == 1 || split.length == 2) {
                int length = split.length;
                for (int i = 0; i < length; i++) {
                    String part = split[i];
                    // This catches a leading dot, because ".5" splits into an empty first part.
                    if (part.length() == 0) {
                        throw new FormatException("String can not convert sfloat, because of format error.");
                    }
                    try {
                        // This parse only validates the part. A sign is accepted, so "-1.5" passes
                        // and later becomes "-15" with exponent -1.
                        Long.parseLong(part);
                    } catch (NumberFormatException e) {
                        throw new FormatException("String can not convert sfloat, because of format error.");
                    }
                }
                String numberString;
                int exponent;
                if (split.length == 2) {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(split[0]);
                    stringBuilder.append(split[1]);
                    numberString = stringBuilder.toString();
                    // The exponent is minus the number of fraction digits, and leading fraction
                    // zeros are kept. For example, "1.05" becomes mantissa 105 with exponent -2.
                    exponent = split[1].length() * -1;
                } else {
                    exponent = 0;
                    numberString = split[0];
                }
                return new OHQStpSFloat(Long.parseLong(numberString), exponent);
            }
            throw new FormatException("String can not convert sfloat, because of format error.");
        }
    }
}
