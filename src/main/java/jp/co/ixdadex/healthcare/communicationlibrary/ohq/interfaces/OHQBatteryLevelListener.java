/*
 * Receives each Battery Level result, from a read or a notification, with whether it succeeded.
 */
package jp.co.ixdadex.healthcare.communicationlibrary.ohq.interfaces;

import jp.co.ixdadex.healthcare.communicationlibrary.ohq.characteristicAnalyzer.BatteryLevelAnalyzer;

/**
 * Battery Level read or notified (result false when it failed).
 */
public interface OHQBatteryLevelListener {
    void onGet(BatteryLevelAnalyzer analyzer, boolean result);
}
