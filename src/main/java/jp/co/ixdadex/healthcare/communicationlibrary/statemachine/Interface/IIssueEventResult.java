/*
 * State.arm calls it after dispatching a timeout event, passing that event and whatever
 * dispatchEvent returned.
 */
package jp.co.ixdadex.healthcare.communicationlibrary.statemachine.Interface;

import jp.co.ixdadex.healthcare.communicationlibrary.statemachine.Define.EIssueEventResult;

/**
 * Receives the result of an asynchronously issued event, on the machine thread.
 */
public interface IIssueEventResult {
    void callback(Object event, EIssueEventResult result);
}
