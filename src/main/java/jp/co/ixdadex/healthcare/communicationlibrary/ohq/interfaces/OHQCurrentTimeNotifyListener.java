/*
 * Reports first whether Current Time notifications could be enabled, then each notified time with
 * its own success flag.
 */
package jp.co.ixdadex.healthcare.communicationlibrary.ohq.interfaces;

import jp.co.ixdadex.healthcare.communicationlibrary.ohq.characteristicAnalyzer.CurrentTimeAnalyzer;

/**
 * Current Time notifications: onEnable once they are switched on, then onGet per notified time.
 */
public interface OHQCurrentTimeNotifyListener {
    void onEnable(boolean result);
    void onGet(CurrentTimeAnalyzer analyzer, boolean result);
}
