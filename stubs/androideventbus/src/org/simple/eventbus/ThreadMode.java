// Stand-in for AndroidEventBus (not served): the thread a subscriber runs on.
package org.simple.eventbus;

/**
 * This stub has only MAIN, unlike AndroidEventBus, which also has POST and ASYNC.
 */
public enum ThreadMode {
    /** On the main thread (directly when posted there, else through its looper). */
    MAIN
}
