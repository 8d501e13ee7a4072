/*
 * A state holding entry, do and exit action lists, sub-regions and outgoing transitions.
 * entryCount is a generation bumped on every entry. Timer runnables and the do-activity thread
 * capture it and drop their work once a newer entry or an exit has happened. Timers post through
 * the machine's Handler and dispatch their event back into the machine. The do thread records
 * doneCount and issues a null event, and canTransit then combines doneCount with each sub-region's
 * isCompleted.
 */
package jp.co.ixdadex.healthcare.communicationlibrary.statemachine;

import android.os.Handler;

import java.util.ArrayList;
import java.util.Collections;

import jp.co.ixdadex.healthcare.communicationlibrary.statemachine.Define.EIssueEventResult;
import jp.co.ixdadex.healthcare.communicationlibrary.statemachine.Interface.IAction;
import jp.co.ixdadex.healthcare.communicationlibrary.statemachine.Interface.IDoAction;
import jp.co.ixdadex.healthcare.communicationlibrary.statemachine.Interface.IGuard;
import jp.co.ixdadex.healthcare.communicationlibrary.statemachine.Interface.IIssueEventResult;
import jp.co.ixdadex.healthcare.communicationlibrary.statemachine.Interface.ITimeout;
import jp.co.ixdadex.healthcare.communicationlibrary.utility.DebugLog;
import jp.co.ixdadex.healthcare.communicationlibrary.utility.UtilityDebugLog;

/**
 * A simple or composite state. On entry it runs its entry actions, arms the timers of its
 * timeout transitions and starts its do-activities on a worker thread; on exit it cancels the
 * timers, stops the do-activities and runs its exit actions. It completes (its null-event
 * transitions may fire) once its do-activities have finished and each sub-region rests in a
 * SinkState.
 */
public class State extends BaseState {
    public final ArrayList<IAction> entryActions = new ArrayList<>();
    public final ArrayList<IDoAction> doActions = new ArrayList<>();
    public final ArrayList<IAction> exitActions = new ArrayList<>();
    public final ArrayList<Region> regions = new ArrayList<>();
    public final ArrayList<Transaction> transactions = new ArrayList<>();

    /**
     * These are the pending timer runnables. A runnable acts only if it can still remove itself
     * from this list, so onExit clearing the list disarms any that already left the Handler queue.
     */
    public final ArrayList<Runnable> timers = new ArrayList<>();
    /**
     * The entry generation, incremented under this state's lock on each onEnter. Timers and the do
     * thread compare against it.
     */
    public int entryCount = 0;
    /**
     * The generation whose do-activities ran to the end without being stopped. It equals
     * entryCount only once the latest entry's activities have finished.
     */
    public int doneCount = 0;
    /**
     * The stop flag of the running do-activities, or null when none run. onExit stops it and
     * clears it.
     */
    public IDoAction.Status doStatus = null;

    public State(Region parentRegion, IAction entry, IDoAction doAction, IAction exit, String name) {
        super(parentRegion, name);
        // The add methods skip nulls, so the short constructor gives empty action lists.
        addEntry(entry);
        addDo(doAction);
        addExit(exit);
    }

    public State(Region parentRegion, String name) {
        this(parentRegion, null, null, null, name);
    }

    /**
     * Regions keep insertion order, and exitCurrent, collectTransactions and debugString all
     * follow it.
     */
    public Region addRegion() {
        Region r = new Region(this);
        this.regions.add(r);
        return r;
    }

    public State addEntry(IAction action) {
        if (action != null) {
            this.entryActions.add(action);
        }
        return this;
    }

    public void addDo(IDoAction action) {
        if (action != null) {
            this.doActions.add(action);
        }
    }

    public State addExit(IAction action) {
        if (action != null) {
            this.exitActions.add(action);
        }
        return this;
    }

