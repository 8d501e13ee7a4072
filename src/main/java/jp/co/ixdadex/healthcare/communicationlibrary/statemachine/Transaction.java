/*
 * Describes one transition and executes it. Region.handleEvent asks isEnabled with the dispatched
 * event and calls fire on the first match. fire finds the innermost region holding both ends from
 * Region.regionChain and exits it with exitCurrent. It then runs action and the addedActions, and
 * enters the target through enterPath. Guards and actions read the machine's currentEvent and
 * currentEventArgs, not the event passed to isEnabled.
 */
package jp.co.ixdadex.healthcare.communicationlibrary.statemachine;

import java.util.ArrayList;

import jp.co.ixdadex.healthcare.communicationlibrary.statemachine.Exception.IllegalStateMachineException;
import jp.co.ixdadex.healthcare.communicationlibrary.statemachine.Interface.IAction;
import jp.co.ixdadex.healthcare.communicationlibrary.statemachine.Interface.IGuard;
import jp.co.ixdadex.healthcare.communicationlibrary.statemachine.Interface.IIssueEventResult;
import jp.co.ixdadex.healthcare.communicationlibrary.statemachine.Interface.ITimeout;

/**
 * One transition of a state: triggered by an event (or, with a null event, on completion of its
 * source), taken when its guard holds, running its action between leaving the source and
 * entering the target. A null target makes it an internal transition (no exit, no entry).
 * Timeout transitions carry the ITimeout that arms their event when the source is entered.
 */
public class Transaction {
    public final BaseState source;
    public final Object event;
    public final IGuard guard;
    public final BaseState target;
    public final IAction action;
    /**
     * Non-null only for timeout transitions. State.onEnter arms those it finds through isTimeout.
     */
    public final ITimeout timeout;
    /**
     * Null means the timer fires once. Otherwise State.arm reads it again for each re-arm.
     */
    public final ITimeout interval;
    /**
     * Called by the timer runnable with the dispatch result.
     */
    public final IIssueEventResult timeoutResult;
    /** Actions run after action, in the order they were added. */
    public final ArrayList<IAction> addedActions = new ArrayList<>();

    public Transaction(BaseState source, Object event, IGuard guard, BaseState target, IAction action) {
        this(source, event, guard, target, action, null, null, null);
    }

    public Transaction(BaseState source, Object event, IGuard guard, BaseState target, IAction action,
                       ITimeout timeout, ITimeout interval, IIssueEventResult timeoutResult) {
        this.source = source;
        this.event = event;
        this.guard = guard;
        this.target = target;
        this.action = action;
        this.timeout = timeout;
        this.interval = interval;
        this.timeoutResult = timeoutResult;
    }

    /**
     * Ignores null and returns this, so calls can be chained onto the result of
     * State.setTransaction.
     */
    public Transaction addAction(IAction added) {
        if (added != null) {
            this.addedActions.add(added);
        }
        return this;
    }

    void runActions(StateMachine sm) {
        if (this.action != null) {
            // args is called for each action, so each gets a non-null array even when the event
            // had no arguments.
            this.action.callback(sm.currentEvent, args(sm));
        }
        for (IAction added : this.addedActions) {
            added.callback(sm.currentEvent, args(sm));
        }
    }

    public boolean isTimeout() {
        return this.timeout != null;
    }

    /**
     * A transition without an event answers only null events: with a guard as soon as the guard
     * holds, without one only once its source may complete. An event transition answers an equal
     * event. The guard sees the event being dispatched and its arguments.
     */
    public boolean isEnabled(Object event) {
        // An event-less transition answers only the null event. Without a guard it also needs
        // source.canTransit(), and with a guard canTransit is not consulted.
        if (this.event == null) {
            if (event != null || (this.guard == null && !this.source.canTransit())) {
                return false;
            }
        } else if (event == null || !this.event.equals(event)) {
            return false;
        }
        if (this.guard == null) {
            return true;
        }
        StateMachine sm = this.source.stateMachine;
        // The guard gets the machine's currentEvent and arguments, not the event parameter.
        return this.guard.callback(sm.currentEvent, args(sm));
    }

    static Object[] args(StateMachine sm) {
        // Missing arguments become a new empty array, so callbacks always get a non-null array.
        return sm.currentEventArgs == null ? new Object[0] : sm.currentEventArgs;
    }

    /**
     * Exits up to the innermost region holding both ends, runs the action, then enters the target
     * along its path (a self transition leaves and re-enters its state).
     */
    public void fire(ArrayList<ArrayList<Transaction>> activeTransactions) {
        StateMachine sm = this.source.stateMachine;
        // An internal transition has no exit or entry, only actions, so the source's timers and
        // do-activities keep running.
        if (this.target == null) {
            runActions(sm);
            return;
        }

        ArrayList<Region> targetRegions = Region.regionChain(this.target);
        Region common = null;
        // When the target lies strictly inside the source, the common region is the source's own
        // sub-region on the target's chain, so the source itself is not exited.
        if (this.target != this.source && Region.isDescendant(this.target, this.source)) {
            // local transition into the source's own sub-states
            for (Region r : targetRegions) {
                if (r.parentState == this.source) {
                    common = r;
                    break;
                }
            }
        } else {
            // Otherwise the innermost region of the source's chain that also encloses the target
            // is used, and a self transition gets its own region, so it exits and re-enters.
            // Example: A in R1 under P, P in R0, and target B in R0 give R0, which exits P.
            ArrayList<Region> sourceRegions = Region.regionChain(this.source);
            for (Region r : sourceRegions) {
                if (targetRegions.contains(r)) {
                    common = r;
                    break;
                }
            }
        }
        if (common == null) {
            // Nothing has been exited or run yet when this is thrown.
            throw new IllegalStateMachineException("No region holds " + this.source.getName() + " and " + this.target.getName());
        }

        // Order: exit everything under common, run the actions, then enter the target path, so the
        // actions run between the exit actions and the entry actions.
        common.exitCurrent();
        runActions(sm);
        common.enterPath(this.target, activeTransactions);
    }
}
