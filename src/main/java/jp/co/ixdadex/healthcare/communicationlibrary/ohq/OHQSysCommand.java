/*
 * Carries one system-channel exchange: the request packet, how long to wait for it, how many times
 * to retry it, and the response packet once it arrives.
 */
package jp.co.ixdadex.healthcare.communicationlibrary.ohq;

/** A system command: one request packet on the system channel and the response it got. */
public class OHQSysCommand {
    public final int sysCommandSendingTimeout;
    public final int sysCommandRetryNum;
    public byte[] reqCommandPacketData;
    /**
     * Stays null until setResCommandPacketData stores a response.
     */
    public byte[] resCommandPacketData;

    public OHQSysCommand(byte[] request, int timeout, int retryNum) {
        this.reqCommandPacketData = request;
        this.sysCommandSendingTimeout = timeout;
        this.sysCommandRetryNum = retryNum;
    }

    /**
     * These accessors lock on the instance, so a response stored on one thread is visible to a
     * thread that later calls getResCommandPacketData.
     */
    public synchronized byte[] getReqCommandPacketData() {
        return reqCommandPacketData;
    }

    public synchronized void setResCommandPacketData(byte[] response) {
        resCommandPacketData = response;
    }

    public synchronized byte[] getResCommandPacketData() {
        return resCommandPacketData;
    }

    /**
     * The timeout and retry count are final and fixed at construction, so they need no lock.
     */
    public int getSysCommandSendingTimeout() {
        return sysCommandSendingTimeout;
    }

    public int getSysCommandRetryNum() {
        return sysCommandRetryNum;
    }
}
