package jp.co.ixdadex.healthcare.communicationlibrary.ohq;

import java.util.Arrays;

import jp.co.ixdadex.healthcare.communicationlibrary.utility.DebugLog;
import jp.co.ixdadex.healthcare.communicationlibrary.utility.ErrorInfo;

public class OHQWlCommand implements Cloneable {
    public static final char ACCESS_END_COMMAND_CODE = '\u000f';
    public static final int ACCESS_END_NG_TIMEOUT_DEFAULT = 10;
    public static final int ACCESS_END_OK_TIMEOUT_DEFAULT = 10;
    public static final char ACCESS_END_RES_COMMAND_CODE = '\u008f';
    public static final char ACCESS_START_COMMAND_CODE = '\u0000';
    public static final char ACCESS_START_RES_COMMAND_CODE = '\u0080';
    public static final int ACCESS_START_TIMEOUT_DEFAULT = 5;
    public static final String LOG_TAG = "OHQWlCommand";
    public static final char RUN_SINGLE_TASK_COMMAND_CODE = '0';
    public static final char RUN_SINGLE_TASK_RES_COMMAND_CODE = '\u00b0';
    public static final char SINGLE_ACCESS_COMMAND_CODE = '\u0001';
    public static final char SINGLE_ACCESS_EX_COMMAND_CODE = '\u0003';
    public static final char SINGLE_ACCESS_EX_RES_COMMAND_CODE = '\u0083';
    public static final char SINGLE_ACCESS_RES_COMMAND_CODE = '\u0081';
    public static final byte[] SINGLE_ACCESS_REQ_HEADER = new byte[]{(byte) 8, (byte) 1, (byte) 0, (byte) 0, (byte) 0, (byte) 0};
    public static final byte[] SINGLE_ACCESS_RES_HEADER = new byte[]{(byte) 8, (byte) -127, (byte) 0, (byte) 0, (byte) 0, (byte) 0};
    public static final int SINGLE_READ_TIMEOUT_DEFAULT = 5;
    public static final int SINGLE_WRITE_TIMEOUT_DEFAULT = 5;
    public static final int TASK_COMMAND_TIMEOUT_DEFAULT = 5;
    public static final int WL_COMMAND_RETRY_NUM_DEFAULT = 3;
    public static final int WL_COMMAND_SEND_TIMEOUT_DEFAULT = 10;
    public ErrorInfo errorInfo;
    public final int mWlCommandRetryNum;
    public final int mWlCommandSendingTimeout;
    public byte[] reqCommandPacketData = null;
    public byte[] resCommandPacketData = null;
    public int sendingState = 0;

    public OHQWlCommand(int timeout, int maxResendAttempts) {
        this.mWlCommandSendingTimeout = timeout;
        this.mWlCommandRetryNum = maxResendAttempts;
    }

    public synchronized byte[] getReqCommandPacketData() {
        return this.reqCommandPacketData;
    }

    public synchronized boolean setResCommandPacketData(byte[] response) {
        boolean ret;
        ret = false;
        if (response == null) {
            this.resCommandPacketData = null;
            return false;
        } else if (this.reqCommandPacketData == null) {
            this.resCommandPacketData = null;
            return false;
        } else {
            if (this.reqCommandPacketData.length >= 6 && response.length >= 6 && OHQWlCommand.isResponseMatch(this.reqCommandPacketData, response)) {
                ret = true;
            }
            if (ret) {
                this.resCommandPacketData = response;
            } else {
                this.resCommandPacketData = null;
            }
            return ret;
        }
    }

    public synchronized int getCommandCode() {
        return OHQWlCommand.toUnsignedInt(this.reqCommandPacketData[1]);
    }

    public synchronized void setReqCommandPacketData(byte[] reqCommandPacketData) {
        this.reqCommandPacketData = reqCommandPacketData;
    }

