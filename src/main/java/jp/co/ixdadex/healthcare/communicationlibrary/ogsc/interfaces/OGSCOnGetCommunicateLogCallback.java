/*
 * A single callback that delivers a connection's communication log as a Bundle, together with an
 * ErrorInfo telling how the fetch went.
 */
package jp.co.ixdadex.healthcare.communicationlibrary.ogsc.interfaces;

import android.os.Bundle;

import jp.co.ixdadex.healthcare.communicationlibrary.utility.ErrorInfo;

/**
 * The communication log of a connection, for a client that asked for it at connect time.
 */
public interface OGSCOnGetCommunicateLogCallback {
    void onGetCommunicateLog(Bundle communicateLog, ErrorInfo errorInfo);
}