    /**
     * Event transition; a null event makes it a completion transition.
     *
     * @param option reserved (callers pass null)
     */
    public Transaction setTransaction(Object event, IGuard guard, BaseState target, IAction action, Object option) {
        // Transitions are kept in call order, which decides which of several enabled ones fires
        // first.
        Transaction t = new Transaction(this, event, guard, target, action);
        this.transactions.add(t);
        return t;
    }

    /**
     * Completion transition.
     *
     * @param option reserved (callers pass null)
     */
    public Transaction setTransaction(IGuard guard, BaseState target, IAction action, Object option) {
        Transaction t = new Transaction(this, null, guard, target, action);
        this.transactions.add(t);
        return t;
    }

    /** Timeout transition without a result callback. */
    public void setTransaction(IGuard guard, BaseState target, IAction action, ITimeout timeout,
                               ITimeout interval, Object timeoutEvent) {
        setTransaction(guard, target, action, timeout, interval, null, timeoutEvent);
    }

    /**
     * Timeout transition: on entry the timer is armed with timeout; when it fires, timeoutEvent is
     * dispatched and resultCallback gets the result. With an interval the timer is re-armed after
     * each firing for as long as the state stays current.
     */
    public void setTransaction(IGuard guard, BaseState target, IAction action, ITimeout timeout,
                               ITimeout interval, IIssueEventResult resultCallback, Object timeoutEvent) {
        // The timeout event is stored as the trigger, so the transition also fires when that same
        // event is dispatched by any other path.
        this.transactions.add(new Transaction(this, timeoutEvent, guard, target, action, timeout, interval,
                resultCallback));
    }

    @Override
    public ArrayList<Region> getRegions() {
        return this.regions;
    }

    @Override
    public ArrayList<Transaction> getTransactions() {
        return this.transactions;
    }

    @Override
    public ArrayList<Transaction> getTransactionsFor(Object eventId) {
        // Returns a new list, which is empty when nothing matches. A null id selects completion
        // transitions, and other ids match by equals.
        ArrayList<Transaction> list = new ArrayList<>();
        for (Transaction t : this.transactions) {
            if (eventId == null ? t.event == null : eventId.equals(t.event)) {
                list.add(t);
            }
        }
        return list;
    }

    @Override
    public void collectTransactions(ArrayList<ArrayList<Transaction>> activeTransactions) {
        // Sub-region lists go in before this state's own, so nested states get the first chance at
        // each event.
        for (Region r : this.regions) {
            r.collectTransactions(activeTransactions);
        }
        activeTransactions.add(this.transactions);
    }

