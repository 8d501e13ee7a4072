/*
 * Callers pass Transaction.args, which gives an empty array rather than null when the event had no
 * arguments.
 */
package jp.co.ixdadex.healthcare.communicationlibrary.statemachine.Interface;

/**
 * Entry, exit and transition effect; runs on the machine thread with the current event and its
 * arguments.
 */
public interface IAction {
    void callback(Object event, Object... args);
}
