/*
 * Receives the answer to one system command as the command object, with error information
 * describing the outcome.
 */
package jp.co.ixdadex.healthcare.communicationlibrary.ohq.interfaces;

import jp.co.ixdadex.healthcare.communicationlibrary.ohq.OHQSysCommand;
import jp.co.ixdadex.healthcare.communicationlibrary.utility.ErrorInfo;

/** The response (or the failure) of a system command sent with sendSysCommand. */
public interface OHQOnReceiveSysCommandCallback {
    void onReceiveResponseSysCommand(OHQSysCommand command, ErrorInfo info);
}
