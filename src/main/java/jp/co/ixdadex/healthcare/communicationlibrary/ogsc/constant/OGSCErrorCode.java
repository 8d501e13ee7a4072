/*
 * Builds BLEErrorInfo values that carry the OGSC layer's code tagged with its layer bits, so
 * callers can tell OGSC errors from those of other layers.
 */
package jp.co.ixdadex.healthcare.communicationlibrary.ogsc.constant;

import jp.co.ixdadex.healthcare.communicationlibrary.ble.BLEErrorInfo;

/** The OGSC layer's error numbers as error infos: 0 is success, n the OGSC layer's code n. */
public class OGSCErrorCode {
    /** The OGSC layer's bit over its error number. */
    public static final long OGSC_ERROR_BIT = 0x0300000000L;

    public static final int SUCCESS = 0;
    /** No device, or the monitor did not answer as expected. */
    public static final int COMMUNICATION_FAILED = 1;
    /** An argument is null or out of range. */
    public static final int ILLEGAL_ARGUMENT = 2;
    /** The memory map's block layout does not fit the data. */
    public static final int BLOCK_SIZE_ERROR = 9;
    /** A setting may not be changed to the value asked for. */
    public static final int VALUE_NOT_CHANGEABLE = 11;
    /** A value does not fit its layout in the memory map. */
    public static final int VALUE_ERROR = 12;
    /** A value could not be converted. */
    public static final int CONVERT_ERROR = 13;
    /** The device definition (memory map, settings) is missing or broken. */
    public static final int DEFINITION_ERROR = 15;
    /** The device is not in a state that takes this request. */
    public static final int CAN_NOT_CALL = 16;

    public static BLEErrorInfo makeError(int code) {
        // Success stays 0 with no layer bits. Any other code is ORed into the low bits under bits
        // 32 and 33; for example 2 gives 0x0300000002 and 16 gives 0x0300000010. The second
        // constructor argument is always 0 here.
        return new BLEErrorInfo(code == 0 ? 0L : OGSC_ERROR_BIT | code, 0);
    }
}
