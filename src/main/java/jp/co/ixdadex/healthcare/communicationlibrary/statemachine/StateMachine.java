/*
 * A StateMachine is the root Region and owns a HandlerThread on which every event is dispatched,
 * one at a time. active() creates that thread, enters the begin state if nothing is current, marks
 * the machine active and sends a null event synchronously. issueEventSync posts a dispatch and
 * blocks until it ends, while issueEventAsync posts it and reports through an optional delegate.
 * dispatchEvent handles the given event and then repeats null events while they are handled, so
 * completion transitions finish before the next event. The event and its args sit in fields only
 * during a dispatch.
 */
package jp.co.ixdadex.healthcare.communicationlibrary.statemachine;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

import java.util.ArrayList;

import jp.co.ixdadex.healthcare.communicationlibrary.statemachine.Define.EIssueEventResult;
import jp.co.ixdadex.healthcare.communicationlibrary.statemachine.Exception.IllegalStateMachineException;
import jp.co.ixdadex.healthcare.communicationlibrary.statemachine.Interface.IIssueEventResult;
import jp.co.ixdadex.healthcare.communicationlibrary.utility.DebugLog;
import jp.co.ixdadex.healthcare.communicationlibrary.utility.UtilityDebugLog;

public class StateMachine extends Region {

    /**
     * Shared by all machines and used only to number thread names, so the first machine gets (0),
     * the next (1).
     */
    public static int instanceCount = 0;
    public final String threadName;
    public final String callbackThreadName;
    public HandlerThread handlerThread = null;
    public Handler handler = null;
    public boolean active = false;
    public Object currentEvent = null;
    public Object[] currentEventArgs = null;
    public String mBeforeState = null;
    /**
     * Passed to the HandlerThread in active(); it is changed only by the two-argument constructor.
     */
    public int priority = Process.THREAD_PRIORITY_DEFAULT;
    public boolean pending = false;

    public StateMachine() {
        this("StateMachine" + "(STATE))");
    }

    public StateMachine(String idName) {
        super(null);

        // For idName "X" on instance 0 this gives "StateMachine:X(0)" and "StateMachine(DO):X(0)",
        // names that issueEventSync compares against the calling thread.
        this.threadName = "StateMachine" + ":" + idName + "(" + instanceCount + ")";
        callbackThreadName = "StateMachine" + "(DO)" + ":" + idName + "(" + instanceCount + ")";
        instanceCount++;

    }

    public StateMachine(String idName, int threadPriority) {
        super(null);

        this.threadName = "StateMachine" + ":" + idName + "(" + instanceCount + ")";
        callbackThreadName = "StateMachine" + "(DO)" + ":" + idName + "(" + instanceCount + ")";
        priority = threadPriority;
        instanceCount++;

    }

    /**
     * TRUE only when both arrays are non-null, the lengths match, every class is non-null and each
     * non-null arg is an instance of its class; {String, Integer} with {"a", null} passes, but
     * {"a"} alone fails on length.
     */
    public static Boolean checkEventArgs(Class[] cls, Object... e) {
        if ((e == null) || (cls == null)) {
            UtilityDebugLog.d("StateMachine",DebugLog.eLogKind.M, "eventArgs is null.");
            return Boolean.FALSE;
        }

        if (e.length != cls.length) {
            UtilityDebugLog.e("StateMachine",DebugLog.eLogKind.M, "eventArgs length is not match.");
            return Boolean.FALSE;
        }

        for (int i = 0; i < cls.length; ++i) {
            // NG
            if (cls[i] == null) {
                return Boolean.FALSE;
            }

            // a null argument matches any type
            if (e[i] == null) {
                continue;
            }
            // Check
            if (!cls[i].isInstance(e[i])) {
                return Boolean.FALSE;
            }
        }

        return Boolean.TRUE;

    }

    /**
     * Must run before any event is issued: until then handler is null, so issueEventSync returns
     * ABNORMAL_STATE and issueEventAsync drops the event.
     */
    public final void active() {
        this.handlerThread = new HandlerThread(threadName, priority);
        this.handlerThread.start();
        this.handler = new Handler(this.handlerThread.getLooper());

        ArrayList<ArrayList<Transaction>> activeTransactions = new ArrayList<>();
        // An existing currentState is kept, and the begin state is entered only when nothing is
        // current.
        if (this.currentState == null) {
            if (this.beginState != null) {
                this.enter(this.beginState, activeTransactions);
            }
        }

        this.active = true;
        // The null event lets completion transitions leave the begin state; because this goes
        // through issueEventSync, active() throws if called on the machine's own thread.
        this.issueEventSync(null);

    }

    @Override
    synchronized public final boolean isActive() {
        return this.active;

    }

    @Override
    public final StateMachine getStateMachine() {
        return this;
    }

