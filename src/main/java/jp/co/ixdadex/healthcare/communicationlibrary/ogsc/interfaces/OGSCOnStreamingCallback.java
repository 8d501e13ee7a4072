/*
 * A single callback called for each piece of streamed data, as a Bundle with an ErrorInfo.
 */
package jp.co.ixdadex.healthcare.communicationlibrary.ogsc.interfaces;

import android.os.Bundle;

import jp.co.ixdadex.healthcare.communicationlibrary.utility.ErrorInfo;

/**
 * Data the monitor streams while connected.
 */
public interface OGSCOnStreamingCallback {
    void onStreaming(Bundle data, ErrorInfo errorInfo);
}
