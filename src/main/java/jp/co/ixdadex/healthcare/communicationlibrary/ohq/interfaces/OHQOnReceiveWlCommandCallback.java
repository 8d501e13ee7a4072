/*
 * Receives the answer to one WL command as the command object, with error information describing
 * the outcome.
 */
package jp.co.ixdadex.healthcare.communicationlibrary.ohq.interfaces;

import jp.co.ixdadex.healthcare.communicationlibrary.ohq.OHQWlCommand;
import jp.co.ixdadex.healthcare.communicationlibrary.utility.ErrorInfo;

/** The response (or the failure) of a WL command sent with sendWlCommand. */
public interface OHQOnReceiveWlCommandCallback {
    void onReceiveResponseCommand(OHQWlCommand command, ErrorInfo info);
}
