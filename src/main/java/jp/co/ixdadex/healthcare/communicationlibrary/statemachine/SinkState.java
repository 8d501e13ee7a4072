/*
 * Adds no behaviour to BaseState. Region.isCompleted recognises it by type with instanceof, and
 * State.canTransit waits on that.
 */
package jp.co.ixdadex.healthcare.communicationlibrary.statemachine;

/**
 * Final state of a region: it has no transitions, and reaching it completes the region so the
 * owner's completion transitions may fire.
 */
public class SinkState extends BaseState {
    public SinkState(Region parentRegion, String name) {
        super(parentRegion, name);
    }
}
