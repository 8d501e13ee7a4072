/*
 * All callers share one static timestamp, so a click accepted on one screen also blocks a quick
 * click on another.
 */
package com.prinozo.libcommon.utils;

/**
 * Click debounce shared by the whole app: isFastClick() is true for a click that may go through,
 * false for one within 800 ms of the last accepted click.
 */
public class FastCheckUtil {

    private static final long MIN_INTERVAL = 800;
    /**
     * Starts at 0, so the first click after start always passes.
     */
    private static long lastClickTime;

    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        // Example: after a click accepted at 1000 ms, a click at 1500 ms is refused (500 < 800)
        // and leaves lastClickTime at 1000, so a click at 1800 passes.
        if (now - lastClickTime >= MIN_INTERVAL) {
            lastClickTime = now;
            return true;
        }
        return false;
    }
}
