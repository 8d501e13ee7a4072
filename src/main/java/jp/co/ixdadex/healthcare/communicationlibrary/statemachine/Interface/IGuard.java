/*
 * Transaction.isEnabled calls it with the machine's current event and arguments, or an empty array
 * when there are none.
 */
package jp.co.ixdadex.healthcare.communicationlibrary.statemachine.Interface;

/**
 * Transition guard; the transition is taken only when this returns true for the current event.
 */
public interface IGuard {
    boolean callback(Object event, Object... args);
}
