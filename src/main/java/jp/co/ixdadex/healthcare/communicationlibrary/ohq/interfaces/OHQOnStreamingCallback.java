/*
 * Receives raw bytes from the streaming characteristic, or error information when receiving
 * failed.
 */
package jp.co.ixdadex.healthcare.communicationlibrary.ohq.interfaces;

import jp.co.ixdadex.healthcare.communicationlibrary.utility.ErrorInfo;

/**
 * Data received on the streaming characteristic.
 */
public interface OHQOnStreamingCallback {
    void onStreaming(byte[] data, ErrorInfo errorInfo);
}