    public static synchronized boolean isChecksumValid(byte[] packetData) {
        boolean ret;
        if (packetData != null && packetData.length >= 2) {
            // The last byte holds the XOR of all preceding bytes
            byte checksum = (byte) 0;
            for (int i = 0; i < packetData.length - 1; i++) {
                checksum = (byte) (packetData[i] ^ checksum);
            }
            Integer.toHexString(checksum);
            Integer.toHexString(packetData[packetData.length - 1]);
            ret = checksum == packetData[packetData.length - 1];
        } else {
            DebugLog.e("[OHQ]", LOG_TAG, DebugLog.eLogKind.M, "data size error");
            ret = false;
        }
        return ret;
    }

    public synchronized byte[] getDataFromResCommandPacketData() {
        byte[] data;
        data = null;
        if (!(this.reqCommandPacketData == null || this.resCommandPacketData == null)) {
            int len;
            if (3 == OHQWlCommand.toUnsignedInt(this.reqCommandPacketData[1])) {
                // Extended responses start with a 4-byte packet length, the command code follows
                int sendCmd = OHQWlCommand.toUnsignedInt(this.resCommandPacketData[4]);
                int packetLen =
                    (((((this.resCommandPacketData[0] << 24) & 0x7f000000) + ((this.resCommandPacketData[1] << 16) & 16711680)) + ((this.resCommandPacketData[2] << 8) & 65280)) + (this.resCommandPacketData[3] & 255));
                if (131 == sendCmd) {
                    len = (packetLen - 2) - 13;
                    data = OHQWlCommand.copyPacketPayload(this.resCommandPacketData, 13, len);
                }
            } else {
                int checkSendCmd = OHQWlCommand.toUnsignedInt(this.resCommandPacketData[1]);
                len = OHQWlCommand.toUnsignedInt(this.resCommandPacketData[0]);
                if (128 == checkSendCmd) {
                    len = (len - 2) - 6;
                    data = OHQWlCommand.copyPacketPayload(this.resCommandPacketData, 6, len);
                } else if (129 == checkSendCmd) {
                    len = (len - 2) - 6;
                    data = OHQWlCommand.copyPacketPayload(this.resCommandPacketData, 6, len);
                } else if (176 == checkSendCmd) {
                    len = (len - 2) - 6;
                    data = OHQWlCommand.copyPacketPayload(this.resCommandPacketData, 6, len);
                }
            }
        }
        return data;
    }

    private static byte[] copyPacketPayload(byte[] packet, int offset, int len) {
        if (len < 0 || offset > packet.length || len > packet.length - offset) {
            DebugLog.e("[OHQ]", LOG_TAG, DebugLog.eLogKind.M, "data size error");
            return null;
        }
        byte[] data = new byte[len];
        System.arraycopy(packet, offset, data, 0, len);
        return data;
    }

    public static synchronized byte[] createAccessStart(boolean isReq) {
        byte[] sendData;
        sendData = new byte[8];
        sendData[0] = (byte) 8;
        sendData[1] = (byte) 0;
        char accessFlag = '\u0010';
        if (isReq) {
            Integer.toHexString(16);
        } else {
            Integer.toHexString(17);
            accessFlag = '\u0011';
        }
        sendData[5] = (byte) accessFlag;
        sendData[6] = (byte) 0;
        sendData[7] = OHQWlCommand.calculateChecksum(sendData, sendData.length - 1);
        return sendData;
    }

    public static synchronized byte[] createAccessEnd(boolean isReq) {
        byte[] sendData;
        sendData = new byte[8];
        sendData[0] = (byte) 8;
        sendData[1] = (byte) 15;
        char accessFlag = '\u0001';
        if (isReq) {
            Integer.toHexString(0);
            accessFlag = '\u0000';
        } else {
            Integer.toHexString(1);
        }
        sendData[5] = (byte) accessFlag;
        sendData[6] = (byte) 0;
        sendData[7] = OHQWlCommand.calculateChecksum(sendData, sendData.length - 1);
        return sendData;
    }

    public static synchronized byte[] createAccessEndError(boolean isReq) {
        byte[] sendData;
        sendData = new byte[8];
        sendData[0] = (byte) 8;
        sendData[1] = (byte) 15;
        sendData[2] = (byte) -1;
        sendData[3] = (byte) -1;
        sendData[4] = (byte) -1;
        char errorFlag = '\u0001';
        if (isReq) {
            Integer.toHexString(0);
            errorFlag = '\u0000';
        } else {
            Integer.toHexString(1);
        }
        sendData[5] = (byte) errorFlag;
        sendData[6] = (byte) 0;
        sendData[7] = OHQWlCommand.calculateChecksum(sendData, sendData.length - 1);
        return sendData;
    }

