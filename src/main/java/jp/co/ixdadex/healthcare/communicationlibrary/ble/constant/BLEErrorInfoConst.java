/*
 * Builds the BLE layer's long error codes from small numbers and names the two the layer uses for
 * dropped links.
 */
package jp.co.ixdadex.healthcare.communicationlibrary.ble.constant;

/** Error codes of the BLE layer: the layer's bit (0x01 << 32) over its error number. */
public class BLEErrorInfoConst {
    public static final long BLELIB_ERROR_BIT = 0x0100000000L;
    public static final long BLELIB_ERROR_SUCCESS = 0L;
    /** The link dropped (BLEErrorCode 6). */
    public static final long BLELIB_ERROR_DISCONNECTED = code(6);
    /** The link dropped 25 to 35 seconds after connectGatt (BLEErrorCode 37). */
    public static final long BLELIB_ERROR_DISCONNECTED_AROUND_30S = code(37);

    public static long code(int number) {
        // 0 stays 0, so success carries no layer bit; otherwise the number is ORed under the bit:
        // 6 gives 0x100000006, 37 gives 0x100000025.
        return number == 0 ? BLELIB_ERROR_SUCCESS : BLELIB_ERROR_BIT | number;
    }
}
