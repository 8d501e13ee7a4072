/*
 * A single callback called once for each data set read, each with its own ErrorInfo.
 */
package jp.co.ixdadex.healthcare.communicationlibrary.ogsc.interfaces;

import android.os.Bundle;
import jp.co.ixdadex.healthcare.communicationlibrary.utility.ErrorInfo;

/**
 * One set of vital data read from the monitor.
 */
public interface OGSCOnGetVitalDataCallback {
    void onGetVitalData(Bundle dataSet, ErrorInfo errorInfo);
}