    public static synchronized byte[] createSingleAccess(byte[] address, byte[] data, byte sizeByte, boolean isRead) {
        byte[] sendData;
        byte[] headAddr;
        String mes;
        if (address == null || address.length != 3) {
            mes = "bad address size";
            DebugLog.e("[OHQ]", LOG_TAG, DebugLog.eLogKind.M, mes);
            sendData = null;
        } else if ((address[0] & 192) != 0) {
            DebugLog.e("[OHQ]", LOG_TAG, DebugLog.eLogKind.M, "illegal address");
            sendData = null;
        } else if (isRead || (data != null && data.length == (sizeByte & 255))) {
            int sendSize;
            if (isRead) {
                sendSize = 8;
            } else {
                sendSize = 8 + data.length;
            }
            sendData = new byte[sendSize];
            sendData[0] = (byte) sendSize;
            sendData[1] = (byte) 1;
            headAddr = new byte[]{(byte) 0, (byte) 0, (byte) 0};
            // The upper two address bits mark a write access
            if (!isRead) {
                headAddr[0] = (byte) -64;
            }
            byte[] sendAddr = new byte[]{(byte) (address[0] | headAddr[0]), (byte) (address[1] | headAddr[1]), (byte) (address[2] | headAddr[2])};
            sendData[2] = sendAddr[0];
            sendData[3] = sendAddr[1];
            sendData[4] = sendAddr[2];
            sendData[5] = sizeByte;
            if (!isRead) {
                int i = 6;
                for (byte value : data) {
                    sendData[i] = value;
                    i++;
                }
            }
            sendData[sendSize - 2] = (byte) 0;
            sendData[sendSize - 1] = OHQWlCommand.calculateChecksum(sendData, sendSize - 1);
        } else {
            DebugLog.e("[OHQ]", LOG_TAG, DebugLog.eLogKind.M, "illegal argument");
            sendData = null;
        }
        return sendData;
    }

    public static synchronized byte[] createSingleAccessEx(byte[] address, byte[] size) {
        if (address == null || address.length != 4) {
            DebugLog.e("[OHQ]", LOG_TAG, DebugLog.eLogKind.M, "bad address length");
            return null;
        }
        if (size == null || size.length != 4) {
            DebugLog.e("[OHQ]", LOG_TAG, DebugLog.eLogKind.M, "bad size length");
            return null;
        }
        byte[] sendData = new byte[12];
        sendData[0] = (byte) 12;
        sendData[1] = (byte) 3;
        sendData[2] = address[0];
        sendData[3] = address[1];
        sendData[4] = address[2];
        sendData[5] = address[3];
        sendData[6] = size[0];
        sendData[7] = size[1];
        sendData[8] = size[2];
        sendData[9] = size[3];
        sendData[10] = (byte) 0;
        sendData[11] = OHQWlCommand.calculateChecksum(sendData, 11);
        return sendData;
    }

    public static synchronized byte[] getAddressFromCommand(byte[] request) {
        int reqSize = request.length;
        int command = OHQWlCommand.toUnsignedInt(request[1]);
        byte[] address = null;
        byte[] headAddress;
        if (1 == command || 129 == command) {
            if (request[0] != reqSize || reqSize < 5) {
                headAddress = null;
            } else {
                headAddress = new byte[3];
                headAddress[0] = (byte) (request[2] & 15);
                headAddress[1] = request[3];
                headAddress[2] = request[4];
            }
            address = headAddress;
        }
        return address;
    }

    public static synchronized int getDataSizeFromCommand(byte[] request) {
        int reqSize = request.length;
        int command = OHQWlCommand.toUnsignedInt(request[1]);
        int dataSize = 0;
        if (1 == command || 129 == command) {
            if (request[0] == reqSize && reqSize >= 6) {
                dataSize = OHQWlCommand.toUnsignedInt(request[5]);
            }
        }
        return dataSize;
    }

