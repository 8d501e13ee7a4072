/*
 * A two-level FIFO queue: elements added with HIGH are returned by peek and poll before any LOW
 * element, and insertion order is kept within each level. Every operation locks on the instance,
 * so one queue can be shared by producer and consumer threads. No call blocks or waits for an
 * element.
 */
package jp.co.ixdadex.healthcare.communicationlibrary.utility;

import java.util.LinkedList;

public class PriorityQueue<E> {
    public enum Priority {
        HIGH,
        LOW,
        ;
    }

    public final String tag = "PriorityQueue";
    public final LinkedList<E> highQueue = new LinkedList<E>();
    public final LinkedList<E> lowQueue = new LinkedList<E>();

    /**
     * A null priority discards the element after logging, while null elements themselves are
     * accepted.
     */
    public void add(final E e, final Priority p) {
        UtilityDebugLog.v(this.tag, DebugLog.eLogKind.S, (p == null ? "null" : p.name()));

        if (p == null) {
            return;
        }
        synchronized (this) {
            switch (p) {
            case HIGH:
                this.highQueue.add(e);
                break;
            case LOW:
                this.lowQueue.add(e);
                break;
            default:
            }
        }
        UtilityDebugLog.v(this.tag, DebugLog.eLogKind.E);
    }

    public void clear() {
        UtilityDebugLog.v(this.tag, DebugLog.eLogKind.S);
        
        synchronized (this) {
            this.highQueue.clear();
            this.lowQueue.clear();
        }
        UtilityDebugLog.v(this.tag, DebugLog.eLogKind.E);
    }

    public boolean contains(final E e) {
        synchronized (this) {
            return this.highQueue.contains(e) || this.lowQueue.contains(e);
        }
    }
    
    public boolean isEmpty() {
        synchronized (this) {
            UtilityDebugLog.v(this.tag,
                              DebugLog.eLogKind.SE,
                              "high=[",
                              this.highQueue.size(),
                              "] low=[",
                              this.lowQueue.size(),
                              "]");
            return (this.highQueue.isEmpty() && this.lowQueue.isEmpty());
        }
    }
    
    /**
     * Returns the head of the high list if it has any element, else the head of the low list, else
     * null; a stored null element cannot be told apart from an empty queue.
     */
    public E peek() {
        UtilityDebugLog.v(this.tag, DebugLog.eLogKind.S);
        
        synchronized (this) {
            if (this.highQueue.size() > 0) {
                UtilityDebugLog.v(this.tag, DebugLog.eLogKind.E, "high");
                return this.highQueue.peek();
            }
            if (this.lowQueue.size() > 0) {
                UtilityDebugLog.v(this.tag, DebugLog.eLogKind.E, "low");
                return this.lowQueue.peek();
            }
        }
        UtilityDebugLog.v(this.tag, DebugLog.eLogKind.E, "null");
        return null;
    }
    
    /**
     * Works like peek but removes the element; for example after add(a, LOW), add(b, HIGH), add(c,
     * LOW), successive polls give b, a, c, then null.
     */
    public E poll() {
        UtilityDebugLog.v(this.tag, DebugLog.eLogKind.S);

        synchronized (this) {
            if (this.highQueue.size() > 0) {
                UtilityDebugLog.v(this.tag, DebugLog.eLogKind.E, "high");
                return this.highQueue.poll();
            }
            if (this.lowQueue.size() > 0) {
                UtilityDebugLog.v(this.tag, DebugLog.eLogKind.E, "low");
                return this.lowQueue.poll();
            }
        }
        UtilityDebugLog.v(this.tag, DebugLog.eLogKind.E, "null");
        return null;
    }
    
    /**
     * Removes the first equal element, searching the low list only when the high list had none.
     */
    public boolean remove(final E e) {
        UtilityDebugLog.v(this.tag, DebugLog.eLogKind.SE);
        synchronized (this) {
            return this.highQueue.remove(e) || this.lowQueue.remove(e);
        }
    }
    
    /**
     * Prints as "[high list/low list]", for example "[[b]/[a, c]]".
     */
    @Override
    public String toString() {
        synchronized (this) {
            return "[" + this.highQueue + "/" + this.lowQueue + "]";
        }
    }
}
