/*
 * Wraps BLEErrorInfoConst.code in a BLEErrorInfo; makeError(6) carries BLELIB_ERROR_DISCONNECTED
 * and makeError(0) carries 0.
 */
package jp.co.ixdadex.healthcare.communicationlibrary.ble.constant;

import jp.co.ixdadex.healthcare.communicationlibrary.ble.BLEErrorInfo;

/** The BLE layer's error numbers as error infos: 0 is success, n the BLE layer's code n. */
public class BLEErrorCode {
    public static BLEErrorInfo makeError(int code) {
        return new BLEErrorInfo(BLEErrorInfoConst.code(code), 0);
    }
}