    @Override
    public synchronized boolean canTransit() {
        // With do-activities, completion waits for the current generation. Example: entryCount 3
        // and doneCount 2 means the third entry's activities are still running or were stopped.
        if (!this.doActions.isEmpty() && this.doneCount != this.entryCount) {
            return false;
        }
        // Every sub-region must also rest in a SinkState. A state without do-activities or regions
        // may complete at once.
        for (Region r : this.regions) {
            if (!r.isCompleted()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onEnter() {
        super.onEnter();
        final int generation;
        // The generation is taken under the lock that timers and the do thread check against.
        // Example: the second entry gets generation 2.
        synchronized (this) {
            generation = ++this.entryCount;
        }
        // The arguments are read once and shared by the entry actions and the do thread.
        Object[] args = Transaction.args(this.stateMachine);
        for (IAction a : this.entryActions) {
            a.callback(this.stateMachine.currentEvent, args);
        }
        for (Transaction t : this.transactions) {
            if (t.isTimeout()) {
                // Each timeout is read again on every entry, and a negative value leaves that
                // transition unarmed for this entry.
                arm(t, t.timeout.get(), generation);
            }
        }
        // Do-activities start after the entry actions and timers, and get the event that caused
        // this entry.
        if (!this.doActions.isEmpty()) {
            startDo(generation, this.stateMachine.currentEvent, args);
        }
    }

    @Override
    public void onExit() {
        Handler handler = this.stateMachine.handler;
        // Timers are cancelled under the lock so that a firing runnable cannot claim itself
        // halfway through the clear. Without a Handler nothing was posted.
        synchronized (this) {
            if (handler != null) {
                for (Runnable r : this.timers) {
                    handler.removeCallbacks(r);
                }
            }
            this.timers.clear();
            // Stopping makes the worker skip the remaining activities and keeps it from recording
            // completion.
            if (this.doStatus != null) {
                this.doStatus.setStop();
                this.doStatus = null;
            }
        }
        // Exit actions run only after the timers and do-activities are stopped, and the base exit
        // runs last.
        Object[] args = Transaction.args(this.stateMachine);
        for (IAction a : this.exitActions) {
            a.callback(this.stateMachine.currentEvent, args);
        }
        super.onExit();
    }

    public void arm(final Transaction t, int delay, final int generation) {
        final StateMachine sm = this.stateMachine;
        // A negative delay or a missing Handler means no timer. Example: an ITimeout returning -1
        // disables it.
        if (delay < 0 || sm.handler == null) {
            return;
        }
        Runnable timer = new Runnable() {
            @Override
            public void run() {
                synchronized (State.this) {
                    // Removing the runnable claims it, so at most one path acts on it. If onExit
                    // already cleared the list, or a newer entry has begun, the firing is dropped.
                    if (!State.this.timers.remove(this) || State.this.entryCount != generation) {
                        return;
                    }
                }
                // Dispatch runs outside the lock. If the dispatch exits this state, onExit finds
                // this runnable already gone from timers.
                EIssueEventResult result = sm.dispatchEvent(t.event);
                // Re-arms only while the same entry is still current. A transition that exits and
                // re-enters bumps entryCount and ends the old chain.
                if (t.interval != null && State.this.entryCount == generation && State.this.isCurrentState()) {
                    arm(t, t.interval.get(), generation);
                }
                // The result callback runs after any re-arm, and gets the result even when no
                // transition fired.
                if (t.timeoutResult != null) {
                    t.timeoutResult.callback(t.event, result);
                }
            }
        };
        // Registered before posting, so that whatever the delay, the runnable can find itself in
        // timers when it runs.
        synchronized (this) {
            this.timers.add(timer);
        }
        sm.handler.postDelayed(timer, delay);
    }

    /**
     * Runs the do-activities in priority order (highest first) on a worker thread; when they are
     * done, a null event lets the completion transitions fire.
     */
    public void startDo(final int generation, final Object event, final Object[] args) {
        // A new Status is made for each start, so onExit stops only this run.
        final IDoAction.Status status = new IDoAction.Status();
        // The activities are copied and then sorted, so the stored order is untouched. Example:
        // priorities 1, 5 and 3 run as 5, 3, 1.
        final ArrayList<IDoAction> actions = new ArrayList<>(this.doActions);
        Collections.sort(actions, (a, b) -> Integer.compare(b.getPriority(), a.getPriority()));
        synchronized (this) {
            this.doStatus = status;
        }
        final StateMachine sm = this.stateMachine;
        Thread thread = new Thread(() -> {
            try {
                for (IDoAction action : actions) {
                    // Stop is checked only between activities. An activity that is running must
                    // check status itself to end early.
                    if (status.isStop()) {
                        break;
                    }
                    action.callback(status, event, args);
                }
            } catch (RuntimeException e) {
                UtilityDebugLog.e("State", DebugLog.eLogKind.M, e, State.this.name, e.getMessage());
            }
            synchronized (State.this) {
                // If the state was re-entered or stopped since the start, doneCount stays
                // unchanged and no completion is signalled.
                if (State.this.entryCount != generation || status.isStop()) {
                    return;
                }
                State.this.doneCount = generation;
            }
            // A null event issued asynchronously lets completion transitions be re-checked now
            // that canTransit can pass.
            sm.issueEventAsync(null, null);
        }, sm.callbackThreadName);
        thread.start();
    }
}
