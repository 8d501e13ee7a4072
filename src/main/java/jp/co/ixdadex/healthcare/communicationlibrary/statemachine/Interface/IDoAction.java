/*
 * Defines an action with an integer priority and a callback that receives a shared Status. Status
 * is a stop flag guarded by its own monitor: setStop raises it and wakes any thread blocked in
 * waitStop.
 */
package jp.co.ixdadex.healthcare.communicationlibrary.statemachine.Interface;

import jp.co.ixdadex.healthcare.communicationlibrary.utility.DebugLog;
import jp.co.ixdadex.healthcare.communicationlibrary.utility.UtilityDebugLog;

public abstract class IDoAction {


    static public class Status {

        public boolean isStop;

        public Status() {
            this.isStop = false;
        }

        public synchronized boolean isStop() {
            return this.isStop;
        }

        public synchronized void setStop() {
            this.isStop = true;
            this.notifyAll();
        }

        public synchronized void waitStop(long timeout) {
            try {
                long waitTime;
                // Re-waits after early or spurious wakeups by subtracting the elapsed time. For
                // example, with timeout 100, a wakeup after 30 ms waits 70 more. A timeout of zero
                // or less returns at once, so wait(0) never blocks forever.
                while (!this.isStop && timeout > 0) {
                    long startTime = System.nanoTime();
                    this.wait(timeout);
                    waitTime = (System.nanoTime() - startTime) / 1000000;
                    timeout -= waitTime;
                }
            } catch (InterruptedException e) {
                // An interrupt ends the wait early and is only logged.
                UtilityDebugLog.e("IDoAction", DebugLog.eLogKind.M, e, e.getMessage());
            }
        }
    }

    public int priority;

    public IDoAction() {
        this.priority = 0;
    }

    public IDoAction(int priority) {
        this.priority = priority;
    }

    public int getPriority() {
        return this.priority;
    }

    public abstract void callback(Status status, Object obj, Object... args);
}
