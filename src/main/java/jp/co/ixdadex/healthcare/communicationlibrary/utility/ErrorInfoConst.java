/*
 * Each constant is COMMUNICATION_ERROR_BIT ORed with a status in the low 16 bits. That is the same
 * form ErrorInfo.getErrorCode builds from an error source, so the two compare directly.
 */
package jp.co.ixdadex.healthcare.communicationlibrary.utility;

/**
 * Platform GATT status codes as library error codes: the communication bit (0x10 << 32) over the
 * BluetoothGatt status value.
 */
public class ErrorInfoConst {
    /**
     * This is bit 36, which is 0x10 shifted left by 32. ErrorInfo tests codes for it with a mask.
     */
    public static final long COMMUNICATION_ERROR_BIT = 0x1000000000L;

    /**
     * Status 0 under the communication bit, which ErrorInfo.isSuccess accepts alongside plain 0.
     */
    public static final long GATT_SUCCESS = COMMUNICATION_ERROR_BIT | 0x0000;
    public static final long GATT_READ_NOT_PERMITTED = COMMUNICATION_ERROR_BIT | 0x0002;
    public static final long GATT_WRITE_NOT_PERMITTED = COMMUNICATION_ERROR_BIT | 0x0003;
    public static final long GATT_INSUFFICIENT_AUTHENTICAION = COMMUNICATION_ERROR_BIT | 0x0005;
    public static final long GATT_REQUEST_NOT_SUPPORTED = COMMUNICATION_ERROR_BIT | 0x0006;
    public static final long GATT_INVALID_OFFSET = COMMUNICATION_ERROR_BIT | 0x0007;
    public static final long GATT_INVALID_ATTRIBUTE_LENGTH = COMMUNICATION_ERROR_BIT | 0x000D;
    public static final long GATT_INSUFFICIENT_ENCRYPTION = COMMUNICATION_ERROR_BIT | 0x000F;
    public static final long GATT_CONNECTION_CONGESTED = COMMUNICATION_ERROR_BIT | 0x008F;
    public static final long GATT_FAILURE = COMMUNICATION_ERROR_BIT | 0x0101;
}
