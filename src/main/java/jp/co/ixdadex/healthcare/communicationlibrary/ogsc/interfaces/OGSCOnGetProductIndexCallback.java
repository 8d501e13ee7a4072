/*
 * A single callback that delivers the monitor's product index as a string, with an ErrorInfo.
 */
package jp.co.ixdadex.healthcare.communicationlibrary.ogsc.interfaces;

import jp.co.ixdadex.healthcare.communicationlibrary.utility.ErrorInfo;

/**
 * Product index read from the monitor.
 */
public interface OGSCOnGetProductIndexCallback {
    void onGetProductIndex(String productIndex, ErrorInfo errorInfo);
}
