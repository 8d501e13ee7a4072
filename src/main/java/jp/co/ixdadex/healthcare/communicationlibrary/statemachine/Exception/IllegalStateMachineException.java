/*
 * Unchecked, so the machine's methods need not declare it. Transaction.fire throws it before
 * exiting anything when the source and target share no region.
 */
package jp.co.ixdadex.healthcare.communicationlibrary.statemachine.Exception;

/**
 * Thrown when the machine's structure does not allow a transition (e.g. a target in no reachable
 * region); StateMachine.dispatchEvent reports it as ABNORMAL_STATE.
 */
public class IllegalStateMachineException extends RuntimeException {
    public IllegalStateMachineException(String message) {
        super(message);
    }
}
