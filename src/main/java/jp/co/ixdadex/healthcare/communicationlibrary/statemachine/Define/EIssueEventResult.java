/*
 * Result codes that StateMachine.dispatchEvent returns and that State.arm passes on to an
 * IIssueEventResult callback.
 */
package jp.co.ixdadex.healthcare.communicationlibrary.statemachine.Define;

/**
 * Outcome of one dispatched event: a transition fired (SUCCESS), no transition took the event
 * (IGNORE), dispatch failed (ABNORMAL_STATE), or the event never ran (UNKNOWN).
 */
public enum EIssueEventResult {
    SUCCESS,
    IGNORE,
    ABNORMAL_STATE,
    UNKNOWN
}
