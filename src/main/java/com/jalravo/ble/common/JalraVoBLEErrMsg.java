/*
 * Fixed error catalogue of the BLE layer, running from missing LE support and Bluetooth being off,
 * through scan, connect, service and read failures, to a read that brought no records.
 */
package com.jalravo.ble.common;

/**
 * Errors the BLE layer reports to its callbacks, each with a code and a message.
 */
public enum JalraVoBLEErrMsg {
    JALRAVO_BLE_ERROR_NOT_SUPPORT_BLE(1001, "Bluetooth LE is not supported"),
    JALRAVO_BLE_ERROR_BT_IS_CLOSED(1002, "Bluetooth is off"),
    JALRAVO_BLE_ERROR_DEVICE_SCAN_TIME_OUT(1003, "No device found"),
    JALRAVO_BLE_ERROR_DEVICE_CAN_NOT_CONNECT(1004, "Cannot connect to the device"),
    JALRAVO_BLE_ERROR_DEVICE_DISCOVER_SERVICE(1005, "Device service not found"),
    JALRAVO_BLE_ERROR_DEVICE_READ_CHARACTERISTIC(1006, "Cannot read from the device"),
    JALRAVO_BLE_ERROR_RESPONSE_NO_BP_RECORDS_FOUND(1007, "No blood pressure records");

    /**
     * Codes run from 1001 to 1007 in declaration order, one per constant, so branching on the code
     * or on the constant gives the same result.
     */
    private final int errCode;
    /**
     * The text that travels with the error to the callback.
     */
    private final String errMsg;

    JalraVoBLEErrMsg(int errCode, String errMsg) {
        this.errCode = errCode;
        this.errMsg = errMsg;
    }

    public int getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }
}
