/*
 * State.onEnter reads the first delay from it, and State.arm reads the interval again before each
 * re-arm.
 */
package jp.co.ixdadex.healthcare.communicationlibrary.statemachine.Interface;

/**
 * Delay of a timeout transition in milliseconds, read each time the state is entered; a negative
 * value means no timer.
 */
public interface ITimeout {
    int get();
}
