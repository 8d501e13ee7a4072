/*
 * Keeps the 8-byte System ID exactly as read. Any other length gives null.
 */
package jp.co.ixdadex.healthcare.communicationlibrary.ohq.characteristicAnalyzer;

/**
 * Holds the 8-byte System ID of Device Information as read; other lengths give null.
 */
public class SystemIdAnalyzer {
    public byte[] mSystemId = null;

    public static SystemIdAnalyzer analyze(byte[] datas) {
        if (datas == null || datas.length != 8) {
            return null;
        }
        SystemIdAnalyzer a = new SystemIdAnalyzer();
        // The copy keeps later writes to the caller's array out of mSystemId.
        a.mSystemId = datas.clone();
        return a;
    }
}
