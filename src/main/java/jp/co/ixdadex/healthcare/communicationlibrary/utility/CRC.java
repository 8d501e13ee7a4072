/*
 * Two bitwise CRC-16 loops, one per bit order. Null or empty input returns the initial 0xFFFF, and
 * neither loop applies a final XOR.
 */
package jp.co.ixdadex.healthcare.communicationlibrary.utility;

/**
 * CRC-16/CCITT (polynomial 0x1021, initial value 0xFFFF) over a byte array: MSB-first
 * (calcCRC16_CITT) and reflected, LSB-first (calcCRC16_CITT_Left, polynomial 0x8408).
 */
public class CRC {

    public static int calcCRC16_CITT(byte[] data) {
        int crc = 0xFFFF;
        if (data == null) {
            return crc;
        }
        for (byte b : data) {
            // Each byte is folded into the high byte and shifted out MSB first, and the mask keeps
            // crc within 16 bits.
            crc ^= (b & 0xFF) << 8;
            for (int i = 0; i < 8; i++) {
                crc = (crc & 0x8000) != 0 ? ((crc << 1) ^ 0x1021) : (crc << 1);
                crc &= 0xFFFF;
            }
        }
        return crc;
    }

    public static int calcCRC16_CITT_Left(byte[] data) {
        int crc = 0xFFFF;
        if (data == null) {
            return crc;
        }
        for (byte b : data) {
            // The reflected form folds into the low byte and shifts right without sign. crc never
            // grows past 16 bits, so the final mask changes nothing.
            crc ^= (b & 0xFF);
            for (int i = 0; i < 8; i++) {
                crc = (crc & 0x0001) != 0 ? ((crc >>> 1) ^ 0x8408) : (crc >>> 1);
            }
        }
        return crc & 0xFFFF;
    }
}