    /**
     * Synchronized, so a dispatch never overlaps another synchronized call on this machine such as
     * isActive.
     */
    public final synchronized EIssueEventResult dispatchEvent(Object event, Object... args) {
        this.currentEvent = event;
        this.currentEventArgs = args;
        // Captures the debug string of the configuration before the event is handled.
        this.mBeforeState = this.toString();

        EIssueEventResult result = EIssueEventResult.UNKNOWN;

        try {
            ArrayList<ArrayList<Transaction>> activeTransactions = new ArrayList<>();
            /* valid event */
            if (this.handleEvent(event, activeTransactions) == true) {
                result = EIssueEventResult.SUCCESS;
                UtilityDebugLog.v("StateMachine",DebugLog.eLogKind.M, event, "/", this.debugString());
            } else {
                result = EIssueEventResult.IGNORE;
            }

            // Keeps feeding null events, with the same transaction list, until no state handles
            // one, so chained completion transitions all run inside this dispatch.
            while (this.handleEvent(null, activeTransactions)) {
                UtilityDebugLog.v("StateMachine",DebugLog.eLogKind.M, "null" + "/" + this.debugString());
            }
        } catch (IllegalStateMachineException | IllegalThreadStateException ex) {
            UtilityDebugLog.e("StateMachine",DebugLog.eLogKind.M, ex, "StateMachine is abnormal. ", ex.getMessage());
            result = EIssueEventResult.ABNORMAL_STATE;
        }

        // Cleared so that these fields are non-null only while a dispatch is running.
        this.currentEventArgs = null;
        this.currentEvent = null;

        return result;

    }

    /**
     * Calling from the machine thread would block the very thread that must run the dispatch, so
     * that case throws, as does a call from the thread named callbackThreadName.
     */
    public EIssueEventResult issueEventSync(Object event, Object... args) {
        if (Thread.currentThread().getName().compareTo(this.callbackThreadName) == 0) { // Do thread
            throw new IllegalThreadStateException("Cannot call method(issueEventSync) in do callback thread.");
        }

        if (Thread.currentThread().getName().compareTo(this.threadName) == 0) { // Issue Thread
            throw new IllegalThreadStateException("Cannot call method(issueEventSync) in " + this.threadName);
        }

        this.pending = true;
        final ResultHolder<Object> result = new ResultHolder<>();

        Runnable runnable = () -> {
            result.v = StateMachine.this.dispatchEvent(event, args);

            synchronized (result) {
                StateMachine.this.pending = false;
                result.done = true;
                result.notify();
            }
        };


        if (this.handler == null) {
            UtilityDebugLog.w("StateMachine",DebugLog.eLogKind.M, "Handler is null");
            return EIssueEventResult.ABNORMAL_STATE;
        }

        // The dispatch runs on the machine thread, while this caller waits on result until the
        // runnable sets done.
        this.handler.post(runnable);

        try {
            synchronized (result) {
                // The loop guards against spurious wakeups. It waits for this call's own dispatch:
                // the machine-wide pending flag is set again by any other caller meanwhile.
                while (!result.done) {
                    result.wait();
                }

            }
        } catch (InterruptedException ie) {
            UtilityDebugLog.e("StateMachine",DebugLog.eLogKind.M, ie, ie.getMessage());
            // Removes the runnable if it has not started and returns UNKNOWN; a dispatch already
            // under way still completes without anyone waiting for it.
            this.handler.removeCallbacks(runnable);

            return EIssueEventResult.UNKNOWN;
        }

        return (EIssueEventResult) result.v;
    }

    /**
     * Returns at once; the delegate, when given, is called on the machine thread with the event
     * and its result, and a null handler drops the event after a warning.
     */
    public void issueEventAsync(final Object event, final IIssueEventResult dlg, final Object... args) {
        if (this.handler == null) {
            UtilityDebugLog.w("StateMachine",DebugLog.eLogKind.M, "Handler is null");
            return;
        }

        this.handler.post(() -> {
            EIssueEventResult r = StateMachine.this.dispatchEvent(event, args);

            if (dlg != null) {

                dlg.callback(event, r);
            }
        });

    }

    @Override
    public String toString() {
        String text;

        try {
            // Any exception from debugString is logged and turned into "ERROR", so logging a
            // machine never throws.
            text = this.debugString();
        } catch (Exception e) {
            UtilityDebugLog.e("StateMachine",DebugLog.eLogKind.M, e, e.getMessage());
            text = "ERROR";
        }

        return text;
    }

    /**
     * Quits the handler thread, letting already queued messages run, when the machine is
     * garbage-collected.
     */
    @Override
    public void finalize() throws Throwable {
        try {
            if (this.handlerThread != null) {
                this.handlerThread.quitSafely();
            }
        } finally {
            super.finalize();
        }

    }

    /**
     * done tells a real completion from a spurious wakeup, and v is read only after done is seen
     * under the holder's lock.
     */
    public static class ResultHolder<E> {
        public E v;
        public boolean done;
    }


}
