/*
 * A single callback that closes a vital-data read. Unlike the other callbacks it returns an int,
 * so the client answers the library rather than only being told.
 */
package jp.co.ixdadex.healthcare.communicationlibrary.ogsc.interfaces;

import android.os.Bundle;
import jp.co.ixdadex.healthcare.communicationlibrary.ogsc.OCLTimeSetting;
import jp.co.ixdadex.healthcare.communicationlibrary.utility.ErrorInfo;

/**
 * End of a vital-data read: the result, the time setting to apply (may be null), whether all data was read. The returned value is the app's answer code.
 */
public interface OGSCOnGetVitalDataCompletedCallback {
    int onGetVitalDataCompleted(Bundle result, OCLTimeSetting newTimeSetting, boolean completed, ErrorInfo errorInfo);
}