    public static int toUnsignedInt(byte signedByte) {
        int signedInt;
        signedInt = signedByte;
        if (signedInt < 0) {
            signedInt += 256;
        }
        return signedInt;
    }

    public static byte calculateChecksum(byte[] data, int len) {
        byte ret;
        ret = (byte) 0;
        for (int i = 0; i < len; i++) {
            ret = (byte) (ret ^ data[i]);
        }
        Integer.toHexString(ret);
        return ret;
    }

    public static synchronized boolean isResponseMatch(byte[] requestData, byte[] responseData) {
        if (requestData == null || responseData == null) {
            DebugLog.e("[OHQ]", LOG_TAG, DebugLog.eLogKind.E, "Invalid argument");
            return false;
        } else if (requestData.length < 6 || responseData.length < 6) {
            DebugLog.e("[OHQ]", LOG_TAG, DebugLog.eLogKind.E, "Invalid argument");
            return false;
        } else {
            boolean ret = false;
            if (((byte) (requestData[1] & 255)) == (byte) 1) {
                ret = Arrays.equals(new byte[]{(byte) ((requestData[1] | 128) & 255), requestData[2], requestData[3], requestData[4], requestData[5]}, new byte[]{responseData[1], responseData[2], responseData[3], responseData[4], responseData[5]});
            } else if (((byte) (requestData[1] & 255)) == (byte) 3) {
                if (requestData.length >= 10) {
                    if (responseData.length >= 13) {
                        ret = Arrays.equals(new byte[]{(byte) ((requestData[1] | 128) & 255), requestData[2], requestData[3], requestData[4], requestData[5], requestData[6], requestData[7], requestData[8], requestData[9]}, new byte[]{responseData[4], responseData[5], responseData[6], responseData[7], responseData[8], responseData[9], responseData[10], responseData[11], responseData[12]});
                    }
                }
            } else {
                // Response command code is the request code with the top bit set
                ret = (byte) ((requestData[1] | 128) & 255) == responseData[1];
            }
            return ret;
        }
    }

    public synchronized byte[] getResCommandPacketData() {
        return this.resCommandPacketData;
    }

    public synchronized byte getResultCodeFromResCommandPacketData() {
        byte result;
        result = (byte) -1;
        if (this.resCommandPacketData != null) {
            result = this.resCommandPacketData[this.resCommandPacketData.length - 2];
        }
        return result;
    }

    @Override
    public synchronized OHQWlCommand clone() {
        OHQWlCommand instance;
        instance = new OHQWlCommand(this.mWlCommandSendingTimeout, this.mWlCommandRetryNum);
        instance.setReqCommandPacketData(this.reqCommandPacketData);
        instance.setResCommandPacketData(this.resCommandPacketData);
        return instance;
    }

    public static synchronized boolean isSingleAccessResponseHeader(byte[] resPacketData) {
        boolean matched = false;
        if (resPacketData != null) {
            int len = resPacketData.length;
            byte[] header = SINGLE_ACCESS_RES_HEADER;
            if (len >= header.length) {
                boolean ret = Arrays.equals(new byte[]{resPacketData[0], resPacketData[1], (byte) (resPacketData[2] & 240), (byte) 0, (byte) 0, resPacketData[5]}, header);
                if (ret) {
                    matched = true;
                }
                return matched;
            }
        }
        return false;
    }

    public synchronized int getAccessEndDataFormatType() {
        int ret;
        ret = 0;
        if (this.resCommandPacketData != null) {
            ret = OHQWlCommand.toUnsignedInt(this.resCommandPacketData[2]);
        }
        return ret;
    }

    public int getWlCommandSendingTimeout() {
        return this.mWlCommandSendingTimeout;
    }

    public int getWlCommandRetryNum() {
        return this.mWlCommandRetryNum;
    }

    public int getSendingState() {
        return this.sendingState;
    }

    public synchronized byte[] getSettingReflectResult() {
        byte[] result;
        result = new byte[]{(byte) 0, (byte) 0};
        if (this.resCommandPacketData != null) {
            result = new byte[2];
            System.arraycopy(this.resCommandPacketData, 3, result, 0, 2);
        }
        return result;
    }
}
