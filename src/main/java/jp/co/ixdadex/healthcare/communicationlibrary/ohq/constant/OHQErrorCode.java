/*
 * Turns OHQ error numbers into BLEErrorInfo values, setting the OHQ bit on every code except
 * success.
 */
package jp.co.ixdadex.healthcare.communicationlibrary.ohq.constant;

import jp.co.ixdadex.healthcare.communicationlibrary.ble.BLEErrorInfo;

/** The OHQ layer's error numbers as error infos: 0 is success, n the OHQ layer's code n. */
public class OHQErrorCode {
    /** The OHQ layer's bit over its error number. */
    public static final long OHQ_ERROR_BIT = 0x0200000000L;

    public static BLEErrorInfo makeError(int code) {
        // Code 0 stays 0, so success carries no OHQ bit. Code 5 becomes 0x0200000005.
        return new BLEErrorInfo(code == 0 ? 0L : OHQ_ERROR_BIT | code, 0);
    }
}
