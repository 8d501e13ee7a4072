/*
 * A single callback that gives the monitor's raw response bytes to a task command, with an
 * ErrorInfo.
 */
package jp.co.ixdadex.healthcare.communicationlibrary.ogsc.interfaces;

import jp.co.ixdadex.healthcare.communicationlibrary.utility.ErrorInfo;

/**
 * The monitor's answer to a task command sent with sendTaskCommand.
 */
public interface OGSCOnTaskCommandCallback {
    void onTaskCommand(byte[] response, ErrorInfo errorInfo);
}
